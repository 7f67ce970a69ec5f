/*
 * Swallows every touch on the view it is attached to: prints a console line and returns true.
 */
package com.mivovex.escapeinn

import android.view.MotionEvent
import android.view.View

object BlackViewTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        System.out.println("blackview FL touched on openmenu")
        return true
    }
}
