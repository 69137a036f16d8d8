package com.module.lotteryticket.lotteryticket

/** The voucher lottery's view (LotteryTicketCallback) and presenter. */
interface LotteryTicketContract {
    interface View : LotteryTicketCallback

    interface Presenter : LotteryTicketPresenterContract
}
