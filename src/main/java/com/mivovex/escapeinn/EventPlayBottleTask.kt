/*
 * Timer task that plays the movie named "Bottle" through the listener's activity on the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class EventPlayBottleTask(
    private val listener: MainActivityEventViewListener
) : TimerTask() {
    override fun run() {
        listener.activity.runOnUiThread { listener.activity.playMovie("Bottle") }
    }
}
