package com.lanvelia.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import java.util.Locale

/** Holds the user's balance: refresh fetches it and posts it to the one LiveData. */
object BalanceManager {
    private val balance = MutableLiveData<MyBalance>()

    fun refresh() {
        load(null)
    }

    fun balanceLiveData(): LiveData<MyBalance> = balance

    /** Coins of the last fetched balance, 0 before the first. */
    fun getCoin(): Int = balance.value?.coin ?: 0

    /** The coins as the statistics' reward_value. */
    fun rewardValue(): String = getCoin().toString()

    internal fun load(then: ((BalanceResult) -> Unit)?) {
        HttpManager.getInstance()?.create(AppApi::class.java)?.balance()
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result ->
                val data = result.data
                if (result.isResultOk && data != null) {
                    balance.value = MyBalance(data.coin, String.format(Locale.US, "%.2f", data.money), data.coin, data.money.toFloat())
                }
                then?.invoke(result)
            }, { LogUtil.e("BalanceManager", "refresh: $it") })
    }
}
