/*
 * Reward callback that logs the reward and schedules another rewarded ad to load three seconds
 * later.
 */
package com.mivovex.escapeinn

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import java.util.Timer
import kotlin.concurrent.schedule

class RewardedAdListener internal constructor(private val activity: MainActivity) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // The Timer runs its block on a background thread, so the load is posted back to the UI
        // thread.
        Timer().schedule(
            3000
        ) { activity.runOnUiThread { activity.loadRewardedAd() } }
        println("Admob Reward Showed!")
    }
}
