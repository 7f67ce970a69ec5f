/*
 * Handles taps on one EventView in the escape game. When the finger lifts, it branches on the
 * view's eventName string and drives MainActivity through moves, item pickups, using items on
 * scenery, and several code puzzles. Nearly all game state lives in MainActivity: flags read with
 * getFlagStr and written with setFlag, the selected inventory box, and lists such as flowerList,
 * bathTubList and bathChairList. This listener only reads and changes that shared state. Branches
 * that do not return early fall through to one updateScreen call at the end, and delayed
 * follow-ups go to Timer tasks built with this listener.
 */
package com.mivovex.escapeinn

import android.view.MotionEvent
import android.view.View
import java.util.Timer

/**
 * One listener is bound to one EventView. The activity performs every action, and the view
 * supplies the event name, IDs, destinations, sound and item fields that shape it.
 */
class MainActivityEventViewListener(
    private val mainActivity: MainActivity,
    private val eventView: EventView
) :
    View.OnTouchListener {
    /**
     * Gives read-only access to the activity to code holding this listener; the Timer tasks
     * scheduled below are built with this listener rather than with the activity.
     */
    val activity: MainActivity get() = mainActivity

    /**
     * Every path returns true, so the touch is always consumed, even when interaction is disabled
     * and for actions other than ACTION_UP. Only ACTION_UP does anything, so an action fires once
     * per tap, on release.
     */
    override fun onTouch(v: View?, m: MotionEvent): Boolean {
        // interactionEnabled on the activity gates every event; when it is false the tap is only
        // logged.
        if (!mainActivity.interactionEnabled) {
            println("userInteraction disabled... sorry...")
        } else {

            when (m.action) {
                MotionEvent.ACTION_UP -> {

                    println("event view ${eventView.eventName} pressed!")

                    // Move goes to the destination stored on the view, optionally with a sound and
                    // a fade.
                    if (eventView.eventName == "Move") {


                        // Destructures a Pair to read the current direction and location together.
                        val (dir, loc) = mainActivity.currentDirectionOnly to mainActivity.currentLocationOnly

                        // The present position is saved as the previous one only when the current
                        // location is "0"; other locations leave the saved one unchanged, and a
                        // null direction skips the save.
                        if (loc == "0") {
                            if (dir != null) {
                                println("currnet location only is 0 so set prev location")
                                mainActivity.setPrevDirecLocation(dir, loc)
                            }
                        }

                        // "None" means no sound and is treated like null.
                        if (eventView.sfxToPlay != null && eventView.sfxToPlay != "None") {
                            mainActivity.playSFX(eventView.sfxToPlay)
                        }
                        val dest1 = eventView.destinationDirec
                        val dest2 = eventView.destinationLoc
                        println("this event view  says we want to go to $dest1 $dest2")

                        // Both destination parts are required. If either is null, nothing moves
                        // and control falls through to the shared updateScreen at the end.
                        if (dest1 != null && dest2 != null) {
                            mainActivity.setDirecLocation(dest1, dest2)
                            // A dontFade of "1" redraws at once; any other value, including null,
                            // uses fadeInTo with the same destination.
                            if (eventView.dontFade=="1") {
                                mainActivity.updateScreen()
                            } else {
                                mainActivity.fadeInTo(dest1, dest2)
                            }
                            // Returning here skips the shared updateScreen at the end.
                            return true
                        } else {
                            println("oh no! dest1 or 2 is null!")
                        }

                    } else if (eventView.eventName == "MoveWithSound") {

                        // Only eventID 1 has a sound here; any other ID, including null, is just
                        // logged, and the move below still happens.
                        if (eventView.eventID != 1) {
                            println("dont know this sound id ${eventView.eventID}")
                        } else {
                            mainActivity.playSFX(SFXCUSHION)
                        }

                        val (dir, loc) = mainActivity.currentDirectionOnly to mainActivity.currentLocationOnly

                        // Same previous-position rule as in Move.
                        if (loc == "0") {
                            if (dir != null) {
                                println("currnet location only is 0 so set prev location")
                                mainActivity.setPrevDirecLocation(dir, loc)
                            }
                        }

                        val dest1 = eventView.destinationDirec
                        val dest2 = eventView.destinationLoc
                        println("this event view  says we want to go to $dest1 $dest2")

                        // There is no fade here. The screen is redrawn after the move, and because
                        // this branch does not return, updateScreen runs again at the end.
                        if (dest1 != null && dest2 != null) {
                            mainActivity.setDirecLocation(dest1, dest2)
                        } else {
                            println("oh no! dest1 or 2 is null!")
                        }
                        mainActivity.updateScreen()
                    } else if (eventView.eventName == "GetItem") {
                        println("i am supposed to get ${eventView.itemToGet}")
                        // The item name comes straight from the view, and the return skips the
                        // shared redraw.
                        mainActivity.getItemWithEffect(eventView.itemToGet)
                        return true
                    } else if (eventView.eventName == "DoorLocked") {
                        // DoorLocked and LockedDoor act the same way: the locked sound plays, then
                        // the screen is redrawn at the end.
                        mainActivity.playSFX(SFXDOORLOCKED)

                    } else if (eventView.eventName == "LockedDoor") {
                        mainActivity.playSFX(SFXDOORLOCKED)

                    } else if (eventView.eventName == "FinalStairs") {
                        // finalDoorOpened stops a second tap from scheduling a second
                        // congratulations task during the 2000 ms wait.
                        if (mainActivity.finalDoorOpened) {
                            println("final door already opening!")
                        } else {
                            mainActivity.finalDoorOpened = true
                            mainActivity.roomView1.addImgView("a0g", mainActivity)
                            // Each call creates a new Timer, and the task runs after 2000 ms on
                            // that Timer's own thread, not the UI thread.
                            Timer().schedule(EventCongratulationsTask(this), 2000)
                        }
                        return true

                    } else if (eventView.eventName == "FinalDoor") {
                        // The selected box must hold an item named FinalKey. A null box or empty
                        // box gives null, which fails the comparison and plays the locked sound.
                        if (mainActivity.selectedItemBox?.itemInside?.name == "FinalKey") {
                            if (mainActivity.finalDoorOpened) {
                                println("final door already opening!")
                            } else {
                                mainActivity.finalDoorOpened = true
                                mainActivity.roomView1.addImgView("d4b", mainActivity)
                                mainActivity.playSFX(SFXDOOROPEN)
                                // Same delayed pattern as FinalStairs, using the second
                                // congratulations task.
                                Timer().schedule(EventCongratulationsTask2(this), 2000)
                            }
                            return true
                        } else {
                            mainActivity.playSFX(SFXDOORLOCKED)
                            println("yuou need a key!")
                        }
                    } else if (eventView.eventName == "ThirdDial") {
                        // Either Dial1 or Dial2 opens the third dial. The selected item is
                        // consumed, then the branch falls through to the redraw; with no matching
                        // item the tap only redraws.
                        if(mainActivity.selectedItemBox?.itemInside?.name=="Dial1"||mainActivity.selectedItemBox?.itemInside?.name=="Dial2") {
                            mainActivity.playSFX(SFXUSEITEM)
                            mainActivity.setFlag(FLAGDIAL3OPEN,"1")
                            mainActivity.removeItem(mainActivity.selectedItemBox?.itemInside?.name)
                        }
                    } else if (eventView.eventName == "Dial") {

                        // eventIDs 1, 2 and 3 pick their own dial; any other ID, including null,
                        // counts as dial 4. A dial whose open flag still equals NOFLAGSTR ignores
                        // the tap and returns before any redraw.
                        if (eventView.eventID == 1) {
                            if (mainActivity.getFlagStr(FLAGDIAL1OPEN) == NOFLAGSTR) {
                                println("Dial 1 NOT Open!")
                                return true
                            }
                        } else if (eventView.eventID == 2) {
                            if (mainActivity.getFlagStr(FLAGDIAL2OPEN) == NOFLAGSTR) {
                                println("Dial 2 NOT Open!")
                                return true
                            }
                        } else if (eventView.eventID == 3) {
                            if (mainActivity.getFlagStr(FLAGDIAL3OPEN) == NOFLAGSTR) {
                                println("Dial 3 NOT Open!")
                                return true
                            }
                        } else if (mainActivity.getFlagStr(FLAGDIAL4OPEN) == NOFLAGSTR
                        ) {
                            println("Dial 4 NOT Open!")
                            return true
                        }


                        // Maps the same eventID to the flag that holds that dial's position, with
                        // the same fallback to dial 4.
                        val whichFlag = when (eventView.eventID) {
                            1 -> {
                                FLAGDIAL1DIRECTION
                            }
                            2 -> {
                                FLAGDIAL2DIRECTION
                            }
                            3 -> {
                                FLAGDIAL3DIRECTION
                            }
                            else -> {
                                FLAGDIAL4DIRECTION
                            }
                        }

                        // dial positions cycle through 1..8
                        var dialPosition: Int? = mainActivity.getFlagStr(whichFlag)?.toInt()?.let { it + 1 }
                        // For example, a stored "8" becomes 9 and wraps to 1, and a stored "3"
                        // becomes 4. The stored flag must parse as an integer.
                        if (dialPosition != null && dialPosition > 8) {
                            dialPosition = 1
                        }
                        // The new position is written back as a string before the combination
                        // check below reads all four flags.
                        mainActivity.setFlag(whichFlag, dialPosition.toString())
                        mainActivity.updateScreen()

                        // Solved when dials 1 to 4 read 3, 1, 8 and 6. The check runs after every
                        // turn, so the turn that completes the combination triggers it.
                        if (mainActivity.getFlagStr(FLAGDIAL1DIRECTION) == "3" && mainActivity.getFlagStr(
                                FLAGDIAL2DIRECTION
                            ) == "1" && mainActivity.getFlagStr(FLAGDIAL3DIRECTION) == "8" && mainActivity.getFlagStr(
                                FLAGDIAL4DIRECTION
                            ) == "6"
                        ) {
                            //correct!
                            mainActivity.playSFX(SFXUSEITEM)
                            // Passes "None" and "a1f" as image names, together with the solved
                            // flag and the open sound; the other solved puzzles in this listener
                            // use the same helper.
                            mainActivity.openWithDelaySound("None", "a1f", FLAGFINALDIALSSOLVED, SFXOPEN1)

                        } else {
                            mainActivity.playSFX(SFXDIAL)
                        }
                        // Returns in both cases, which skips the shared redraw because one already
                        // happened above.
                        return true

                    } else if (eventView.eventName == "ArrowGlasses") {
                        //arrow on glasses case
                        if (mainActivity.selectedItemBox?.itemInside?.name == "Glasses") {
                            // Once glassesOn is true, further taps with Glasses only log.
                            if (mainActivity.glassesOn) {
                                println("you already got glasses on!")
                                return true
                            }
                            mainActivity.glassesOn = true
                            mainActivity.playSFX(SFXCANCEL)
                            // Overlays are added directly to roomView1, and a3d is layered on top
                            // only when the arrow has already been placed.
                            mainActivity.roomView1.addImgView("a3c", mainActivity)
                            if (mainActivity.getFlagStr(FLAGTOILETARROWSET) == "1") {
                                //add the changed one
                                mainActivity.roomView1.addImgView("a3d", mainActivity)
                            }

                        } else if (mainActivity.selectedItemBox?.itemInside?.name == "ToiletArrow") {

                            // Placing the arrow happens once, tracked by FLAGTOILETARROWSET.
                            if (mainActivity.getFlagStr(
                                    FLAGTOILETARROWSET
                                ) == "1"
                            ) {
                                println("you already set arrow!")
                                return true
                            }

                            // The image depends on glassesOn: a3d with glasses, a3b without. The
                            // flag and sound are the same either way.
                            if (mainActivity.glassesOn) {
                                mainActivity.useItem(
                                    mainActivity.selectedItemBox?.itemInside?.name,
                                    FLAGTOILETARROWSET,
                                    "a3d",
                                    SFXUSEITEM
                                )

                            } else {
                                mainActivity.useItem(
                                    mainActivity.selectedItemBox?.itemInside?.name,
                                    FLAGTOILETARROWSET,
                                    "a3b",
                                    SFXUSEITEM
                                )

                            }
                            // After the arrow is placed, dial parameter 1 is set and
                            // currentDialsImage1 is called. The plate branch does the same with 4,
                            // and the saucer's Bottle5 with 2.
                            mainActivity.currentDialParameter1 = 1
                            mainActivity.currentDialsImage1()
                        }
                        // Returns whether or not an item matched, so this branch never reaches the
                        // shared redraw.
                        return true


                    } else if (eventView.eventName == "PlateGlasses") {
                        //plate on glasses case
                        if (mainActivity.selectedItemBox?.itemInside?.name == "Glasses") {
                            // Mirrors ArrowGlasses, using the a5c and a5d overlays and
                            // FLAGTOILETPLATESET.
                            if (mainActivity.glassesOn) {
                                println("you already got glasses on!")
                                return true
                            }
                            mainActivity.glassesOn = true
                            mainActivity.playSFX(SFXCANCEL)
                            mainActivity.roomView1.addImgView("a5c", mainActivity)
                            if (mainActivity.getFlagStr(FLAGTOILETPLATESET) == "1") {
                                //add the changed one
                                mainActivity.roomView1.addImgView("a5d", mainActivity)
                            }

                        } else if (mainActivity.selectedItemBox?.itemInside?.name == "ToiletPlate") {

                            if (mainActivity.getFlagStr(
                                    FLAGTOILETPLATESET
                                ) == "1"
                            ) {
                                println("you already set plate!")
                                return true
                            }

                            // With glasses the a5d image is used, otherwise a5b.
                            if (mainActivity.glassesOn) {
                                mainActivity.useItem(
                                    mainActivity.selectedItemBox?.itemInside?.name,
                                    FLAGTOILETPLATESET,
                                    "a5d",
                                    SFXUSEITEM
                                )

                            } else {
                                mainActivity.useItem(
                                    mainActivity.selectedItemBox?.itemInside?.name,
                                    FLAGTOILETPLATESET,
                                    "a5b",
                                    SFXUSEITEM
                                )

                            }
                            mainActivity.currentDialParameter1 = 4
                            mainActivity.currentDialsImage1()
                        }
                        // As with the arrow, this branch returns in every case and never reaches
                        // the shared redraw.
                        return true


                    } else if (eventView.eventName == "ChairButton") {

                        // eventIDs 1 to 3 advance slots 0 to 2 of bathChairList; any other ID
                        // advances slot 3. Each slot is replaced by what nextLetterInBathChair
                        // returns for its current value.
                        val ret: String
                        if (eventView.eventID == 1) {
                            ret =
                                mainActivity.nextLetterInBathChair(mainActivity.bathChairList.get(0))
                            mainActivity.bathChairList.set(0, ret)
                        } else if (eventView.eventID == 2) {
                            ret =
                                mainActivity.nextLetterInBathChair(mainActivity.bathChairList.get(1))
                            mainActivity.bathChairList.set(1, ret)
                        } else if (eventView.eventID == 3) {
                            ret =
                                mainActivity.nextLetterInBathChair(mainActivity.bathChairList.get(2))
                            mainActivity.bathChairList.set(2, ret)
                        } else {
                            ret =
                                mainActivity.nextLetterInBathChair(mainActivity.bathChairList.get(3))
                            mainActivity.bathChairList.set(3, ret)
                        }

                        // Solved when the four slots read B, A, T, H in order, checked after every
                        // press. Either way the branch falls through to the shared redraw.
                        if (mainActivity.bathChairList.get(0) == "B" &&
                            mainActivity.bathChairList.get(1) == "A" &&
                            mainActivity.bathChairList.get(2) == "T" &&
                            mainActivity.bathChairList.get(3) == "H"
                        ) {
                            //correct! open bathchair!
                            mainActivity.playSFX(SFXUSEITEM)
                            mainActivity.openWithDelaySound("b5a", "b5b", FLAGBATHCHAIRSOLVED, SFXCLOSE)

                        } else {
                            mainActivity.playSFX(SFXPLAY)
                        }

                    } else if (eventView.eventName == "Bottle") {
                        // Taking a bottle back comes first: Bottle1 on the saucer is returned
                        // before Bottle4. The selected item is placed only when neither flag is
                        // "1".
                        if (mainActivity.getFlagStr(FLAGBOTTLE1ONSAUCER) == "1") {
                            mainActivity.getItemWithEffect("Bottle1")
                            mainActivity.removeFlag(FLAGBOTTLE1ONSAUCER)
                            mainActivity.updateScreen()
                            return true
                        } else if (mainActivity.getFlagStr(FLAGBOTTLE4ONSAUCER) == "1") {
                            // Whether Bottle4A or Bottle4B was placed, Bottle4A is what comes
                            // back.
                            mainActivity.getItemWithEffect("Bottle4A")
                            mainActivity.removeFlag(FLAGBOTTLE4ONSAUCER)
                            mainActivity.updateScreen()
                            return true
                        } else if (mainActivity.selectedItemBox?.itemInside?.name == "Bottle1") {

                            // Bottle1 is placed with image b4b and the cancel sound, and a
                            // follow-up task is then scheduled.
                            mainActivity.useItem(
                                "Bottle1",
                                FLAGBOTTLE1ONSAUCER,
                                "b4b",
                                SFXCANCEL
                            )

                            // EventPlayBottleTask runs 200 ms later on the Timer's thread.
                            Timer().schedule(EventPlayBottleTask(this), 200)
                            return true
                        } else if (mainActivity.selectedItemBox?.itemInside?.name == "Bottle4A" ||
                            mainActivity.selectedItemBox?.itemInside?.name == "Bottle4B"
                        ) {
                            // Bottle4A and Bottle4B share one flag and image, b4c; the name passed
                            // is whichever one is selected.
                            mainActivity.useItem(
                                mainActivity.selectedItemBox?.itemInside?.name,
                                FLAGBOTTLE4ONSAUCER,
                                "b4c",
                                SFXCANCEL
                            )

                            // Same 200 ms delay, using the second bottle task.
                            Timer().schedule(EventPlayBottleTask2(this), 200)
                            return true
                        } else if (mainActivity.selectedItemBox?.itemInside?.name == "Bottle5") {
                            // Bottle5 has its own flag and image, b4d. The checks above look only
                            // at the Bottle1 and Bottle4 flags, so they never take it back. This
                            // branch falls through to the redraw.
                            mainActivity.useItem(
                                "Bottle5",
                                FLAGBOTTLE5ONSAUCER,
                                "b4d",
                                SFXUSEITEM
                            )
                            mainActivity.currentDialParameter1 = 2
                            mainActivity.currentDialsImage1()
                        }

                    } else if (eventView.eventName == "TV") {

                        // TV is handled entirely by watchTV1, and the return skips the redraw.
                        mainActivity.watchTV1()
                        return true


                    } else if (eventView.eventName == "FlowerButton") {

                        // Once the bathroom flag is "1", presses are ignored, with no sound.
                        if (mainActivity.getFlagStr(FLAGBATHROOMOPEN) == "1") {
                            println("Bathroom already open!")
                            return true
                        }

                        mainActivity.playSFX(SFXPLAY)
                        // The newest press goes to index 0. eventID must not be null, since !!
                        // throws otherwise.
                        mainActivity.flowerList.add(0, eventView.eventID!!)

                        // keep only the six most recent presses
                        for (i in 0 until mainActivity.flowerList.size) {
                            if (i > 5) {
                                // The loop bound is taken once, before any removal. With six kept
                                // entries plus one new press, the size is seven, so only index 6
                                // is removed: [a,b,c,d,e,f] plus x becomes [x,a,b,c,d,e].
                                mainActivity.flowerList.removeAt(i)
                            }
                        }

                        // Index 0 is the latest press, so the list reads 4,2,6,3,1,5 newest first,
                        // meaning presses in the order 5, 1, 3, 6, 2, 4. A wrong sequence falls
                        // through to the redraw.
                        if (mainActivity.flowerList.get(0) == 4 &&
                            mainActivity.flowerList.get(1) == 2 &&
                            mainActivity.flowerList.get(2) == 6 &&
                            mainActivity.flowerList.get(3) == 3 &&
                            mainActivity.flowerList.get(4) == 1 &&
                            mainActivity.flowerList.get(5) == 5
                        ) {
                            //open the bathroom!
                            println("open the bathroom!")
                            mainActivity.openWithDelaySound("d7a", "d7b", FLAGBATHROOMOPEN, SFXDOOROPEN)
                            return true
                        }
                    } else if (eventView.eventName == "Fridge") {
                        // After the fridge is open, a tap only logs and returns.
                        if (mainActivity.getFlagStr(FLAGFRIDGEOPEN) == "1") {
                            println("Fridge already open!")
                            return true
                        }
                        // Either handle works. useItem records FLAGFRIDGEOPEN with image c7b, then
                        // openWithDelaySound is called with c7c, the same flag and SFXFRIDGE.
                        if (mainActivity.selectedItemBox?.itemInside?.name == "FridgeHandle1" ||
                            mainActivity.selectedItemBox?.itemInside?.name == "FridgeHandle2"
                        ) {
                            mainActivity.useItem(
                                mainActivity.selectedItemBox?.itemInside?.name,
                                FLAGFRIDGEOPEN,
                                "c7b",
                                SFXUSEITEM
                            )
                            mainActivity.openWithDelaySound("None", "c7c", FLAGFRIDGEOPEN, SFXFRIDGE)
                            return true
                        } else {
                            println("you need fridge handle!")
                            // Without a handle, the drawer-locked sound plays and the screen is
                            // redrawn at the end.
                            mainActivity.playSFX(SFXDRAWERLOCKED)
                        }
                    } else if (eventView.eventName == "InsertBrush") {
                        // Either toothbrush item is used with image d2b, then openWithDelaySound
                        // gets d1a, d1c and the same flag.
                        if (mainActivity.selectedItemBox?.itemInside?.name == "ToothBrush1" ||
                            mainActivity.selectedItemBox?.itemInside?.name == "ToothBrush2"
                        ) {
                            mainActivity.useItem(
                                mainActivity.selectedItemBox?.itemInside?.name,
                                FLAGTOOTHBRUSHINSERTED,
                                "d2b",
                                SFXUSEITEM
                            )
                            mainActivity.openWithDelaySound("d1a", "d1c", FLAGTOOTHBRUSHINSERTED, SFXDRAWERWOOD)
                            return true
                        } else {
                            println("you need tooth brush!")
                        }

                    } else if (eventView.eventName == "Hanger") {
                        // Only the item named Hangers works, and FLAGHANGERSET is used for both
                        // the use and the delayed open.
                        if (mainActivity.selectedItemBox?.itemInside?.name == "Hangers") {
                            mainActivity.useItem(
                                mainActivity.selectedItemBox?.itemInside?.name,
                                FLAGHANGERSET,
                                "d5d",
                                SFXUSEITEM
                            )
                            mainActivity.openWithDelaySound("d19x", "d19a", FLAGHANGERSET, SFXOPEN1)
                            return true
                        } else {
                            println("you need hanger!")
                        }

                    } else if (eventView.eventName == "FillWater") {
                        // Either Bottle4 variant is swapped for Bottle5: the selected item is
                        // removed, then Bottle5 is given with its pickup effect.
                        if (mainActivity.selectedItemBox?.itemInside?.name == "Bottle4A" ||
                            mainActivity.selectedItemBox?.itemInside?.name == "Bottle4B"
                        ) {
                            mainActivity.removeItem(mainActivity.selectedItemBox?.itemInside?.name)
                            mainActivity.getItemWithEffect("Bottle5")
                            return true
                        }

                    } else if (eventView.eventName == "Curtain") {
                        // The sound plays and the flag is set on every tap, then the redraw at the
                        // end follows.
                        mainActivity.playSFX(SFXCURTAIN)
                        mainActivity.setFlag(FLAGCURTAINOPEN, "1")

                    } else if (eventView.eventName == "BathTub") {

                        // Turns are ignored once the closet is open or while faucetRolled is set.
                        // A turn sets faucetRolled; the redraw that follows it clears it.
                        if (mainActivity.getFlagStr(FLAGCLOSETOPEN) == "1") {
                            println("you alrady opened closet!")
                            return true
                        }

                        if (mainActivity.faucetRolled) {
                            println("faucet already rolled!")
                            return true
                        }

                        // The sound and the faucetRolled flag are set before the turn is recorded,
                        // so a second tap arriving before the redraw is rejected above.
                        mainActivity.playSFX(SFXWATER1)
                        mainActivity.faucetRolled = true

                        // eventID 1 shows d17c; any other ID shows d17b.
                        if (eventView.eventID == 1) {
                            mainActivity.roomView1.addImgView("d17c", mainActivity)
                        } else {
                            mainActivity.roomView1.addImgView("d17b", mainActivity)
                        }

                        // The newest turn goes to index 0, with the same one-in, one-out trimming
                        // as flowerList. eventID must not be null.
                        mainActivity.bathTubList.add(0, eventView.eventID!!)

                        // keep only the nine most recent turns
                        for (i in 0 until mainActivity.bathTubList.size) {
                            if (i > 8) {
                                mainActivity.bathTubList.removeAt(i)
                            }
                        }


                        println("after adding and removing bath list = ${mainActivity.bathTubList}")

                        // Only the newest eight of the nine kept entries are compared. Newest
                        // first they read 1,1,2,2,2,1,2,1, meaning turns in the order
                        // 1,2,1,2,2,2,1,1.
                        if (mainActivity.bathTubList.get(0) == 1 &&
                            mainActivity.bathTubList.get(1) == 1 &&
                            mainActivity.bathTubList.get(2) == 2 &&
                            mainActivity.bathTubList.get(3) == 2 &&
                            mainActivity.bathTubList.get(4) == 2 &&
                            mainActivity.bathTubList.get(5) == 1 &&
                            mainActivity.bathTubList.get(6) == 2 &&
                            mainActivity.bathTubList.get(7) == 1
                        ) {
                            //open the closet!
                            println("open the wessen!")
                            mainActivity.openWithDelaySound("d5b", "d5c", FLAGCLOSETOPEN, SFXOPEN4)
                        } else {
                            // A wrong sequence schedules EventUpdateScreenTask after 1100 ms.
                            // The solved sequence does not.
                            Timer().schedule(EventUpdateScreenTask(this), 1100)
                        }
                        // Returning here skips the shared updateScreen below in both the solved
                        // and unsolved cases.
                        return true
                    }
                    // The shared redraw for every ACTION_UP branch that did not return, including
                    // unknown event names, which therefore only redraw.
                    mainActivity.updateScreen()
                }
                else -> {
                }
            }
        }
        // Reached for actions other than ACTION_UP, for disabled interaction, and after the shared
        // redraw.
        return true
    }
}
