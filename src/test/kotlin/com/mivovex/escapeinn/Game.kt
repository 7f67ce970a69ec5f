package com.mivovex.escapeinn

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test and launcher support: starts MainActivity under Robolectric, taps the screen and lets time run. */
fun startGame(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { settle(it.get(), 300) }

/** Lets the Timer threads and the UI clock run for ms; a playing movie ends after a second, as its clip does. */
fun settle(a: MainActivity, ms: Long) {
    var playing = 0L
    repeat((ms / 50).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        playing = if (a.movieView.visibility == View.VISIBLE) playing + 50 else 0
        if (playing >= 1000) shadowOf(a.movieView).onCompletionListener.onCompletion(null)
    }
}

fun tapAt(a: MainActivity, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

fun tapView(a: MainActivity, v: View, wait: Long = 100) {
    val p = IntArray(2)
    v.getLocationInWindow(p)
    tapAt(a, p[0] + v.width / 2f, p[1] + v.height / 2f)
    settle(a, wait)
}

/** The places of the scene on screen, by eventName, eventID, destination and item, e.g. "Moveb0", "Dial3". */
fun places(a: MainActivity): Map<String, EventView> =
    (0 until a.roomView1.childCount).map { a.roomView1.getChildAt(it) }.filterIsInstance<EventView>().associateBy {
        listOfNotNull(it.eventName, it.eventID, it.destinationDirec, it.destinationLoc, it.itemToGet).joinToString("")
    }

fun tapPlace(a: MainActivity, key: String, wait: Long = 100) = tapView(a, places(a).getValue(key), wait)
