package com.module.gamevaluelibrary.data

/**
 * Three-day login awards. taked: "0" not yet, "1" can be exchanged, "2" exchanged.
 */
class GameNewPlayerAward {
    var awards: List<Award>? = null

    class Award {
        var taked: String? = null
        var award: AwardX? = null

        fun alreadyExchanged(): Boolean = taked == "2"

        /** amount in coins, frequency in login days. */
        class AwardX {
            var id: String? = null
            var amountType: String? = null
            var amount: Int? = null
            var frequency: String? = null
        }
    }
}
