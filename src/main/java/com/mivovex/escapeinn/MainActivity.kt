/*
 * Runs the escape game. Rows from a raw scene file decide which images and tappable places are
 * drawn for the current direction and location, and every flag, position and held item goes to
 * SharedPreferences as it changes. Each drawn place gets a MainActivityEventViewListener holding
 * this activity and its EventView. Timed sequences turn interactionEnabled off, schedule their
 * steps on java.util.Timer, and end with updateScreen or the movie's completion, which turns it on
 * again. Item boxes move through empty, selected and opened states, and each ad is loaded once and
 * reloaded after it is shown.
 */
package com.mivovex.escapeinn

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Timer

/**
 * The one screen of the game: the room, the seven item boxes, the big item view, the movie and
 * the end screen. Progress lives in SharedPreferences SPFILENAME, so a relaunch resumes.
 */
class MainActivity : Activity() {
    /**
     * Set false by fadeInTo, playMovie and the timed sequences, and back to true only by
     * updateScreen, so it stays false until that sequence's final redraw.
     */
    var interactionEnabled = true
    /**
     * Direction letter and location string; together they name the scene, e.g. b and 4 give b4,
     * which drawScene matches against the first column of the scene rows.
     */
    var currentDirectionOnly: String? = null
    var currentLocationOnly: String? = null
    /**
     * Box highlighted yellow; a second tap on it opens it, and it is cleared when its item is
     * removed.
     */
    var selectedItemBox: ItemBox? = null
    /**
     * Box whose item fills bigItemView; non-null while the black view is shown.
     */
    var openedItemBox: ItemBox? = null
    var finalDoorOpened = false
    var glassesOn = false
    var faucetRolled = false
    /**
     * 1-based dial number that currentDialsImage3 marks open, so it must stay within 1..4.
     */
    var currentDialParameter1 = 1
    /**
     * Letters shown on the four ChairButton places, indexed by eventID - 1.
     */
    val bathChairList = mutableListOf("A", "A", "A", "A")
    /**
     * Reset to all zeros by initializeGame, like bathTubList.
     */
    val flowerList = MutableList(6) { 0 }
    val bathTubList = MutableList(9) { 0 }
    /**
     * Each ad field holds a value only from a successful load until that ad is shown; null means
     * none is ready.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    /**
     * Built in onCreate, so no method that touches the boxes may run before it.
     */
    lateinit var itemBoxes: List<ItemBox>

    /**
     * Resolved on first use, which must come after setContentView in onCreate.
     */
    val roomView1: RoomView by lazy { findViewById(R.id.roomView1) }
    val bigItemView: BigItemView by lazy { findViewById(R.id.bigItemView) }
    val blackView: View by lazy { findViewById(R.id.blackView) }
    val admobRectView: AdView by lazy { findViewById(R.id.admobRectView) }
    val blackAlphaView: View by lazy { findViewById(R.id.blackAlphaView) }
    val movieView: VideoView by lazy { findViewById(R.id.movieView) }
    val backButton: Button by lazy { findViewById(R.id.backButton) }
    val endScreen: View by lazy { findViewById(R.id.endScreen) }
    val congratsImgView: ImageView by lazy { findViewById(R.id.congratsImgView) }
    val followMeBtn: Button by lazy { findViewById(R.id.followMeBtn) }
    val moreAppsBtn: Button by lazy { findViewById(R.id.moreAppsBtn) }
    val startOverBtn: Button by lazy { findViewById(R.id.startOverBtn) }

