/*
 * Replays a tap script through the same helpers the tests use, tapAt, pressDialog and settle.
 * After each line it snapshots the game state as a printed line and a PNG of the whole window.
 */
package com.mivovex.escapeinn

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README), not part of the test run: launches the game under Robolectric
 * and plays the file named by -Dtaps, a line each: "x y [ms]" taps the screen at pixel x y, or
 * "yes [ms]" / "no [ms]" presses the open dialog's button; then time runs ms (1000 by default).
 * After each line it prints the scene and the item boxes (* selected) and writes target/play/NNN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Play {
    @Test
    fun play() {
        val a = startGame().get()
        File("target/play").mkdirs()
        show(a, 0, "start")
        // Blank and # lines are skipped before numbering, so image 001 is the first played line
        // and 000 is the start.
        File(System.getProperty("taps")).readLines().filter { it.isNotBlank() && !it.startsWith("#") }
            .forEachIndexed { i, line ->
                val p = line.trim().split(Regex("\\s+"))
                // Any first word other than yes or no is read as the x of a tap.
                val button = mapOf("yes" to DialogInterface.BUTTON_POSITIVE, "no" to DialogInterface.BUTTON_NEGATIVE)[p[0]]
                if (button != null) {
                    pressDialog(button)
                } else {
                    tapAt(a, p[0].toFloat(), p[1].toFloat())
                }
                // The wait is column 1 after yes or no and column 2 after x y; e.g. 540 300 2500
                // waits 2500 ms and yes waits 1000.
                settle(a, p.getOrNull(if (button != null) 1 else 2)?.toLong() ?: 1000)
                show(a, i + 1, line.trim())
            }
    }

    private fun show(a: MainActivity, n: Int, line: String) {
        // E.g. *Glasses Hangers - - - - -, with - for an empty box.
        val boxes = a.itemBoxes.joinToString(" ") { (if (it == a.selectedItemBox) "*" else "") + (it.itemInside?.name ?: "-") }
        // The end screen is checked first, so it wins over a movie or an open box.
        val screen = when {
            a.endScreen.visibility == View.VISIBLE -> " | end screen"
            a.movieView.visibility == View.VISIBLE -> " | movie"
            a.openedItemBox != null -> " | item box open"
            else -> ""
        }
        println(">> $n [$line] scene ${a.currentDirectionOnly}${a.currentLocationOnly} | boxes $boxes$screen")
        val v = a.window.decorView
        // NATIVE graphics mode lets drawing the decor view produce real pixels.
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        // %03d pads the step number, e.g. 7 becomes 007.png.
        FileOutputStream("target/play/%03d.png".format(n)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
