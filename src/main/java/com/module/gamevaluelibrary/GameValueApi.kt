/*
 * Retrofit declarations for the game-value and invite endpoints, each returning an RxJava
 * Observable of BaseResult or a subclass. GVPresenter uses the four game calls with a JSON
 * RequestBody. The invite calls also take a body, except getInviteAwards, and bindInviteCode also
 * sends the code as a query parameter.
 */
package com.module.gamevaluelibrary

import com.lanvelia.data.BaseResult
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.gamevaluelibrary.data.InviteCodeResult
import com.module.gamevaluelibrary.data.UserInviteInfoResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GameValueApi {
    @POST("game/start")
    fun startGame(@Body body: RequestBody): Observable<GameValueResult>

    @POST("game/finish")
    fun finishGame(@Body body: RequestBody): Observable<GameValueResult>

    @POST("game/adState")
    fun reportAdState(@Body body: RequestBody): Observable<BaseResult>

    @POST("game/ecpm")
    fun reportEcpm(@Body body: RequestBody): Observable<BaseResult>

    @POST("invite/info")
    fun getUserInviteInfo(@Body body: RequestBody): Observable<UserInviteInfoResult>

    @GET("invite/awards")
    fun getInviteAwards(): Observable<InviteCodeResult>

    @POST("invite/bind")
    fun bindInviteCode(@Query("inviteCode") inviteCode: String, @Body body: RequestBody): Observable<InviteCodeResult>
}
