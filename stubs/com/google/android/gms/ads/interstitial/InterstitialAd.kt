/*
 * Stand-in for Google's Mobile Ads SDK, which is not served here: an interstitial loads at once,
 * and showing it draws nothing.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor() {
    fun show(activity: Activity) {}

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            callback.onAdLoaded(InterstitialAd())
    }
}

/**
 * Only onAdLoaded exists here; the SDK's callback also has onAdFailedToLoad.
 */
abstract class InterstitialAdLoadCallback {
    abstract fun onAdLoaded(ad: InterstitialAd)
}
