package com.mivovex.escapeinn

import java.util.TimerTask

/**
 * Timer task that fades in the c1b room image over one second on the UI thread.
 */
class WatchTV2FadeTask internal constructor(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread { activity.roomView1.fadeInImgView("c1b", activity, 1000) }
    }
}
