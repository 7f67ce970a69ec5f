/*
 * Robolectric tests of the endings: the final door with and without its key, the end screen's
 * buttons and start-over dialog, and the ad fallback when no interstitial is ready.
 */
package com.mivovex.escapeinn

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EndingTest {
    @Test
    fun theFinalDoorNeedsTheKeyThenTheEndScreenAndTheInterstitialShow() {
        val a = at("d4", "Glasses", "FinalKey")
        // The wrong item only plays the locked sound.
        a.use("Glasses", "FinalDoor", 2500)
        assertTrue(played(a, R.raw.playsfxdoorlocked))
        assertEquals(View.GONE, a.endScreen.visibility)
        a.use("FinalKey", "FinalDoor", 0)
        // The interstitial field going null shows that showAdmobInterstitialAd ran, about 2000 ms
        // after the end screen appeared.
        assertTrue("the interstitial is shown", settleUntil(a, 8000) { a.interstitialAd == null })
        assertEquals(View.VISIBLE, a.endScreen.visibility)
        assertTrue(a.congratsImgView.alpha > 0f)
        assertTrue(a.startOverBtn.alpha > 0f)
        assertTrue(played(a, R.raw.playsfxcongratulations))
        // The reload task fills it again within a second.
        assertTrue("and reloaded", settleUntil(a, 3000) { a.interstitialAd != null })
        tapView(a, a.followMeBtn)
        val page = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(a.getString(R.string.follow_me_url), page.dataString)
    }

    @Test
    fun finalStairsEndTheGameAndStartOverYesGivesANewGame() {
        val a = at("a0", "FinalKey")
        // Setting the flag and redrawing makes the stairs place appear.
        a.setFlag(FLAGFINALDIALSSOLVED, "1")
        a.updateScreen()
        tapPlace(a, "FinalStairs", 2500)
        assertEquals(View.VISIBLE, a.endScreen.visibility)
        tapView(a, a.startOverBtn)
        // No leaves the end screen and the saved progress in place.
        pressDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(View.VISIBLE, a.endScreen.visibility)
        assertEquals("1", a.getFlagStr(FLAGFINALDIALSSOLVED))
        tapView(a, a.startOverBtn)
        // Yes wipes the flags and items and starts again at a0.
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(View.GONE, a.endScreen.visibility)
        assertEquals("a0", scene(a))
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGFINALDIALSSOLVED))
        assertTrue(a.itemBoxes.all { it.itemInside == null })
        // The same places as on a first launch.
        assertEquals(setOf("Moved0", "Moveb0", "LockedDoor", "Movea1", "Movea3", "Movea5"), places(a).keys)
    }

    @Test
    fun withNoInterstitialTheRewardedAdIsShownAndReloaded() {
        val a = at("a0")
        // Forces the rewarded branch.
        a.interstitialAd = null
        a.showAdmobInterstitialAd()
        assertNull(a.rewardedAd)
        assertTrue("reloaded after the reward", settleUntil(a, 5000) { a.rewardedAd != null })
    }
}
