/*
 * Stand-in for Google's Mobile Ads SDK, which is not served here: only the members the app calls.
 * Ads load at once and, when shown, call back as the SDK would; nothing is fetched or drawn.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(InitializationStatus())
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adUnitId: String? = null

    /**
     * This does nothing here, whereas the SDK requests an ad and draws it.
     */
    fun loadAd(request: AdRequest) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