    private val sp by lazy { getSharedPreferences(SPFILENAME, MODE_PRIVATE) }
    /**
     * At most four sounds play at once.
     */
    val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(4).build()
    /**
     * Raw resource field name, e.g. playsfxcurtain, to the id SoundPool returned when loading it.
     */
    private val soundIds = HashMap<String, Int>()
    /**
     * Parsed on first access, in drawScene: each line is trimmed and split on whitespace, and
     * blank lines (which split to one empty field) and # lines are dropped. A row is either scene,
     * image, condition for an overlay, or scene, four position numbers, seven event fields and a
     * condition for a place.
     */
    private val scenes by lazy {
        resources.openRawResource(R.raw.scenes).bufferedReader().readLines()
            .map { it.trim().split(Regex("\\s+")) }.filter { it[0] != "" && !it[0].startsWith("#") }
    }
    /**
     * SharedPreferences key for each box's item name, by box index.
     */
    private val itemKeys = listOf(DEFITEM1, DEFITEM2, DEFITEM3, DEFITEM4, DEFITEM5, DEFITEM6, DEFITEM7)
    /**
     * Per dial, the flag that it is open and the flag holding its shown direction; both lists are
     * indexed by dial number minus 1.
     */
    private val dialOpen = listOf(FLAGDIAL1OPEN, FLAGDIAL2OPEN, FLAGDIAL3OPEN, FLAGDIAL4OPEN)
    private val dialDirection = listOf(FLAGDIAL1DIRECTION, FLAGDIAL2DIRECTION, FLAGDIAL3DIRECTION, FLAGDIAL4DIRECTION)
    /**
     * Two-sided items: turnOpenItem replaces the open item by its partner, so each pair must map
     * both ways.
     */
    private val otherSide = mapOf(
        "Dial1" to "Dial2", "Dial2" to "Dial1", "Bottle4A" to "Bottle4B", "Bottle4B" to "Bottle4A",
        "ToothBrush1" to "ToothBrush2", "ToothBrush2" to "ToothBrush1",
        "FridgeHandle1" to "FridgeHandle2", "FridgeHandle2" to "FridgeHandle1"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this, EmptyInitializationListener)

        // Everything is sized from the screen width: the room and the movie are squares of side w.
        val w = screenWidthPixels()
        for (v in listOf(roomView1, movieView)) v.layoutParams.apply { width = w; height = w }
        // E.g. w = 1080 gives an 864 px square centred horizontally, 108 px below the top.
        bigItemView.layoutParams = FrameLayout.LayoutParams(w * 4 / 5, w * 4 / 5, Gravity.CENTER_HORIZONTAL).apply { topMargin = w / 10 }
        bigItemView.translationZ = TRANSZBIGITEMBOXBLACKBG
        bigItemView.setUpParam(w * 4 / 5)
        bigItemView.itemImgView.setOnClickListener { turnOpenItem() }
        val root = roomView1.parent as FrameLayout
        // Seven boxes in a row just below the room; with w = 1080 each slot is 154 px wide
        // (integer division) and each box 152 px, leaving a 2 px gap.
        itemBoxes = List(7) { i ->
            ItemBox(this).also { box ->
                root.addView(box, FrameLayout.LayoutParams(w / 7 - 2, w / 7 - 2).apply { leftMargin = i * w / 7; topMargin = w })
                box.translationZ = TRANSZITEMBOXNORMAL
                box.setOnClickListener { tapItemBox(box) }
            }
        }
        // These translationZ levels decide which view draws over which; the black view and the
        // movie views also get their own touch listeners.
        blackView.translationZ = TRANSZBLACKVIEW
        blackView.setOnTouchListener(BlackViewTouchListener)
        endScreen.translationZ = TRANSZBLACKVIEW
        admobRectView.translationZ = TRANSZADMOBRECT
        blackAlphaView.translationZ = TRANSZMOVIE
        blackAlphaView.setOnTouchListener(BlackAlphaViewTouchListener)
        movieView.translationZ = TRANSZMOVIE
        movieView.setOnTouchListener(MovieViewTouchListener)
        // Completion hides the movie and its dark backdrop and then redraws, and that redraw is
        // what turns taps back on after playMovie.
        movieView.setOnCompletionListener {
            movieView.visibility = View.GONE
            blackAlphaView.visibility = View.GONE
            updateScreen()
        }
        backButton.setOnClickListener {
            // Back goes to the position saved by setPrevDirecLocation, falling back to a0.
            setDirecLocation(sp.getString(DEFPREVDIREC, "a")!!, sp.getString(DEFPREVLOCATION, "0")!!)
            updateScreen()
        }
        followMeBtn.setOnClickListener { openPage(R.string.follow_me_url) }
        moreAppsBtn.setOnClickListener { openPage(R.string.more_apps_url) }
        startOverBtn.setOnTouchListener(StartOverTouchListener(this, startOverBtn))
        // Every raw resource whose field name starts with playsfx is loaded under that name, and
        // playSFX looks names up in lowercase.
        for (f in R.raw::class.java.fields) {
            if (f.name.startsWith("playsfx")) soundIds[f.name] = soundPool.load(this, f.getInt(null), 1)
        }

