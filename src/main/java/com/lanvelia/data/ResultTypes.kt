/*
 * Gson shapes for the backend's step, upload, task-report, gold-status and low-threshold
 * withdrawal answers. Each result class adds one data field to BaseResult's code and message.
 */
package com.lanvelia.data

class Step {
    var todaySteps: Int = 0
}

class UploadStepData : BaseResult() {
    var data: Data? = null

    class Data {
        /**
         * Stays null when the answer carries no addCoin, unlike the zero defaults of the other
         * classes.
         */
        var addCoin: Int? = null
    }
}

class ReportReturn {
    var awardAmount: Int = 0
    var currentAmount: Int = 0
    var canDouble: Boolean = false
    var umkDouble: Boolean = false
}

class ReportResult : BaseResult() {
    var data: ReportReturn? = null
}

class GoldStatusData {
    var before: String? = null
}

class SmallwithdrawalsResult : BaseResult() {
    var data: SmallwithdrawalsData? = null
}

class SmallwithdrawalsData {
    var acWithdrawResp: List<SmallwithdrawalsResp>? = null

    /** A low-threshold slot; withdrawAmount is in yuan, withdrawFlag 1 = open now. */
    class SmallwithdrawalsResp : AmountType() {
        var id: String? = null
        var withdrawAmount: Double? = null
        var withdrawFlag: Int? = null
        var title: String? = null
        var leftCount: Int? = null
    }
}
