package com.module.minelibrary

import android.view.View
import com.module.library.arounter.ARouterHelper

/**
 * A tap on the cash account opens the withdrawal screen.
 */
object CashClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouterHelper.navigate("/exchangeModule/exchangeModule/ExchangeActivity")
    }
}
