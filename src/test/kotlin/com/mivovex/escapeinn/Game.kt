/*
 * Drives the game the way a player would: taps go through the decor view to the real listeners,
 * and settle advances both real time, for the java.util.Timer steps, and the main looper, for
 * posted work. The query helpers read state back by scene name, place key, item box and drawn
 * resource.
 */
package com.mivovex.escapeinn

import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test and launcher support: starts MainActivity under Robolectric, taps the screen and lets time run. */
fun startGame(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { settle(it.get(), 300) }

/**
 * Wall-clock start of the visible movie, or 0; kept across settle calls so that a movie spanning
 * several calls still ends one second after it appeared.
 */
private var movieSince = 0L

/** Lets the Timer threads and the UI clock run for ms; a playing movie ends after a second, as its clip does. */
fun settle(a: MainActivity, ms: Long) {
    // Runs in 50 ms steps and drops the remainder, e.g. 120 ms runs two steps and anything under
    // 50 runs none.
    repeat((ms / 50).toInt()) {
        // The real sleep lets Timer threads fire, while idleFor advances the looper clock by the
        // same step.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val now = System.currentTimeMillis()
        if (a.movieView.visibility != View.VISIBLE) movieSince = 0 else if (movieSince == 0L) movieSince = now
        if (movieSince != 0L && now - movieSince >= 1000) {
            movieSince = 0
            // Invokes the completion listener directly to end the movie.
            shadowOf(a.movieView).onCompletionListener.onCompletion(null)
        }
    }
}

/** Settles in steps until cond holds, for at most ms; tells whether it holds. */
fun settleUntil(a: MainActivity, ms: Long, cond: () -> Boolean): Boolean {
    // Checks before each 50 ms step and once more at the end.
    for (i in 0 until ms / 50) {
        if (cond()) return true
        settle(a, 50)
    }
    return cond()
}

fun tapAt(a: MainActivity, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // Down then up at the same point and time, so the listeners see a single tap.
        a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Presses a button of the dialog shown last, e.g. DialogInterface.BUTTON_POSITIVE. */
fun pressDialog(button: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun tapView(a: MainActivity, v: View, wait: Long = 100) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // lays out views added since the last frame
    val p = IntArray(2)
    v.getLocationInWindow(p)
    // Taps the centre of the view in window coordinates.
    tapAt(a, p[0] + v.width / 2f, p[1] + v.height / 2f)
    settle(a, wait)
}

/** The places of the scene on screen, by eventName, eventID, destination and item, e.g. "Moveb0", "Dial3". */
fun places(a: MainActivity): Map<String, EventView> =
    (0 until a.roomView1.childCount).map { a.roomView1.getChildAt(it) }.filterIsInstance<EventView>().associateBy {
        // Nulls are skipped, e.g. MoveWithSound, 1, b, 2 gives MoveWithSound1b2, and GetItem with
        // item ToiletArrow gives GetItemToiletArrow; when two keys are equal, the later place
        // wins.
        listOfNotNull(it.eventName, it.eventID, it.destinationDirec, it.destinationLoc, it.itemToGet).joinToString("")
    }

/**
 * getValue throws when the scene shows no such place.
 */
fun tapPlace(a: MainActivity, key: String, wait: Long = 100) = tapView(a, places(a).getValue(key), wait)

/** A started game shown at scene (e.g. "b4") with the items in its boxes. */
fun at(scene: String, vararg items: String): MainActivity = startGame().get().apply {
    // Items take the first empty boxes in order; then e.g. b4 splits into direction b and location
    // 4.
    items.forEach { getItemWithEffect(it) }
    setDirecLocation(scene.take(1), scene.drop(1))
    updateScreen()
}

/** Selects the box that holds item, then taps the place. */
fun MainActivity.use(item: String, place: String, wait: Long = 100) {
    // A zero wait is enough, because the first tap on a filled box only selects it.
    tapView(this, itemBoxes.first { it.itemInside?.name == item }, 0)
    tapPlace(this, place, wait)
}

fun scene(a: MainActivity) = a.currentDirectionOnly + a.currentLocationOnly

fun played(a: MainActivity, rawId: Int) = shadowOf(a.soundPool).wasResourcePlayed(rawId)

/** The drawables of the room's image layers, bottom first. */
fun overlays(a: MainActivity): List<Int> = (0 until a.roomView1.childCount)
    .mapNotNull { (a.roomView1.getChildAt(it) as? ImageView)?.drawable?.let { d -> shadowOf(d).createdFromResId } }

fun movieUri(a: MainActivity): String = shadowOf(a.movieView).videoURIString
