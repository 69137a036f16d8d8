package com.module.lotteryticket.data

import com.lanvelia.data.BaseResult

/** One lottery round: a bet costs `cost` vouchers; myBets counts this user's bets. */
class VoucherRecord {
    var voucherRecordId: String? = null
    var title: String? = null
    var cost: Int = 0
    var myBets: Int = 0
    var drawTime: String? = null
}

/** The top tip: the user's vouchers. */
class VoucherUserResult : BaseResult() {
    var data: Data? = null

    class Data {
        var voucherCount: Int = 0
        var tip: String? = null
    }
}

class VoucherListResult : BaseResult() {
    var data: Data? = null

    class Data {
        var records: List<VoucherRecord>? = null
    }
}

/** Before a bet: the round and the vouchers the user holds. */
class VouchBeforeInfoResult : BaseResult() {
    var data: Data? = null

    class Data {
        var record: VoucherRecord? = null
        var voucherCount: Int = 0
    }
}

/** After a bet: the round with the new count and the vouchers left. */
class VoucherBetResult : BaseResult() {
    var data: Data? = null

    class Data {
        var record: VoucherRecord? = null
        var voucherCount: Int = 0
    }
}

class LotteryTicketGoldData : BaseResult() {
    var data: Data? = null

    class Data {
        var voucherCount: Int = 0
    }
}
