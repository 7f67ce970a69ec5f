/*
 * Stand-in for Google's Mobile Ads SDK, which is not served here: a rewarded ad loads at once, and
 * showing it draws nothing and grants the reward.
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem

class RewardedAd private constructor() {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        listener.onUserEarnedReward(RewardItem())

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            callback.onAdLoaded(RewardedAd())
    }
}

/**
 * Only onAdLoaded exists here; the SDK's callback also has onAdFailedToLoad.
 */
abstract class RewardedAdLoadCallback {
    abstract fun onAdLoaded(ad: RewardedAd)
}
