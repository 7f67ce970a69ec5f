/*
 * Timer task that runs congratulations on the listener's activity, posted to the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class EventCongratulationsTask(
    private val listener: MainActivityEventViewListener
) : TimerTask() {
    override fun run() {
        listener.activity.runOnUiThread { listener.activity.congratulations() }
    }
}
