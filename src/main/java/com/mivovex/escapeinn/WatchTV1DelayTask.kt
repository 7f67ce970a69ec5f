package com.mivovex.escapeinn

import java.util.TimerTask

/**
 * Timer task that moves the activity on to watchTV2 on the UI thread.
 */
class WatchTV1DelayTask internal constructor(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread { activity.watchTV2() }
    }
}
