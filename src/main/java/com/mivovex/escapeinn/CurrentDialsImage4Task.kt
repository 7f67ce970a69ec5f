/*
 * Timer task that runs the activity's currentDialsImage4 on the UI thread when fired.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class CurrentDialsImage4Task(
    private val activity: MainActivity
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(Runnable { activity.currentDialsImage4() })
    }
}
