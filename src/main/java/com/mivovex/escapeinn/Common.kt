/*
 * Holds the shared string keys, flag names, sound names and translationZ layer values that the
 * other classes use, plus small helpers for screen width, choosing English or Japanese text, and
 * random colors. Keeping the strings here means every caller uses the same spelling when it stores
 * or looks up a value.
 */
package com.mivovex.escapeinn

import android.content.res.Resources
import android.graphics.Color
import java.util.Locale
import java.util.Random

val debugMode: Boolean = false

val PACKAGENAMESTR: String = "com.mivovex.escapeinn"

/**
 * Storage and default-value keys; a changed spelling no longer finds anything stored under the old
 * string.
 */
val SPFILENAME = "CommonSharedPreference"
val DEFDIREC = "DefaultFacingDirection"
val DEFLOCATION = "DefaultLocation"
val DEFPREVDIREC = "DefaultPreviousDirection"
val DEFPREVLOCATION = "DefaultPreviousLocation"
val DEFITEM1 = "ItemBox1"
val DEFITEM2 = "ItemBox2"
val DEFITEM3 = "ItemBox3"
val DEFITEM4 = "ItemBox4"
val DEFITEM5 = "ItemBox5"
val DEFITEM6 = "ItemBox6"
val DEFITEM7 = "ItemBox7"
val DEFFIRSTTIME = "FirstTime"
val OPENMENUFIRSTTIME = "OpenedMenuFirstTime"

/**
 * Flag names for puzzle states, such as dials opened or bottles placed on the saucer.
 */
val NOFLAGSTR = "NoFlag"
val FLAGCUSHIONMOVED = "CushionMoved"
val FLAGDIAL1OPEN = "Dial1Open"
val FLAGDIAL2OPEN = "Dial2Open"
val FLAGDIAL3OPEN = "Dial3Open"
val FLAGDIAL4OPEN = "Dial4Open"
val FLAGDIAL1DIRECTION = "Dial1Direction"
val FLAGDIAL2DIRECTION = "Dial2Direction"
val FLAGDIAL3DIRECTION = "Dial3Direction"
val FLAGDIAL4DIRECTION = "Dial4Direction"
val FLAGFINALDIALSSOLVED = "FinalDialsSolved"

val FLAGTOILETARROWSET = "ToiletArrowSet"
val FLAGTOILETPLATESET = "ToiletPlateSet"
val FLAGBOTTLE1ONSAUCER = "Bottle1OnSaucer"
val FLAGBOTTLE4ONSAUCER = "Bottle4OnSaucer"
val FLAGBOTTLE5ONSAUCER = "Bottle5OnSaucer"
val FLAGBATHCHAIRSOLVED = "BathChairSolved"
val FLAGBATHROOMOPEN = "BathRoomOpen"
val FLAGCURTAINOPEN = "CurtainOpen"
val FLAGCLOSETOPEN = "ClosetOpen"
val FLAGFRIDGEOPEN = "FridgeOpen"
val FLAGTOOTHBRUSHINSERTED = "ToothBrushInserted"
val FLAGHANGERSET = "HangerSet"



/**
 * Higher translationZ draws on top: room views at 3 and 4 sit under item boxes (5), the black view
 * (10), the ad area (11), the big item box (15 and 16), the open item box (20) and the movie (30).
 */
val TRANSZROOM1 = 4f
val TRANSZROOM2 = 3f
val TRANSZBLACKVIEW = 10f
val TRANSZADMOBRECT = 11f
val TRANSZMOVIE = 30f

val TRANSZITEMBOXNORMAL = 5f
val TRANSZITEMBOXOPEN = 20f
val TRANSZBIGITEMBOXBLACKBG = 15f
val TRANSZBIGITEMBOXITEMIMG = 16f

//Sounds
val SFXPLAY = "PlaySfxPlay"
/**
 * Sound names are plain strings, so a typo here silently names a sound that nothing else uses.
 */
val SFXCANCEL = "PlaySfxCancel"
val SFXGETITEM = "PlaySfxGetItem"
val SFXUSEITEM = "PlaySfxUseItem"
val SFXITEMOVER = "PlaySfxItemOver"
val SFXCONGRATULATIONS = "PlaySfxCongratulations"
val SFXCLOSE = "PlaySfxClose"

val SFXOPEN1 = "PlaySfxOpen1"
val SFXOPEN2 = "PlaySfxOpen2"
val SFXOPEN3 = "PlaySfxOpen3"
val SFXOPEN4 = "PlaySfxOpen4"

val SFXSWITCH = "PlaySfxSwitch"
val SFXCUSHION = "PlaySfxCushion"
val SFXDRAWERWOOD = "PlaySfxDrawerWood"
val SFXDRAWERLOCKED = "PlaySfxDrawerLocked"
val SFXSTONEDRAG = "PlaySfxStoneDrag"
val SFXCRANK = "PlaySfxCrank"
val SFXDOOROPEN = "PlaySfxDoorOpen"
val SFXDOORLOCKED = "PlaySfxDoorLocked"
val SFXKEYCARD1 = "PlaySfxKeyCard1"
val SFXKEYCARD2 = "PlaySfxKeyCard2"
val SFXNUMBERPAD1 = "PlaySfxNumberPad1"
val SFXNUMBERPAD2 = "PlaySfxNumberPad2"
val SFXOPENMECHA = "PlaySfxOpenMecha"
val SFXWOOD = "PlaySfxWood"
val SFXDIAL = "PlaySfxDial"

val SFXFRIDGE = "PlaySfxFridge"
val SFXWATER1 = "PlaySfxWater1"
val SFXWATER2 = "PlaySfxWater2"

val SFXCLOSE2 = "PlaySfxClose2"
val SFXCURTAIN = "PlaySfxCurtain"

//utility functions
fun screenWidthPixels(): Int{
    // Reads the system resources rather than an activity's, so the width is that of the whole
    // display in pixels, not of any one window.
    return Resources.getSystem().getDisplayMetrics().widthPixels
}
fun langStr(engStr: String,jpStr: String): String {
    val locale = Locale.getDefault()

    // Locale.JAPAN is ja_JP only; Japanese with any other region, or with none, gets the English
    // text.
    if (locale == Locale.JAPAN) {
        return jpStr
    } else {
        return engStr
    }
}
fun randomColor() : Int{
    val rnd = Random()
    // Alpha 122 is about half opaque; nextInt(255) returns 0 to 254, so no channel ever reaches
    // 255.
    return Color.argb(122, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255))
}
