/*
 * Timer task that asks the activity to show its interstitial ad on the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class InterstitialAdTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(Runnable { activity.showAdmobInterstitialAd() })
    }
}
