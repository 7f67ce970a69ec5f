/*
 * Timer task that fades the congratulations image from transparent to fully opaque over three
 * seconds.
 */
package com.mivovex.escapeinn

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import java.util.TimerTask

internal class CongratsImageFadeTask(
    private val activity: MainActivity,
    private val congratsImgView: ImageView
) : TimerTask() {
    override fun run() {
        // A TimerTask runs on the timer's own thread, so the animation is posted to the UI thread.
        activity.runOnUiThread {
            val anim = ObjectAnimator
                .ofFloat(
                    congratsImgView,
                    View.ALPHA,
                    0f,
                    1f
                )
                .setDuration(3000)
            anim.start()
        }
    }
}
