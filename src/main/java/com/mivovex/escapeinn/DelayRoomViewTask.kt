/*
 * Timer task that prints a message, then refreshes the activity's screen on the UI thread.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class DelayRoomViewTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(Runnable {
            println("delay roomview!")
            activity.updateScreen()
        })
    }
}
