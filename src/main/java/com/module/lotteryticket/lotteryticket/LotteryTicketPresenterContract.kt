package com.module.lotteryticket.lotteryticket

/** The voucher-lottery presenter; its view is LotteryTicketCallback. */
interface LotteryTicketPresenterContract {
    fun loadVoucherList()

    fun loadTopTip()

    fun loadBeforeInfo(voucherRecordId: String)

    fun postVoucherBet(voucherRecordId: String)

    fun postLotteryTicketTracker(reqType: String?, awardId: String?)
}
