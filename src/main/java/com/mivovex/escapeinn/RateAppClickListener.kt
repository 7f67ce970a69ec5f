/*
 * Dialog click listener that takes no action for any button pressed.
 */
package com.mivovex.escapeinn

import android.content.DialogInterface

object RateAppClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
