package com.lanvelia.balance

import com.lanvelia.data.AmountType
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.data.SmallwithdrawalsResult

/** The balance view: every event has an empty default. */
interface BalanceCallback {
    fun setPresenter(presenter: IBalancePresenter) {}

    fun onAmountTypesLoaded(amountTypes: List<AmountType>?) {}

    fun onWithdrawResult(result: RequestWithdrawResult) {}

    fun onSmallWithdrawalsResult(smallwithdrawalsResult: SmallwithdrawalsResult) {}

    fun onBalanceResult(balanceResult: BalanceResult?) {}
}

interface IBalancePresenter {
    /** Loads the withdrawal tiers (ascending by amount). */
    fun loadAmountTypes(type: String, versionCode: String, versionName: String, installVersion: String)

    /** Loads the low-threshold withdrawal slots. */
    fun refresh()

    /** WeChat withdrawal of amount yuan; gameCode names a three-day award's game. */
    fun requestWithdraw(type: String, amount: Float, acWithdrawId: String?, amountType: String, gameCode: String?)

    /** Alipay withdrawal of amount yuan to the account. */
    fun requestWithdraw(type: String, account: String, name: String, amount: Float, acWithdrawId: String?)
}
