package com.module.gamevaluelibrary.data

/**
 * One seven-day sign-in: currentDay 1..7, signToday 1 = signed, times a day, interval in ms to the
 * next allowed sign-in, sumTimes the combined daily cap (null before the first sign-in ever).
 */
class SignInResult {
    var awards: List<AwardData>? = null
    var currentDay: Int = 1
    var signToday: Int = 0
    var times: Int = 0
    var remainingTimes: Int = 0
    var sumTimes: Int? = null
    var remainingDoubleTimes: Int? = null
    var interval: Long = 0
}
