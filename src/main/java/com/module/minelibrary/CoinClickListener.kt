package com.module.minelibrary

import android.view.View
import com.module.library.arounter.ARouterHelper

/**
 * A tap on the coin account opens the withdrawal screen, where coins are exchanged.
 */
object CoinClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouterHelper.navigate("/exchangeModule/exchangeModule/ExchangeActivity")
    }
}
