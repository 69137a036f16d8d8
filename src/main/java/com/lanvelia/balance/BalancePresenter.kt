/*
 * Fetches withdrawal tiers, low-threshold slots and withdrawal results from the backend and hands
 * them either to a BalanceCallback or to a target lambda, depending on which constructor built the
 * presenter. Each call takes a new AppApi from HttpManager and does nothing when that is null.
 * Failures of the tier and slot calls are only logged. A withdrawal always reports back to the
 * view, even on a network error. After a successful one, the presenter asks BalanceManager.load
 * for the balance and passes it on.
 */
package com.lanvelia.balance

import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import org.json.JSONObject

/**
 * Tiers, low-threshold slots and withdrawals for a BalanceCallback. The lambda form instead gets,
 * after loadAmountTypes, the coins of the next tier the user has not reached (else the highest
 * tier) and the user's coins.
 */
class BalancePresenter private constructor(
    private val view: BalanceCallback?,
    private val onTarget: ((targetCoin: Double, coin: Int) -> Unit)?
) : IBalancePresenter {

    constructor(view: BalanceCallback) : this(view, null)

    constructor(onTarget: (targetCoin: Double, coin: Int) -> Unit) : this(null, onTarget)

    /**
     * Only the callback form registers itself, because the lambda form has no view to attach to.
     */
    init {
        view?.setPresenter(this)
    }

    /**
     * Built on each call from HttpManager's current instance, which is rebuilt when the base URL
     * setting changes; a null instance makes the request a no-op.
     */
    private fun api(): AppApi? = HttpManager.getInstance()?.create(AppApi::class.java)

    override fun loadAmountTypes(type: String, versionCode: String, versionName: String, installVersion: String) {
        api()?.amountTypes(type, versionCode, versionName, installVersion)
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result ->
                if (!result.isResultOk) {
                    LogUtil.e(TAG, "amount types: ${result.msg}")
                    return@subscribe
                }
                // Uses AmountType's own ordering, and the firstOrNull pick below takes the first
                // tier above the coins in that order.
                val list = result.data?.sorted()
                view?.onAmountTypesLoaded(list)
                val callback = onTarget
                // An empty or null list skips the lambda, since list.last() would throw on an
                // empty list.
                if (callback != null && !list.isNullOrEmpty()) {
                    BalanceManager.load { balance ->
                        val coin = balance.data?.coin ?: 0
                        // With tiers listed as 3000, 10000 and 50000 coins and a balance of 12000,
                        // the target is 50000; with 60000 coins no tier is above, so the last one,
                        // 50000, is used; a tier equal to the coins counts as reached.
                        val target = list.firstOrNull { it.coinAmount > coin } ?: list.last()
                        callback(target.coinAmount, coin)
                    }
                }
            }, { LogUtil.e(TAG, "amount types: $it") })
    }

    override fun refresh() {
        api()?.smallWithdrawals()
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result ->
                if (result.isResultOk) view?.onSmallWithdrawalsResult(result) else LogUtil.e(TAG, "small: ${result.msg}")
            }, { LogUtil.e(TAG, "small: $it") })
    }

    override fun requestWithdraw(type: String, amount: Float, acWithdrawId: String?, amountType: String, gameCode: String?) {
        // A null acWithdrawId or gameCode removes that key, because JSONObject.put with null drops
        // the mapping.
        withdraw(JSONObject().put("type", type).put("amount", amount.toDouble()).put("acWithdrawId", acWithdrawId)
            .put("amountType", amountType).put("gameCode", gameCode))
    }

    /**
     * This account form sends account and name instead of amountType and gameCode.
     */
    override fun requestWithdraw(type: String, account: String, name: String, amount: Float, acWithdrawId: String?) {
        withdraw(JSONObject().put("type", type).put("account", account).put("name", name)
            .put("amount", amount.toDouble()).put("acWithdrawId", acWithdrawId))
    }

    private fun withdraw(json: JSONObject) {
        api()?.withdraw(HttpManager.jsonBody(json))
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result ->
                view?.onWithdrawResult(result)
                // The view gets the withdraw result first and then, only on success, the reloaded
                // balance.
                if (result.isResultOk) BalanceManager.load { view?.onBalanceResult(it) }
            }, {
                LogUtil.e(TAG, "withdraw: $it")
                // The error becomes a result with the default code -1, so isResultOk is false and
                // the view gets the message to show.
                view?.onWithdrawResult(RequestWithdrawResult().apply { msg = "网络异常，请稍后重试" })
            })
    }

    companion object {
        private const val TAG = "BalancePresenter"
    }
}
