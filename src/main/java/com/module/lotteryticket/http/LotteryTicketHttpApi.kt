/*
 * Retrofit endpoints of the voucher lottery: the round list, the user summary, the pre-bet info
 * and the bet itself. The pre-bet info and the bet are keyed by voucherRecordId in the query
 * string, and the gold result is posted with a request body. Each answer is a BaseResult subclass
 * whose data holds the parsed fields.
 */
package com.module.lotteryticket.http

import com.module.lotteryticket.data.LotteryTicketGoldData
import com.module.lotteryticket.data.VouchBeforeInfoResult
import com.module.lotteryticket.data.VoucherBetResult
import com.module.lotteryticket.data.VoucherListResult
import com.module.lotteryticket.data.VoucherUserResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LotteryTicketHttpApi {
    @GET("voucher/list")
    fun voucherList(): Observable<VoucherListResult>

    @GET("voucher/user")
    fun voucherUser(): Observable<VoucherUserResult>

    @GET("voucher/before")
    fun voucherBefore(@Query("voucherRecordId") voucherRecordId: String): Observable<VouchBeforeInfoResult>

    @POST("voucher/bet")
    fun voucherBet(@Query("voucherRecordId") voucherRecordId: String): Observable<VoucherBetResult>

    @POST("voucher/goldResult")
    fun goldResult(@Body body: RequestBody): Observable<LotteryTicketGoldData>
}
