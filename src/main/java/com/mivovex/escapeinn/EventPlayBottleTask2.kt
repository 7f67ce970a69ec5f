/*
 * Timer task that posts playback of the "Bottle" movie to the UI thread via the listener's
 * activity.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class EventPlayBottleTask2(
    private val listener: MainActivityEventViewListener
) : TimerTask() {
    override fun run() {
        listener.activity.runOnUiThread { listener.activity.playMovie("Bottle") }
    }
}
