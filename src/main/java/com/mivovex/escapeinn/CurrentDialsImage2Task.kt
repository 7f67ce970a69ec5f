/*
 * Timer task that runs the activity's currentDialsImage2 on the UI thread when fired.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class CurrentDialsImage2Task(
    private val activity: MainActivity
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(Runnable { activity.currentDialsImage2() })
    }
}
