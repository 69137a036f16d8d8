package com.lanvelia

/** An ad event inside a reward dialog: the ad id and what happened (shown, clicked, closed...). */
class AdEvent(val adId: String?, val action: String)
