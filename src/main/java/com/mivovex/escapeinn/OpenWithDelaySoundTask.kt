/*
 * Timer task that adds an image view to the first room view on the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class OpenWithDelaySoundTask(
    private val activity: MainActivity,
    private val imgName1: String
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            activity.roomView1.addImgView(imgName1, activity)
            // "d1a" also gets its companion image "d1b", added after it.
            if (imgName1 == "d1a") activity.roomView1.addImgView("d1b", activity)
        }
    }
}
