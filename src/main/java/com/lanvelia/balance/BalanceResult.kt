package com.lanvelia.balance

import com.lanvelia.data.BaseResult

/** coin: the coins; money: yuan (10000 coins = 1 yuan). */
class BalanceResult : BaseResult() {
    var data: Data? = null

    class Data {
        var coin: Int = 0
        var money: Double = 0.0
    }
}
