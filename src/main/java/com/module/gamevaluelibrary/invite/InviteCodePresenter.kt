package com.module.gamevaluelibrary.invite

import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.RxSchedulers
import com.lanvelia.out.MoneySdk
import com.module.gamevaluelibrary.ApiManager
import com.module.gamevaluelibrary.GameValueApi
import com.module.gamevaluelibrary.data.InviteCodeResult
import com.module.gamevaluelibrary.data.UserInviteInfoResult
import com.module.library.utils.AppInfoUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.json.JSONObject

class InviteCodePresenter(private val mView: InviteCodeContract.View)
    : InviteCodeContract.Presenter {

    private val TAG = "InviteCodePresenter"

    init {
        // The presenter registers itself with the view during construction, before any load call
        // can run.
        mView.setProgressListener(this)
    }

    override fun loadInviteInfo(gameCode: String) {
        // This body matches the one built in inputInviteCode; only the timestamp changes between
        // calls.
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

        // If getInstance or create yields null, the chain stops without calling the view, so no
        // success or error callback fires.
        ApiManager.getInstance()?.create(
            GameValueApi::class.java)?.getUserInviteInfo(body)
            ?.compose(RxSchedulers.ioToMain())
            ?.subscribe(Consumer<UserInviteInfoResult> {
                // Server-side failures show the server's msg; transport errors show fixed text and
                // are logged.
                if (it.isResultOk()) {
                    mView.onUserInviteInfo(it)
                } else {
                    mView.onCodeError(it.msg)
                }
            }, Consumer<Throwable> {
                mView.onCodeError("请求失败")
                LogUtil.logError(TAG, it)
            })
    }

    /**
     * No request body is sent here. Failures go to onBindFailed, not onCodeError.
     */
    override fun loadInviteAwards() {
        ApiManager.getInstance()?.create(
            GameValueApi::class.java)?.getInviteAwards()?.compose(RxSchedulers.ioToMain())
            ?.subscribe(Consumer<InviteCodeResult> {
                if (it.isResultOk()) {
                    mView.onInviteCode(it)
                } else {
                    mView.onBindFailed(it.msg)
                }
            }, Consumer<Throwable> {
                mView.onBindFailed("请求失败")
                LogUtil.logError(TAG, it)
            })
    }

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
        ApiManager.getInstance()?.create(
            GameValueApi::class.java)?.bindInviteCode(inviteCode, body)
            ?.compose(RxSchedulers.ioToMain())
            ?.subscribe(Consumer<InviteCodeResult> {
                if (it.isResultOk()) {
                    mView.onBindInviteCode(it)
                } else {
                    // Only this exact server text is replaced. Any other message reaches onHint
                    // unchanged.
                    if (it.msg == "invite code is not exist[null]") {
                        it.msg = "请输入正确的邀请码"
                    }
                    mView.onHint(it.msg)
                }
            }, Consumer<Throwable> {
                mView.onHint("请求失败")
                LogUtil.logError(TAG, it)
            })

    }

}
