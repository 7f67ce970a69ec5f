/*
 * Turns the seven event fields of a scene row into a centred white text view that MainActivity
 * lays over the room at the row's position.
 */
package com.mivovex.escapeinn

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

/**
 * One place of a scene, built from a row of the scene data; "-" in the row gives null.
 * Bath chair buttons and dials show their letter or position as text.
 */
class EventView(context: Context, f: List<String?>) : TextView(context) {
    val eventName = f[0]
    /**
     * Must be a whole number or null.
     */
    val eventID = f[1]?.toInt()
    val destinationDirec = f[2]
    val destinationLoc = f[3]
    val sfxToPlay = f[4]
    val dontFade = f[5]
    val itemToGet = f[6]

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 20f
    }
}
