/*
 * Robolectric tests of moving, resuming and item handling; each starts a game through the helpers
 * and checks the scene name, place keys, drawn layers, box contents and saved state.
 */
package com.mivovex.escapeinn

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameTest {
    @Test
    fun firstLaunchShowsA0AndARelaunchResumes() {
        // Each test starts with empty preferences, so this is a first launch.
        val a = startGame().get()
        assertEquals("a0", scene(a))
        assertEquals(setOf("Moved0", "Moveb0", "LockedDoor", "Movea1", "Movea3", "Movea5"), places(a).keys)
        assertEquals(listOf(R.drawable.rooma0), overlays(a))
        tapPlace(a, "Moveb0")
        tapPlace(a, "MoveWithSound1b2")
        // Goes to b0, then by the cushion move to b2, and takes the arrow there.
        tapPlace(a, "GetItemToiletArrow")

        // A second activity reads the same preferences and resumes at b2 with the arrow.
        val b = startGame().get()
        assertEquals("b2", scene(b))
        assertEquals("ToiletArrow", b.itemBoxes[0].itemInside?.name)
        assertEquals(emptySet<String>(), places(b).keys)
        // Refitting sizes the base layer to the room's width.
        b.roomView1.fitImgViewsToRoomView()
        settle(b, 50)
        assertEquals(b.roomView1.width, b.roomView1.getChildAt(0).width)
    }

    @Test
    fun moveSwitchesOrFadesAndBackReturnsToTheWall() {
        val a = at("a0")
        // A wait of 0 shows that b0 is switched to at once, while b4 fades in and holds taps.
        tapPlace(a, "Moveb0", 0)
        assertEquals("b0", scene(a))
        assertTrue(a.interactionEnabled)
        tapPlace(a, "Moveb4", 0)
        assertEquals("b4", scene(a))
        assertFalse("taps are held while the scene fades in", a.interactionEnabled)
        assertFalse(places(a).containsKey("Bottle"))
        // Places appear only after the fade's redraw.
        settle(a, 900)
        assertTrue(a.interactionEnabled)
        assertTrue(places(a).containsKey("Bottle"))
        assertEquals(View.VISIBLE, a.backButton.visibility)
        // Back returns to b0 and hides itself at location 0.
        tapView(a, a.backButton)
        assertEquals("b0", scene(a))
        assertEquals(View.INVISIBLE, a.backButton.visibility)
    }

    @Test
    fun moveWithSoundPlaysTheCushionOnlyForEventId1() {
        val a = at("b0")
        // A hand-made place with eventID 2, its fields in the EventView order.
        val other = EventView(a, listOf("MoveWithSound", "2", "b", "4", null, null, null))
        // Added as a 10 px square and laid out by the settle before the tap.
        a.roomView1.addView(other, 10, 10)
        settle(a, 50)
        other.setOnTouchListener(MainActivityEventViewListener(a, other))
        tapView(a, other)
        assertEquals("b4", scene(a))
        // Only eventID 1 plays the cushion sound.
        assertFalse(played(a, R.raw.playsfxcushion))
        tapView(a, a.backButton)
        tapPlace(a, "MoveWithSound1b2")
        assertEquals("b2", scene(a))
        assertTrue(played(a, R.raw.playsfxcushion))
    }

    @Test
    fun gettingAnItemFillsTheFirstEmptyBoxAndHidesItsPlace() {
        val a = at("b2", "Glasses", "Hangers")
        a.removeItem("Glasses")
        tapPlace(a, "GetItemToiletArrow")
        // Box 0, emptied by removing Glasses, takes the new item ahead of box 2.
        assertEquals(listOf("ToiletArrow", "Hangers", null), a.itemBoxes.take(3).map { it.itemInside?.name })
        assertTrue(played(a, R.raw.playsfxgetitem))
        assertFalse(places(a).containsKey("GetItemToiletArrow"))
    }

    @Test
    fun aTwoSidedItemIsSelectedOpenedTurnedAndClosed() {
        val a = at("a0", "Dial1")
        val box = a.itemBoxes[0]
        tapView(a, a.itemBoxes[1])
        assertNull("an empty box does nothing", a.selectedItemBox)
        tapView(a, box)
        assertEquals(box, a.selectedItemBox)
        assertNull(a.openedItemBox)
        // The second tap opens the box; 300 ms lets the delayed task add the item layer, making
        // two children.
        tapView(a, box, 300)
        assertEquals(box, a.openedItemBox)
        assertEquals(TRANSZITEMBOXOPEN, box.translationZ)
        assertEquals(View.VISIBLE, a.blackView.visibility)
        assertEquals(View.VISIBLE, a.admobRectView.visibility)
        assertEquals(2, a.bigItemView.childCount)
        // Only the first opening ever shows the rating dialog.
        assertTrue("the first opening asks for a rating", ShadowDialog.getLatestDialog().isShowing)
        tapPlace(a, "Moveb0")
        // While a box is open, the room ignores taps.
        assertEquals("the black view covers the room", "a0", scene(a))
        // Tapping the big picture turns Dial1 to Dial2.
        tapView(a, a.bigItemView.itemImgView)
        assertEquals("Dial2", box.itemInside?.name)
        tapView(a, box)
        assertNull(a.openedItemBox)
        assertEquals(View.GONE, a.blackView.visibility)
        assertEquals(View.GONE, a.bigItemView.visibility)
        // A relaunch reads the turned side back.
        assertEquals("Dial2", startGame().get().itemBoxes[0].itemInside?.name)
    }
}
