/*
 * Timer task that plays the congratulations sound and fades in three buttons and the ad view, each
 * from alpha 0 to 1 over 3000 ms. All the work is posted to the UI thread, because a TimerTask
 * runs on its timer's thread.
 */
package com.mivovex.escapeinn

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button
import com.google.android.gms.ads.AdView
import java.util.TimerTask

internal class CongratsRevealTask(
    private val activity: MainActivity,
    private val followMeBtn: Button,
    private val moreAppsBtn: Button,
    private val startOverBtn: Button,
    private val admobRectView: AdView
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // The sound starts first, in the same UI-thread pass as the fades.
            activity.playSFX(SFXCONGRATULATIONS)
            val anim1 = ObjectAnimator
                .ofFloat(
                    followMeBtn,
                    View.ALPHA,
                    0f,
                    1f
                )
                .setDuration(3000)
            val anim2 = ObjectAnimator
                .ofFloat(
                    moreAppsBtn,
                    View.ALPHA,
                    0f,
                    1f
                )
                .setDuration(3000)
            val anim3 = ObjectAnimator
                .ofFloat(
                    startOverBtn,
                    View.ALPHA,
                    0f,
                    1f
                )
                .setDuration(3000)
            val anim4 = ObjectAnimator
                .ofFloat(
                    admobRectView,
                    View.ALPHA,
                    0f,
                    1f
                )
                .setDuration(3000)
            // The four animations start back to back with equal durations, so they run together
            // and finish at about the same time.
            anim1.start()
            anim2.start()
            anim3.start()
            anim4.start()
        }
    }
}
