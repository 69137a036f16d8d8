/*
 * Receives lottery voucher results: pre-bet info, user data, the bet outcome and the voucher list.
 * It also has one error callback with a message, a refresh request and setPresenter, which links
 * the presenter.
 */
package com.module.lotteryticket.lotteryticket;

import com.module.lotteryticket.data.VouchBeforeInfoResult;
import com.module.lotteryticket.data.VoucherBetResult;
import com.module.lotteryticket.data.VoucherListResult;
import com.module.lotteryticket.data.VoucherUserResult;

public interface LotteryTicketCallback {

    void onVoucherBeforeInfo(VouchBeforeInfoResult vouchBeforeInfoResult);

    void onVoucherUser(VoucherUserResult voucherUserResult);

    void onVoucherBet(VoucherBetResult voucherBetResult);

    void onVoucherList(VoucherListResult voucherListResult);

    void onError(String message);

    void onRefresh();

    void setPresenter(LotteryTicketPresenterContract presenter);
}
