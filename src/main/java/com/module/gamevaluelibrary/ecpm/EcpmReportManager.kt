/*
 * Records whether an ecpm value needed reporting and, if it did, follows that report's progress in
 * one shared state that callers can read but not set.
 */
package com.module.gamevaluelibrary.ecpm

import com.lanvelia.global.util.LogUtil
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GVPresenter

/**
 * ecpm上报管理
 */
object EcpmReportManager {

    enum class ReportState {
        LOADING, SUCCESS, FAILURE, UNNECESSARY
    }

    /**
     * Stays null until report is first called. Each call, and each later callback, overwrites it,
     * so it holds the last state set.
     */
    var reportState: ReportState? = null
        private set

    fun report(ecpm: Float?) {
        LogUtil.d("EcpmReport", "report: ecpm->$ecpm")
        // A null or -1 ecpm skips the network call.
        if (ecpm == null || ecpm == -1f) {
            reportState = ReportState.UNNECESSARY
        } else {
            reportState = ReportState.LOADING
            GVPresenter(object : GVCallback() {
                override fun onReportEcpmFailure(message: String) {
                    super.onReportEcpmFailure(message)
                    reportState = ReportState.FAILURE
                }

                override fun onReportEcpmSuccess() {
                    super.onReportEcpmSuccess()
                    reportState = ReportState.SUCCESS
                }
            }).reportEcpm(ecpm)
        }
    }
}
