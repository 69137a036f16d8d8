package com.module.minelibrary

import android.view.View
import com.lanvelia.stat.StatManager
import com.module.library.arounter.ARouterHelper

/**
 * A tap on the cash account opens the withdrawal screen.
 */
object CashClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        StatManager.getInstance().onEvent("现金账户-点击", "")
        ARouterHelper.navigate("/exchangeModule/exchangeModule/ExchangeActivity")
    }
}
