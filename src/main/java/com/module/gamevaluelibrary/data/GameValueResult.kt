package com.module.gamevaluelibrary.data

import com.lanvelia.data.BaseResult

/**
 * The backend's answer to a game start or finish; which parts are set depends on the game code.
 * Times are in seconds.
 */
class GameValueResult : BaseResult() {
    var data: Data? = null

    class Data {
        var extensions: Extensions? = null
        var exts: Exts? = null
        var ads: Ads? = null
        var awards: List<AwardData>? = null
        var awardExtra: AwardExtra? = null
        var balances: List<Balance>? = null
        var currentLevel: Int? = null
        var totalLevel: Int? = null
        var countdown: Int? = null
        var nextCountdown: Int = 0
    }

    class Extensions {
        var gameRandomAward: RandomAward? = null
        var gameOtherConfig: GameOtherConfig? = null
        var gameNewPlayerAward: GameNewPlayerAward? = null
        var gameHighSignin: SignInResult? = null
        var gameHighSignin__Normal: SignInResult? = null
        var gamePunchTime: GamePunchTimeResult? = null
        var gameCharge: GameCharge? = null
    }

    class RandomAward {
        var interval: Int? = null
        var list: List<AwardData>? = null
    }

    class GameCharge {
        var commonAwards: List<Any>? = null
    }

    class Exts {
        var userInfo: UserInfo? = null
    }

    class UserInfo {
        var activeDay: Int? = null
    }

    class Ads {
        var actual: AdsControl? = null
    }

    /** video 1 = the next claim needs a video first. */
    class AdsControl {
        var video: Int? = null
    }

    /** type 1 = a double is offered. */
    class AwardExtra {
        var type: Int? = null
    }

    /** Coins after the award. */
    class Balance {
        var amount: Int? = null
    }
}
