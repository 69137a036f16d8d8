/*
 * Retrofit declarations of the backend calls, each returning an RxJava Observable that
 * HttpManager's client runs with the device id header and, once logged in, the token header. The
 * POST calls take a JSON RequestBody such as HttpManager.jsonBody builds, and the GET calls take
 * query parameters or nothing. Paths are relative to the base URL.
 */
package com.lanvelia.global.util.http

import com.lanvelia.balance.BalanceResult
import com.lanvelia.data.AmountType
import com.lanvelia.data.DataResult
import com.lanvelia.data.ReportResult
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.data.SmallwithdrawalsResult
import com.lanvelia.data.Step
import com.lanvelia.data.Task
import com.lanvelia.data.UploadStepData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's user, switch, balance, withdrawal, step and task calls. */
interface AppApi {
    @POST("login")
    fun login(@Body body: RequestBody): Observable<DataResult<UserManager.LoginInfo>>

    /** The ad switches, open or closed by AdSwitchType label. */
    @GET("switches")
    fun switches(): Observable<DataResult<Map<String, Boolean>>>

    @GET("balance")
    fun balance(): Observable<BalanceResult>

    /**
     * All four values go as query parameters, and BalancePresenter passes them through unchanged.
     */
    @GET("withdraw/tiers")
    fun amountTypes(
        @Query("type") type: String,
        @Query("versionCode") versionCode: String,
        @Query("versionName") versionName: String,
        @Query("installVersion") installVersion: String
    ): Observable<DataResult<List<AmountType>>>

    @GET("withdraw/small")
    fun smallWithdrawals(): Observable<SmallwithdrawalsResult>

    @POST("withdraw")
    fun withdraw(@Body body: RequestBody): Observable<RequestWithdrawResult>

    @GET("steps")
    fun steps(): Observable<DataResult<Step>>

    @POST("steps/upload")
    fun uploadSteps(@Body body: RequestBody): Observable<UploadStepData>

    @GET("tasks")
    fun tasks(): Observable<DataResult<List<Task>>>

    /**
     * Answers with the reward report inside ReportResult.
     */
    @POST("tasks/complete")
    fun completeTask(@Body body: RequestBody): Observable<ReportResult>
}
