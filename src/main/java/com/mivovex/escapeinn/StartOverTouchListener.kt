/*
 * Touch listener for a start-over button that dims the button while it is pressed, then asks for
 * confirmation on release before resetting the game.
 */
package com.mivovex.escapeinn

import android.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import java.util.Locale

internal class StartOverTouchListener(
    private val activity: MainActivity,
    private val whichBtn: View
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            whichBtn.alpha = 0.3f
        } else if (event.action == MotionEvent.ACTION_UP) {
            whichBtn.alpha = 1f
            val dialog_msg: String =
                if (Locale.getDefault() == Locale.JAPAN) "最初からやり直しますか？" else "Are you sure you want to start over?"
            AlertDialog.Builder(activity)
                .setMessage(dialog_msg)
                .setPositiveButton(
                    "Yes"
                ) { _, _ ->
                    activity.cleanUp()
                    // Runs cleanup, then fresh initialization, then a redraw.
                    activity.initializeGame()
                    activity.updateScreen()
                }
                .setNegativeButton("No", NoOpClickListener)
                .show()
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming here, so ACTION_UP arrives.
        return true
    }
}
