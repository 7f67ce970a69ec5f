/*
 * Logs each touch and returns true, so the movie view consumes every touch.
 */
package com.mivovex.escapeinn

import android.view.MotionEvent
import android.view.View

object MovieViewTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        System.out.println("mvideoview touched")
        return true
    }
}
