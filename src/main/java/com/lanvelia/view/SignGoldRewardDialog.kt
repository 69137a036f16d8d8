package com.lanvelia.view

import android.app.Activity

/** The coin reward of a sign-in; day is the count of days signed, shown in the title. */
class SignGoldRewardDialog(activity: Activity, private val day: Int) : RewardDialog(activity) {
    override fun title(): CharSequence = if (day > 0) "签到成功，已签%d天".format(day) else "签到成功"
}
