/*
 * Timer task that calls delayBigItem on the UI thread with the big item view and its item's image
 * name.
 */
package com.mivovex.escapeinn

import java.util.TimerTask

internal class OpenItemDelayTask(
    private val activity: MainActivity,
    private val bigItemV: BigItemView,
    private val itemForThisBigItemV: Item?
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            activity.delayBigItem(
                bigItemV,
                if (itemForThisBigItemV != null) itemForThisBigItemV.imageName else null
            )
        }
    }
}
