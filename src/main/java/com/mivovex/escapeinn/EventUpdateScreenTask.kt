/*
 * Timer task that refreshes the listener's activity by posting updateScreen to the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class EventUpdateScreenTask(
    private val listener: MainActivityEventViewListener
) : TimerTask() {
    override fun run() {
        listener.activity.runOnUiThread {
            listener.activity.updateScreen()
        }
    }
}
