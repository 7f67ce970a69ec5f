/*
 * Robolectric tests of movies and sounds: taps held while a clip plays, the TV's timed run of two
 * clips around a fade, and sound lookup by name.
 */
package com.mivovex.escapeinn

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MovieTest {
    @Test
    fun aMovieSwallowsTapsAndLeavesAfterCompletion() {
        val a = at("c1")
        a.playMovie("Bottle")
        assertEquals(View.VISIBLE, a.blackAlphaView.visibility)
        assertTrue(movieUri(a).endsWith("/" + R.raw.bottle))
        tapPlace(a, "TV", 0)
        // Neither the TV nor Back reacts while the movie plays.
        tapView(a, a.backButton, 0)
        assertEquals("c1", scene(a))
        assertFalse(played(a, R.raw.playsfxswitch))
        // Ends the clip by hand and runs the posted work.
        shadowOf(a.movieView).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, a.movieView.visibility)
        assertEquals(View.GONE, a.blackAlphaView.visibility)
        assertTrue(a.interactionEnabled)
    }

    @Test
    fun theTvPlaysTv1ThenFadesC1bThenPlaysTv2() {
        val a = at("c1")
        tapPlace(a, "TV", 0)
        assertTrue(played(a, R.raw.playsfxswitch))
        val seen = mutableListOf<String>()
        // Samples every 50 ms for six seconds and records each change in what is shown, so a view
        // that lasts many samples counts once.
        repeat(120) {
            settle(a, 50)
            val now = when {
                // A clip is named by the resource id at the end of its URI.
                a.movieView.visibility == View.VISIBLE -> movieUri(a).substringAfterLast("/")
                overlays(a).contains(R.drawable.roomc1b) -> "c1b"
                else -> null
            }
            if (now != null && now != seen.lastOrNull()) seen.add(now)
        }
        assertEquals(listOf("${R.raw.tv1}", "c1b", "${R.raw.tv2}"), seen)
    }

    @Test
    fun eachSoundPlaysByItsNameAndNoneOrUnknownPlaysNothing() {
        val a = at("a0")
        a.playSFX(SFXCURTAIN)
        assertTrue(played(a, R.raw.playsfxcurtain))
        shadowOf(a.soundPool).clearPlayed()
        // None of these names matches a loaded sound.
        for (name in listOf(null, "None", "PlaySfxUnknown")) a.playSFX(name)
        assertTrue(R.raw::class.java.fields.none { played(a, it.getInt(null)) })
    }
}
