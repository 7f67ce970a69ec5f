/*
 * Keeps a box's item and its picture in step: assigning an item loads its drawable by name.
 */
package com.mivovex.escapeinn

import android.content.Context
import android.widget.ImageView

/**
 * One of the seven boxes under the room; it shows the picture of the item inside.
 */
class ItemBox(context: Context) : ImageView(context) {
    var itemInside: Item? = null
        set(value) {
            field = value
            // Resource 0 clears the picture; e.g. Glasses loads itemglasses.
            setImageResource(if (value == null) 0 else resources.getIdentifier("item" + value.imageName, "drawable", PACKAGENAMESTR))
        }
}