        admobRectView.adUnitId = getString(R.string.banner_ad_unit_id)
        admobRectView.loadAd(AdRequest.Builder().build())
        loadAdmobInterstitial()
        loadRewardedAd()

        // No first-time flag means a new game; otherwise the position and the items are read back
        // from the preferences.
        if (getFlagStr(DEFFIRSTTIME) == NOFLAGSTR) {
            initializeGame()
        } else {
            currentDirectionOnly = sp.getString(DEFDIREC, "a")
            currentLocationOnly = sp.getString(DEFLOCATION, "0")
            // A box with no saved name stays empty.
            itemBoxes.forEachIndexed { i, box -> box.itemInside = sp.getString(itemKeys[i], null)?.let { Item(it) } }
        }
        showItemBoxes()
        // The room has its size only after the first layout pass, which runs before posted actions.
        roomView1.post { Timer().schedule(DelayRoomViewTask(this), 100) }
    }

    fun initializeGame() {
        // Setting this first makes the next launch take the resume branch of onCreate.
        setFlag(DEFFIRSTTIME, "1")
        setDirecLocation("a", "0")
        setPrevDirecLocation("a", "0")
        // Every dial starts facing direction 1.
        for (flag in dialDirection) setFlag(flag, "1")
        for (box in itemBoxes) box.itemInside = null
        selectedItemBox = null
        saveItems()
        showItemBoxes()
        finalDoorOpened = false
        glassesOn = false
        faucetRolled = false
        // These puzzle states are reset only in memory.
        bathChairList.fill("A")
        flowerList.fill(0)
        bathTubList.fill(0)
    }

    /** Clears the saved game, the room and the end screen. */
    fun cleanUp() {
        // clear removes every key, including the first-time flag and the saved items.
        sp.edit().clear().apply()
        roomView1.cleanup()
        endScreen.visibility = View.GONE
        admobRectView.visibility = View.GONE
    }

    /**
     * apply updates the in-memory values at once, so a getFlagStr right after sees the new value
     * while the disk write happens later.
     */
    fun setFlag(key: String, value: String) = sp.edit().putString(key, value).apply()

    /**
     * Never null: a missing key reads as NOFLAGSTR, which scene conditions can compare against.
     */
    fun getFlagStr(key: String): String = sp.getString(key, NOFLAGSTR)!!

    fun removeFlag(key: String) = sp.edit().remove(key).apply()

    /**
     * Keeps the fields and the saved position in step so that a relaunch resumes here.
     */
    fun setDirecLocation(dir: String, loc: String) {
        currentDirectionOnly = dir
        currentLocationOnly = loc
        sp.edit().putString(DEFDIREC, dir).putString(DEFLOCATION, loc).apply()
    }

    fun setPrevDirecLocation(dir: String, loc: String?) =
        sp.edit().putString(DEFPREVDIREC, dir).putString(DEFPREVLOCATION, loc).apply()

    /**
     * Taps stay off for the 500 ms fade; the scene name is direction plus location, e.g. b4.
     */
    fun fadeInTo(dir: String, loc: String) {
        interactionEnabled = false
        roomView1.fadeInImgView(dir + loc, this, 500)
        Timer().schedule(FadeBackToOldStyleTask(this), 500)
    }

    /** Draws the current scene and ends any pause of taps that a finished sequence left. */
    fun updateScreen() {
        interactionEnabled = true
        // The glasses and faucet states last only until the next redraw.
        faucetRolled = false
        glassesOn = false
        drawScene(currentDirectionOnly + currentLocationOnly)
        // The back button is hidden at location 0 of every direction.
        backButton.visibility = if (currentLocationOnly == "0") View.INVISIBLE else View.VISIBLE
    }

    /** Draws a scene's base image, then the overlays and places of the scene data whose conditions hold. */
    private fun drawScene(scene: String) {
        // The base image goes first and the matching rows follow in file order, so later rows are
        // added on top.
        roomView1.addBaseImgView(scene, this)
        for (row in scenes) {
            // A row applies only to its own scene, and only when every &-separated condition is -
            // or KEY=VALUE with getFlagStr(KEY) equal to VALUE; e.g. Key=1 holds only after
            // setFlag(Key, "1").
            if (row[0] != scene || !row.last().split("&")
                    .all { it == "-" || getFlagStr(it.substringBefore("=")) == it.substringAfter("=") }
            ) continue
            // Three columns: scene, overlay image, condition.
            if (row.size == 3) {
                roomView1.addImgView(row[1], this)
                continue
            }
            // Columns 5 to 11 become the EventView fields in order; column 12 is the condition.
            val ev = EventView(this, row.subList(5, 12).map { it.takeIf { it != "-" } })
            // Left, top, width and height are hundredths of the room width, multiplied before
            // dividing; e.g. 25 in a 1080 px room gives 270 px. Heights use the width too, which
            // fits the square room.
            val r = row.subList(1, 5).map { it.toInt() * roomView1.width / 100 }
            roomView1.addView(ev, FrameLayout.LayoutParams(r[2], r[3]).apply { leftMargin = r[0]; topMargin = r[1] })
            ev.setOnTouchListener(MainActivityEventViewListener(this, ev))
            if (debugMode) ev.setBackgroundColor(randomColor())
            // Chair buttons need an eventID from 1 to 4 to index bathChairList.
            if (ev.eventName == "ChairButton") ev.text = bathChairList[ev.eventID!! - 1]
            // A dial shows its stored direction only once its open flag is 1, and both lists are
            // indexed with the same eventID.
            if (ev.eventName == "Dial" && getFlagStr(dialOpen[ev.eventID!! - 1]) == "1") {
                ev.text = getFlagStr(dialDirection[ev.eventID - 1])
            }
        }
    }

    private fun showItemBoxes() = itemBoxes.forEach {
        it.setBackgroundColor(if (it == selectedItemBox) Color.YELLOW else Color.DKGRAY)
    }

    private fun saveItems() = sp.edit().apply {
        // An empty box writes null for its key, and restoring reads that back as an empty box.
        itemBoxes.forEachIndexed { i, box -> putString(itemKeys[i], box.itemInside?.name) }
    }.apply()

    fun getItemWithEffect(name: String?) {
        // Items fill the first empty box; with a null name or all seven boxes full, nothing
        // changes and no flag is set.
        val box = itemBoxes.firstOrNull { it.itemInside == null }
        if (name == null || box == null) return
        box.itemInside = Item(name)
        saveItems()
        // The Taken flag lets scene conditions hide the place the item came from once updateScreen
        // redraws.
        setFlag("Taken$name", "1")
        playSFX(SFXGETITEM)
        updateScreen()
    }

    fun removeItem(name: String?) {
        // Only the first box holding that name is emptied; an unknown name does nothing.
        val box = itemBoxes.firstOrNull { it.itemInside?.name == name } ?: return
        box.itemInside = null
        if (box == selectedItemBox) selectedItemBox = null
        saveItems()
        showItemBoxes()
    }

    fun useItem(name: String?, flag: String, img: String, sfx: String) {
        removeItem(name)
        setFlag(flag, "1")
        // The used item's image is layered over the current scene without a redraw.
        roomView1.addImgView(img, this)
        playSFX(sfx)
    }

    /** A tap selects a filled box, a tap on the selected box opens it, a tap on the open box closes it. */
    private fun tapItemBox(box: ItemBox) {
        if (box.itemInside == null) return
        // The opened check comes first, so a tap on the open box, which is also the selected one,
        // closes it rather than opening it again.
        if (box == openedItemBox) {
            closeItemBox()
        } else if (box == selectedItemBox) {
            openItemBox(box)
        } else {
            selectedItemBox = box
            showItemBoxes()
        }
    }

    private fun openItemBox(box: ItemBox) {
        // The rating prompt appears only on the first box opening ever, since the flag survives
        // relaunches until cleanUp.
        if (getFlagStr(OPENMENUFIRSTTIME) == NOFLAGSTR) {
            setFlag(OPENMENUFIRSTTIME, "1")
            AlertDialog.Builder(this)
                .setMessage(langStr("Enjoying the game? Please rate it!", "楽しんでいますか？評価をお願いします！"))
                .setPositiveButton(langStr("Rate", "評価する"), RateAppClickListener)
                .show()
        }
        openedItemBox = box
        // Raised to TRANSZITEMBOXOPEN while open; closeItemBox lowers it again.
        box.translationZ = TRANSZITEMBOXOPEN
        for (v in listOf(blackView, admobRectView, bigItemView)) v.visibility = View.VISIBLE
        bigItemView.itemInThisView = box.itemInside
        // The item's picture is handed to OpenItemDelayTask, which runs 100 ms later.
        Timer().schedule(OpenItemDelayTask(this, bigItemView, box.itemInside), 100)
    }

    fun delayBigItem(v: BigItemView, imgName: String?) {
        if (imgName != null) v.addImgView(imgName, this)
    }

    private fun closeItemBox() {
        openedItemBox?.translationZ = TRANSZITEMBOXNORMAL
        openedItemBox = null
        for (v in listOf(blackView, admobRectView, bigItemView)) v.visibility = View.GONE
        // Keeps the first child and drops the layers added while the box was open; with one child
        // it removes none.
        bigItemView.removeViews(1, bigItemView.childCount - 1)
    }

    /** Turns a two-sided item in the open box to its other side. */
    private fun turnOpenItem() {
        val box = openedItemBox ?: return
        // Returns without change when nothing is open or the item has no partner in otherSide;
        // e.g. Dial1 becomes Dial2 and back.
        box.itemInside = Item(otherSide[box.itemInside?.name] ?: return)
        bigItemView.itemInThisView = box.itemInside
        bigItemView.switchBigItemImg(box.itemInside!!.imageName)
        // Saved so that the turned side survives a relaunch.
        saveItems()
    }

    /** Sets the flag, then shows img1 (skipped for "None"), img2 with the sound, and redraws. */
    fun openWithDelaySound(img1: String, img2: String, flag: String, sfx: String) {
        // Timeline from the call: the flag now, img1 at 500 ms, img2 with the sound at 1000 ms,
        // the redraw that turns taps back on at 2000 ms, and for the final dials a movie at 2200
        // ms. One Timer runs these tasks in order on one thread.
        setFlag(flag, "1")
        interactionEnabled = false
        val timer = Timer()
        if (img1 != "None") timer.schedule(OpenWithDelaySoundTask(this, img1), 500)
        timer.schedule(OpenWithDelaySoundImageTask(this, img2, sfx), 1000)
        timer.schedule(OpenWithDelaySoundUpdateTask(this), 2000)
        if (flag == FLAGFINALDIALSSOLVED) timer.schedule(OpenWithDelaySoundMovieTask(this), 2200)
    }

    /** The dial hint: shows the dials, opens dial currentDialParameter1, then returns to the scene. */
    fun currentDialsImage1() {
        interactionEnabled = false
        // Hint timeline: 800 ms to the dials at a1, 800 ms more to open the dial, then 1200 ms to
        // redraw the current scene.
        Timer().schedule(CurrentDialsImage2Task(this), 800)
    }

    fun currentDialsImage2() {
        // held again: the saucer's Bottle5 redraws, and so frees taps, right after the hint starts
        interactionEnabled = false
        // Always draws a1, where the dials are, whatever the current scene is.
        drawScene("a1")
        Timer().schedule(CurrentDialsImage3Task(this), 800)
    }

    fun currentDialsImage3() {
        // Marking the dial open makes the next drawScene show its direction.
        setFlag(dialOpen[currentDialParameter1 - 1], "1")
        playSFX(SFXOPENMECHA)
        drawScene("a1")
        Timer().schedule(CurrentDialsImage4Task(this), 1200)
    }

    fun currentDialsImage4() = updateScreen()

    /**
     * Advances one letter and wraps, e.g. C gives D and Z gives A; only the first character is
     * used.
     */
    fun nextLetterInBathChair(letter: String): String = if (letter == "Z") "A" else (letter[0] + 1).toString()

    fun playSFX(name: String?) {
        // Lowercases the name to match the loaded field names, so null, None or an unloaded name
        // plays nothing; it plays at full volume on both sides, with no loop and at normal rate.
        name?.lowercase()?.let { soundIds[it] }?.let { soundPool.play(it, 1f, 1f, 0, 0, 1f) }
    }

    /** Plays raw resource name ("Bottle", "TV1", ...) over the half-black view; completion redraws. */
    fun playMovie(name: String) {
        interactionEnabled = false
        blackAlphaView.visibility = View.VISIBLE
        movieView.visibility = View.VISIBLE
        movieView.setVideoURI(Uri.parse("android.resource://$packageName/" + resources.getIdentifier(name.lowercase(), "raw", packageName)))
        movieView.start()
    }

    fun watchTV1() {
        interactionEnabled = false
        playSFX(SFXSWITCH)
        // The switch sound plays now and the next step 500 ms later.
        Timer().schedule(WatchTV1DelayTask(this), 500)
    }

    fun watchTV2() {
        val timer = Timer()
        // From the call: the first movie now, the fade at 2000 ms, the second movie at 3500 ms.
        timer.schedule(WatchTV2MovieOneTask(this), 0)
        timer.schedule(WatchTV2FadeTask(this), 2000)
        timer.schedule(WatchTV2MovieTwoTask(this), 3500)
    }

    fun congratulations() {
        interactionEnabled = false
        endScreen.visibility = View.VISIBLE
        admobRectView.visibility = View.VISIBLE
        // All start transparent and are faded in by the tasks: the image at 100 ms, the buttons
        // and banner at 1000 ms, then an ad at 2000 ms.
        for (v in listOf(congratsImgView, followMeBtn, moreAppsBtn, startOverBtn, admobRectView)) v.alpha = 0f
        val timer = Timer()
        timer.schedule(CongratsImageFadeTask(this, congratsImgView), 100)
        timer.schedule(CongratsRevealTask(this, followMeBtn, moreAppsBtn, startOverBtn, admobRectView), 1000)
        timer.schedule(InterstitialAdTask(this), 2000)
    }

    private fun openPage(url: Int) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))))

    /**
     * Only a successful load stores the ad; a failed one leaves the field null.
     */
    fun loadAdmobInterstitial() = InterstitialAd.load(
        this, getString(R.string.interstitial_ad_unit_id), AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        })

    fun loadRewardedAd() = RewardedAd.load(
        this, getString(R.string.rewarded_ad_unit_id), AdRequest.Builder().build(),
        object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })

    /** Shows the loaded interstitial and reloads it later; with none loaded, the rewarded ad. */
    fun showAdmobInterstitialAd() {
        val ad = interstitialAd
        if (ad != null) {
            // Cleared before showing so that the same ad is never shown twice; the reload comes
            // 1000 ms later.
            interstitialAd = null
            ad.show(this)
            Timer().schedule(AdmobInterstitialReloadTask(this), 1000)
        } else {
            // With neither ad loaded, nothing is shown.
            rewardedAd?.let {
                rewardedAd = null
                it.show(this, RewardedAdListener(this))
            }
        }
    }
}
