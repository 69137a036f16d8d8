/*
 * Sends invite requests to the game value API and turns each response into a success or failure
 * call on the InviteCallback that was passed in. That callback is given this presenter during
 * construction. loadInviteInfo and inputInviteCode build the same JSON body of game code, cache
 * flags, timestamp and app version and channel, while loadInviteAwards sends no body. Each
 * response is split by isResultOk(): a result that is not ok passes on the server's msg, and a
 * thrown error passes a fixed message and is logged. If HttpManager.getInstance() or create
 * returns null, the safe-call chain stops, so no callback fires.
 */
package com.module.gamevaluelibrary.invite

import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import com.lanvelia.out.MoneySdk
import com.module.gamevaluelibrary.GameValueApi
import com.module.gamevaluelibrary.data.InviteCodeResult
import com.module.gamevaluelibrary.data.UserInviteInfoResult
import com.module.library.utils.AppInfoUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.json.JSONObject

class InviteCodePresenter(private val mView: InviteCallback)
    : InviteCodePresenterContract {

    private val TAG = "InviteCodePresenter"

    /**
     * The view receives its presenter before any load method can be called on this instance.
     */
    init {
        mView.setPresenter(this)
    }

    /**
     * The body is built fresh on each call, so the timestamp is this request's time in epoch
     * milliseconds.
     */
    override fun loadInviteInfo(gameCode: String) {
        val paramsJson = JSONObject()
        paramsJson.put("gameCode", gameCode)
        // All three cache flags are sent as the fixed value 1.
        paramsJson.put("cachedInterstitial", 1)
        paramsJson.put("cachedVideo", 1)
        paramsJson.put("cachedNative", 1)
        paramsJson.put("timestamp", System.currentTimeMillis())
        val bizAction = JSONObject()
        bizAction.put("productversionname", AppInfoUtils.getVersionName())
        bizAction.put("productversioncode", AppInfoUtils.getVersionCode())
        bizAction.put("channel", MoneySdk.getChannel())
        paramsJson.put("bizAction", bizAction)
        val body = RequestBody.create(
            "application/json".toMediaType(),
            paramsJson.toString()
        )

        HttpManager.getInstance()?.create(
            GameValueApi::class.java)?.getUserInviteInfo(body)
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe(Consumer<UserInviteInfoResult> {
                if (it.isResultOk()) {
                    mView.onLoadInviteInfoSuccess(it)
                } else {
                    // The server's msg is passed on unchanged.
                    mView.onLoadInviteInfoFailure(it.msg)
                }
            }, Consumer<Throwable> {
                // The view is told first, then the throwable is logged.
                mView.onLoadInviteInfoFailure("请求失败")
                LogUtil.e(TAG, it)
            })
    }

    /**
     * No request body is sent here. Failures go to onLoadInviteAwardsFailure, not
     * onLoadInviteInfoFailure.
     */
    override fun loadInviteAwards() {
        HttpManager.getInstance()?.create(
            GameValueApi::class.java)?.getInviteAwards()?.compose(HttpSchedulers.transformer())
            ?.subscribe(Consumer<InviteCodeResult> {
                if (it.isResultOk()) {
                    mView.onLoadInviteAwardsSuccess(it)
                } else {
                    mView.onLoadInviteAwardsFailure(it.msg)
                }
            }, Consumer<Throwable> {
                mView.onLoadInviteAwardsFailure("请求失败")
                LogUtil.e(TAG, it)
            })
    }

    /**
     * The body matches loadInviteInfo's field for field. The invite code goes to bindInviteCode as
     * a separate argument, not inside the JSON.
     */
    override fun inputInviteCode(inviteCode:String, gameCode: String) {
        val paramsJson = JSONObject()
        paramsJson.put("gameCode", gameCode)
        paramsJson.put("cachedInterstitial", 1)
        paramsJson.put("cachedVideo", 1)
        paramsJson.put("cachedNative", 1)
        paramsJson.put("timestamp", System.currentTimeMillis())
        val bizAction = JSONObject()
        bizAction.put("productversionname", AppInfoUtils.getVersionName())
        bizAction.put("productversioncode", AppInfoUtils.getVersionCode())
        bizAction.put("channel", MoneySdk.getChannel())
        paramsJson.put("bizAction", bizAction)
        val body = RequestBody.create(
            "application/json".toMediaType(),
            paramsJson.toString()
        )
        HttpManager.getInstance()?.create(
            GameValueApi::class.java)?.bindInviteCode(inviteCode, body)
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe(Consumer<InviteCodeResult> {
                if (it.isResultOk()) {
                    mView.onInputInviteCodeSuccess(it)
                } else {
                    // Only this exact server text is replaced. Any other message reaches
                    // onInputInviteCodeFailure unchanged.
                    if (it.msg == "invite code is not exist[null]") {
                        // This writes into the result object itself, so the view receives the
                        // replaced text.
                        it.msg = "请输入正确的邀请码"
                    }
                    mView.onInputInviteCodeFailure(it.msg)
                }
            }, Consumer<Throwable> {
                // Transport and parsing errors get the same fixed message as the other two
                // requests and are logged after the view is told.
                mView.onInputInviteCodeFailure("请求失败")
                LogUtil.e(TAG, it)
            })

    }

}
