package com.mivovex.escapeinn

import android.content.DialogInterface

/**
 * Dialog click listener with an empty body; the dialog still closes by itself.
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
    }
}
