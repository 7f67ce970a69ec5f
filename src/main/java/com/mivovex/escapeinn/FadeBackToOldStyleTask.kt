/*
 * Timer task that posts the activity's updateScreen call to the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class FadeBackToOldStyleTask(
    private val activity: MainActivity
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread { activity.updateScreen() }
    }
}
