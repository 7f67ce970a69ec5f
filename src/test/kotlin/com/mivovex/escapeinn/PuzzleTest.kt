/*
 * Robolectric tests that drive the game's puzzles from a chosen scene with chosen items, by
 * tapping places and using items on them. Each test then checks the resulting flags, the tappable
 * places, the room overlays, the sounds and the movie view. They also check that wrong moves leave
 * everything unchanged. Some tests set flags directly or jump scenes with setDirecLocation and
 * updateScreen, so that only one puzzle is under test.
 */
package com.mivovex.escapeinn

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PuzzleTest {
    @Test
    fun dialsTurnOnlyWhenOpenWrapAfter8AndSolveAt3186() {
        val a = at("a1", "Dial2")
        // Dial 1 is still locked, so the tap leaves its direction flag at "1" and its face blank.
        tapPlace(a, "Dial1")
        assertEquals("a locked dial stays", "1", a.getFlagStr(FLAGDIAL1DIRECTION))
        assertEquals("", places(a).getValue("Dial1").text)
        // Using the Dial2 item on ThirdDial opens dial 3 and removes that place.
        a.use("Dial2", "ThirdDial")
        assertEquals("1", a.getFlagStr(FLAGDIAL3OPEN))
        assertFalse(places(a).containsKey("ThirdDial"))
        // These flags are set directly rather than by solving the puzzles that open these dials.
        a.setFlag(FLAGDIAL1OPEN, "1")
        a.setFlag(FLAGDIAL2OPEN, "1")
        a.setFlag(FLAGDIAL4OPEN, "1")
        // Eight turns bring Dial2 back to "1", so a dial has eight positions and wraps.
        repeat(8) { tapPlace(a, "Dial2", 0) }
        assertEquals("1", a.getFlagStr(FLAGDIAL2DIRECTION))
        // From 1, two turns give 3 and seven give 8. Four turns bring Dial4 to 5, so the code is
        // not yet 3186.
        repeat(2) { tapPlace(a, "Dial1", 0) }
        repeat(7) { tapPlace(a, "Dial3", 0) }
        repeat(4) { tapPlace(a, "Dial4", 0) }
        assertEquals("3", places(a).getValue("Dial1").text)
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGFINALDIALSSOLVED))
        // The fifth Dial4 turn gives 6 and completes 3186, which sets the solved flag, offers the
        // final key and shows rooma1f.
        tapPlace(a, "Dial4", 2400)
        assertEquals("1", a.getFlagStr(FLAGFINALDIALSSOLVED))
        assertTrue(places(a).containsKey("GetItemFinalKey"))
        assertTrue(overlays(a).contains(R.drawable.rooma1f))
        settle(a, 300)
        assertTrue(a.movieView.isShown)
        assertTrue(movieUri(a).endsWith("/" + R.raw.tv3))
    }

    @Test
    fun flowerAndFaucetOrdersOpenOnlyWhenRight() {
        val a = at("d7")
        // The locked door only plays its sound.
        tapPlace(a, "DoorLocked")
        assertTrue(played(a, R.raw.playsfxdoorlocked))
        // These six presses leave the bathroom shut. One more press of 4 opens it, so the run that
        // ends there reads 5,1,3,6,2,4.
        for (b in listOf(4, 5, 1, 3, 6, 2)) tapPlace(a, "FlowerButton$b", 0)
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGBATHROOMOPEN))
        tapPlace(a, "FlowerButton4", 2500)
        assertEquals("1", a.getFlagStr(FLAGBATHROOMOPEN))
        tapPlace(a, "Moved17", 900)
        assertEquals("d17", scene(a))

        // BathTub1 comes before the redraw that follows BathTub2, so only the 2 is recorded and 0
        // follows it.
        tapPlace(a, "BathTub2", 0)
        tapPlace(a, "BathTub1", 1500)
        assertEquals("a turn is ignored until the redraw after the last", listOf(2, 0), a.bathTubList.take(2))
        // These seven turns alone leave the closet shut; the extra BathTub1 below opens it.
        for (t in listOf(1, 2, 1, 2, 2, 2, 1)) tapPlace(a, "BathTub$t", 1500)
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGCLOSETOPEN))
        tapPlace(a, "BathTub1", 2500)
        assertEquals("1", a.getFlagStr(FLAGCLOSETOPEN))
    }

    @Test
    fun bathChairLettersWrapAndBathOpensIt() {
        val a = at("b5")
        // 26 presses wrap from A back to A.
        repeat(26) { tapPlace(a, "ChairButton2", 0) }
        assertEquals("A", places(a).getValue("ChairButton2").text)
        // Counting A as 0, one press gives B, 19 give T and 6 give G. The extra ChairButton4 press
        // makes H and spells BATH.
        tapPlace(a, "ChairButton1", 0)
        repeat(19) { tapPlace(a, "ChairButton3", 0) }
        repeat(6) { tapPlace(a, "ChairButton4", 0) }
        assertEquals(listOf("B", "A", "T", "G"), a.bathChairList)
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGBATHCHAIRSOLVED))
        tapPlace(a, "ChairButton4", 2500)
        assertEquals("1", a.getFlagStr(FLAGBATHCHAIRSOLVED))
        // Once the puzzle is solved, only the Dial1 item is left to take.
        assertEquals(setOf("GetItemDial1"), places(a).keys)
    }

    @Test
    fun saucerTakesBottlesBackAndBottle5OpensDial2() {
        val a = at("b4", "Bottle1", "Bottle5")
        // Putting Bottle1 on the saucer plays the bottle movie and then shows roomb4b.
        a.use("Bottle1", "Bottle", 300)
        assertEquals("1", a.getFlagStr(FLAGBOTTLE1ONSAUCER))
        assertTrue(movieUri(a).endsWith("/" + R.raw.bottle))
        settle(a, 1000)
        assertTrue(overlays(a).contains(R.drawable.roomb4b))
        // Tapping the saucer takes the bottle back into the first item box and clears its flag.
        tapPlace(a, "Bottle")
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGBOTTLE1ONSAUCER))
        assertEquals("Bottle1", a.itemBoxes[0].itemInside?.name)
        // Bottle5 opens dial 2, not dial 1, and the scene stays b4.
        a.use("Bottle5", "Bottle", 3500)
        assertEquals("1", a.getFlagStr(FLAGBOTTLE5ONSAUCER))
        assertEquals("1", a.getFlagStr(FLAGDIAL2OPEN))
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGDIAL1OPEN))
        assertEquals("b4", scene(a))
    }

    @Test
    fun glassesShowTheSetArrow() {
        val a = at("a3", "Glasses", "ToiletArrow")
        a.use("Glasses", "ArrowGlasses")
        assertTrue(a.glassesOn)
        assertEquals(R.drawable.rooma3c, overlays(a).last())
        // Setting the arrow opens dial 1 and takes the glasses off, leaving the plain arrow
        // overlay.
        a.use("ToiletArrow", "ArrowGlasses", 3500)
        assertEquals("1", a.getFlagStr(FLAGTOILETARROWSET))
        assertEquals("1", a.getFlagStr(FLAGDIAL1OPEN))
        assertFalse(a.glassesOn)
        assertEquals(listOf(R.drawable.rooma3, R.drawable.rooma3b), overlays(a))
        // With the arrow set, the glasses show rooma3d on top of rooma3c.
        a.use("Glasses", "ArrowGlasses")
        assertEquals(listOf(R.drawable.rooma3c, R.drawable.rooma3d), overlays(a).takeLast(2))
    }

    @Test
    fun fridgeBrushAndHangerNeedTheirItems() {
        val a = at("c7", "Glasses", "FridgeHandle2", "ToothBrush2", "Hangers")
        // A wrong item on the fridge plays the drawer-locked sound.
        a.use("Glasses", "Fridge")
        assertTrue(played(a, R.raw.playsfxdrawerlocked))
        a.use("FridgeHandle2", "Fridge", 2500)
        assertEquals("1", a.getFlagStr(FLAGFRIDGEOPEN))
        assertEquals(setOf("GetItemBottle1", "GetItemBottle4A"), places(a).keys)

        a.setDirecLocation("d", "2")
        a.updateScreen()
        a.use("Glasses", "InsertBrush")
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGTOOTHBRUSHINSERTED))
        a.use("ToothBrush2", "InsertBrush", 2500)
        assertEquals(setOf("GetItemFridgeHandle1"), places(a).keys)

        // The hanger takes the Hangers only once the closet is open, so that flag is set first.
        a.setFlag(FLAGCLOSETOPEN, "1")
        a.setDirecLocation("d", "5")
        a.updateScreen()
        a.use("Glasses", "Hanger")
        assertEquals(NOFLAGSTR, a.getFlagStr(FLAGHANGERSET))
        a.use("Hangers", "Hanger", 2500)
        assertEquals("1", a.getFlagStr(FLAGHANGERSET))
        assertTrue(places(a).containsKey("GetItemToiletPlate"))
    }

    @Test
    fun curtainShowsTheGlassesAndFillWaterGivesBottle5() {
        val a = at("c2", "Bottle4B")
        tapPlace(a, "Curtain")
        assertEquals(setOf("GetItemGlasses"), places(a).keys)
        a.setDirecLocation("d", "17")
        a.updateScreen()
        // Filling Bottle4B at the water turns it into Bottle5 in the same first box.
        a.use("Bottle4B", "FillWater")
        assertEquals("Bottle5", a.itemBoxes[0].itemInside?.name)
    }
}
