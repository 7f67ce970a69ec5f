/*
 * Timer task that posts a call to the listener's activity congratulations onto the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class EventCongratulationsTask2(
    private val listener: MainActivityEventViewListener
) : TimerTask() {
    override fun run() {
        listener.activity.runOnUiThread { listener.activity.congratulations() }
    }
}
