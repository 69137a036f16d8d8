/*
 * Runs one exchange of the smallest amount tier to WeChat through the balance presenter. start
 * builds a BalancePresenter over balanceView, which keeps the presenter it is handed, and asks for
 * the amount types. The reply picks a tier and requests the withdrawal, and the withdrawal result
 * ends in finish. finish toasts when asked and calls Callback once for each run that reaches it.
 */
package com.module.mealsignlibrary.exchange

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanvelia.balance.BalanceCallback
import com.lanvelia.balance.BalanceConfig
import com.lanvelia.balance.BalanceManager
import com.lanvelia.balance.BalancePresenter
import com.lanvelia.balance.IBalancePresenter
import com.lanvelia.data.AmountType
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.ToastUtil
import com.module.library.utils.AppInfoUtils
import com.module.mealsignlibrary.R

/**
 * The welfare exchange: withdraws the lowest tier to WeChat and reports the outcome, unless
 * [lifecycleOwner] is gone by then. [showResult] also toasts it.
 */
class WelfareExchangeTask(
    private val activity: FragmentActivity?,
    private val lifecycleOwner: LifecycleOwner,
    private val showResult: Boolean,
    private val callback: Callback
) {

    interface Callback {
        fun onSuccess()
        fun onFailed()
    }

    private var presenter: IBalancePresenter? = null

    /**
     * start relies on BalancePresenter passing itself to setPresenter here; until it does,
     * presenter is null and the safe calls do nothing.
     */
    private val balanceView = object : BalanceCallback {
        override fun setPresenter(presenter: IBalancePresenter) {
            this@WelfareExchangeTask.presenter = presenter
        }

        override fun onAmountTypesLoaded(amountTypes: List<AmountType>?) {
            // Smallest by AmountType's own ordering; a null or empty list, or a tier with no times
            // left, fails without any request.
            val tier = amountTypes?.minOrNull()
            if (tier == null || tier.times <= 0) {
                finish(false, null)
                return
            }
            presenter?.requestWithdraw(BalanceConfig.wechatType(), tier.amount.toFloat(), null, "0", null)
        }

        override fun onWithdrawResult(result: RequestWithdrawResult) {
            finish(result.isResultOk, result.msg)
        }
    }

    fun start() {
        BalancePresenter(balanceView)
        // With no stored install version the current version code is sent for it too, e.g. code 57
        // gives "57" twice.
        val installVersion = SpHelper.getInstance().getInt("install_version", 0)
        val versionCode = AppInfoUtils.getVersionCode().toString()
        presenter?.loadAmountTypes(
            BalanceConfig.getExchangeType(),
            versionCode,
            AppInfoUtils.getVersionName(),
            if (installVersion == 0) versionCode else installVersion.toString()
        )
    }

    private fun finish(ok: Boolean, msg: String?) {
        // Below CREATED the result is dropped: no toast and neither callback.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        if (showResult && activity != null) {
            ToastUtil.show(activity, if (ok) activity.getString(R.string.meal_sign_exchange_success) else msg
                ?: activity.getString(R.string.meal_sign_exchange_failed))
        }
        if (ok) {
            BalanceManager.refresh()
            callback.onSuccess()
        } else {
            callback.onFailed()
        }
    }
}
