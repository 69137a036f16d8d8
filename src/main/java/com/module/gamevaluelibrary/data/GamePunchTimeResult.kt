/*
 * A plain holder filled from the server's gamePunchTime extension. Every field has a non-null
 * default except the two timestamps, so a missing field reads as empty, zero or false.
 */
package com.module.gamevaluelibrary.data

/**
 * The eight punch slots; resetTime is the hour the day's counts reset.
 */
class GamePunchTimeResult {
    var resetTime: Int = 0
    var punchTimes: List<PunchTimeEntity> = emptyList()

    class PunchTimeEntity(
        var title: String = "",
        var desc: String = "",
        var bgResource: String = "",
        var ltvImages: String = "",
        var ltvJson: String = "",
        var punchTime: Long? = null,
        var remainTimes: Int = 0,
        var punchable: Boolean = false
    ) {
        var id: String = ""
        var dayTimes: Int = 0
        var award: PunchAward = PunchAward()
        var cdPunchTime: Long? = null
    }

    class PunchAward {
        var amount: Int = 0
    }
}
