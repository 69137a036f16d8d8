package com.lanvelia.view

import android.app.Activity

/** The coin reward of a task (box, random coin, step exchange, punch card). */
class NormalGoldRewardDialog(activity: Activity) : RewardDialog(activity)
