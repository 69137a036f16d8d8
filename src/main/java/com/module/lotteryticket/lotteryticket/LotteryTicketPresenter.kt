/*
 * Presents the lottery-ticket screen's data: each load or post method builds a call on the HTTP
 * API, runs it through the shared scheduler transformer and forwards an ok result to the matching
 * view callback. The presenter registers itself with the view when constructed, and the view then
 * drives it by calling these methods. No state is kept between calls, so requests can run in any
 * order and overlap.
 */
package com.module.lotteryticket.lotteryticket

import android.text.TextUtils
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import com.module.lotteryticket.data.LotteryTicketGoldData
import com.module.lotteryticket.data.VouchBeforeInfoResult
import com.module.lotteryticket.data.VoucherBetResult
import com.module.lotteryticket.data.VoucherListResult
import com.module.lotteryticket.data.VoucherUserResult
import com.module.lotteryticket.http.LotteryTicketHttpApi
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * A non-ok result goes to onError with its msg. A thrown error is only logged, and the view gets
 * no callback, except for a bet, whose error goes to onError with no msg.
 */
class LotteryTicketPresenter(private val mView: LotteryTicketContract.View) : LotteryTicketContract.Presenter {

    /**
     * Runs in the tracker chain after the scheduler transform; apply hands back the very object it
     * receives, so the subscriber sees the same result.
     */
    object GoldResultMapper : Function<LotteryTicketGoldData, LotteryTicketGoldData> {
        override fun apply(data: LotteryTicketGoldData) = data.checkResult()

        private fun LotteryTicketGoldData.checkResult(): LotteryTicketGoldData {
            return apply {
                if (isResultOk()) {

                } else {

                }
            }
        }
    }

    /**
     * Each error logger writes the throwable under TAG; as objects they are single instances
     * shared by every request of their kind.
     */
    object VoucherListErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.e(TAG, t)
        }
    }

    object UserInfoErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.e(TAG, t)
        }
    }

    object BeforeInfoErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.e(TAG, t)
        }
    }

    object BetErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.e(TAG, t)
        }
    }

    object GoldErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtil.e(TAG, t)
        }
    }

    /**
     * Registering here means the view holds this presenter before any load method can be called.
     */
    init {
        mView.setPresenter(this)
    }

    override fun loadVoucherList() {

        // Every step uses a safe call, so if getInstance or create yields null, no request is made
        // and the view gets no callback at all.
        HttpManager.getInstance()?.create(LotteryTicketHttpApi::class.java)?.voucherList()
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result: VoucherListResult ->
                if (result.isResultOk()) {
                    mView.onVoucherList(result)
                } else {
                    mView.onError(result.msg)
                }
            }, VoucherListErrorLogger)
    }

    override fun loadTopTip() {

        HttpManager.getInstance()?.create(LotteryTicketHttpApi::class.java)?.voucherUser()
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result: VoucherUserResult ->
                if (result.isResultOk()) {
                    mView.onVoucherUser(result)
                } else {
                    mView.onError(result.msg)
                }
            }, UserInfoErrorLogger)
    }

    /**
     * The record id goes to the API unchanged; an empty id is not filtered out here.
     */
    override fun loadBeforeInfo(voucherRecordId: String) {
        HttpManager.getInstance()?.create(LotteryTicketHttpApi::class.java)?.voucherBefore(voucherRecordId)
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result: VouchBeforeInfoResult ->
                if (result.isResultOk()) {
                    mView.onVoucherBeforeInfo(result)
                } else {
                    mView.onError(result.msg)
                }
            }, BeforeInfoErrorLogger)
    }

    override fun postVoucherBet(voucherRecordId: String) {

        // Unlike the other requests, a thrown error here still reaches the view, through onError
        // with a null msg, after being logged.
        HttpManager.getInstance()?.create(LotteryTicketHttpApi::class.java)?.voucherBet(voucherRecordId)
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ result: VoucherBetResult ->
                if (result.isResultOk()) {
                    mView.onVoucherBet(result)
                } else {
                    mView.onError(result.msg)
                }
            }, { BetErrorLogger.accept(it); mView.onError(null) })
    }

    /**
     * Null or empty arguments are left out of uaStatus. For example, reqType "a" and awardId null
     * give uaStatus {"reqType":"a"}, which is then stored in the body as a JSON string rather than
     * a nested object, beside activityId "47".
     */
    override fun postLotteryTicketTracker(reqType: String?, awardId: String?) {
        val uaStatus = JSONObject()
        val body = JSONObject()
        if (!TextUtils.isEmpty(reqType)) uaStatus.put("reqType", reqType)
        if (!TextUtils.isEmpty(awardId)) uaStatus.put("awardId", awardId)
        body.put("uaStatus", uaStatus.toString())
        body.put("activityId", "47")
        val requestBody = RequestBody.create("application/json".toMediaType(), body.toString())

        HttpManager.getInstance()?.create(LotteryTicketHttpApi::class.java)?.goldResult(requestBody)
            ?.compose(HttpSchedulers.transformer())
            ?.map(GoldResultMapper)
            ?.subscribe({ result: LotteryTicketGoldData ->
                if (result.isResultOk()) {
                    // An ok tracker result is not passed on; the view is only told to refresh.
                    mView.onRefresh()
                } else {
                    mView.onError(result.msg)
                }
                // The result is logged after either branch, but not when the request throws.
                LogUtil.d(TAG, "result:$result")
            }, GoldErrorLogger)
    }

    companion object {
        /**
         * Shared by every error logger and the debug log, so all entries from this presenter carry
         * the same tag.
         */
        private const val TAG = "LotteryTicketPresenter"
    }

}
