/*
 * When the timer fires, switches to the UI thread, places the named image on the activity's room
 * view, then plays the given sound.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

class OpenWithDelaySoundImageTask internal constructor(
    private val activity: MainActivity,
    private val imgName2: String,
    private val soundName: String
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // The image is added first, so the sound starts as the new layer appears.
            activity.roomView1.addImgView(
                imgName2,
                activity
            )
            activity.playSFX(soundName)
        }
    }
}
