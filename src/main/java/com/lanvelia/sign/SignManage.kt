/*
 * Runs a daily sign-in flow as a single shared instance by driving two game-value events, an
 * advanced and an ordinary sign-in, through one presenter. Results from both events are merged
 * into the shared signData, and the registered SignDataCallback hears about it once that object
 * reports success. Each settlement call stores a pending SignFinishCallback that is answered from
 * the presenter's finish result or failure. Every start or finish success re-arms
 * SignTomorrowCountDown, which starts both events again at zero. The presenter callbacks
 * dereference signData with !!, so requestData must have created it before any presenter result
 * arrives.
 */
package com.lanvelia.sign

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanvelia.global.sp.PrefsHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GameValuePresenterContract
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.data.DailyTaskProgress
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.gamevaluelibrary.data.TaskGameCode
import java.lang.ref.WeakReference

class SignManage {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds one instance on the first getInstance call, even when
         * several threads call it at once.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SignManage() }
        fun getInstance() = instanceLazy
    }

    val TAG = SignManage::class.java.simpleName

    // 签到数据回调
    private var signDataCallback: SignDataCallback? = null

    /**
     * The presenter is built during construction, but its callbacks read fields declared further
     * down only when they run, which is after the object is fully initialised.
     */
    private var gameValuePresenter: GameValuePresenterContract? =
        GVPresenter(object : GVCallback() {

            // Only the half of signData that matches gameCode is updated, and the listener is
            // notified only when signData.isSuccess() is true after that update.
            override fun onGameStartSuccess(gameCode: String, mGameValueResult: GameValueResult) {
                when (gameCode) {
                    GameConfig.getHighSigninEvent() -> signData!!.setAdvancedSign(mGameValueResult.data?.extensions?.gameHighSignin)
                    GameConfig.getHighSigninNormalEvent() -> signData!!.setOrdinarySign(mGameValueResult.data?.extensions?.gameHighSignin__Normal)
                }
                LogUtil.i(TAG, "请求新签到数据成功: gameCode = $gameCode")
                signDataCallback?.let {
                    if (signData!!.isSuccess()) {
                        LogUtil.i(TAG, "请求新签到数据解析完成")
                        it.onSignDataChanged(getCurrentDay(), signData!!.signStatus)
                    }
                }
                // nextCountdown is read as seconds and converted to milliseconds, so 3600 becomes
                // 3,600,000. If data or nextCountdown is null, the !! throws a
                // NullPointerException.
                val countdown = (mGameValueResult.data?.nextCountdown!! * 1000L)
                SignTomorrowCountDown.instance.setDuration(countdown, countDownCallback)
            }

            // The reward goes to the single-use callback for this event, which is then cleared,
            // and also to the together wrapper, which clears itself once it has both rewards.
            override fun onGameFinishSuccess(gameCode: String, mGameValueResult: GameValueResult) {
                when (gameCode) {
                    GameConfig.getHighSigninEvent() -> {
                        signData!!.setAdvancedSign(mGameValueResult.data?.extensions?.gameHighSignin)
                        advancedSignFinishCallback?.let {
                            it.onFinishWithReward(gameCode, getReward(mGameValueResult))
                            advancedSignFinishCallback = null
                        }
                        togetherSignFinishCallback?.let {
                            it.onFinishWithReward(gameCode, getReward(mGameValueResult))
                        }
                    }
                    GameConfig.getHighSigninNormalEvent() -> {
                        signData!!.setOrdinarySign(mGameValueResult.data?.extensions?.gameHighSignin__Normal)
                        ordinarySignFinishCallback?.let {
                            it.onFinishWithReward(gameCode, getReward(mGameValueResult))
                            ordinarySignFinishCallback = null
                        }
                        togetherSignFinishCallback?.let {
                            it.onFinishWithReward(gameCode, getReward(mGameValueResult))
                        }
                    }
                }
                signDataCallback?.let {
                    if (signData!!.isSuccess()) {
                        it.onSignDataChanged(getCurrentDay(), signData!!.signStatus)
                    }
                }
                val countdown = (mGameValueResult.data?.nextCountdown!! * 1000L)
                SignTomorrowCountDown.instance.setDuration(countdown, countDownCallback)
                // isSignIn is set only by the settlement methods. With togetherSignFinish, the
                // first finish result completes the daily task step and resets the flag, so the
                // second result does not complete it again.
                if (isSignIn) DailyTaskProgress.INSTANCE.completeStep(TaskGameCode.GameSignin)
                isSignIn = false
                LogUtil.d(TAG, "GameFinishSuccess: gameCode = $gameCode")
            }

            override fun onAdStateFailure(errorMessage: String?, playAdSuccess: Boolean) {
                adStateCallback?.onFailure(errorMessage)
            }

            override fun onGameStartFailure(errorMessage: String?) {
                super.onGameStartFailure(errorMessage)
                LogUtil.e(TAG, "onGameStartFailure: $errorMessage")
            }

            // A failed finish ends every pending settlement. The together wrapper's onFinish
            // clears itself, so the other event's later reward is not forwarded.
            override fun onGameFinishFailure(gameCode: String, mCode: Int?, errorMessage: String?) {
                super.onGameFinishFailure(gameCode, mCode, errorMessage)
                isSignIn = false
                LogUtil.e(TAG, "onGameFinishFailure: $errorMessage")
                ordinarySignFinishCallback?.let {
                    it.onFinish()
                    ordinarySignFinishCallback = null
                }
                advancedSignFinishCallback?.let {
                    it.onFinish()
                    advancedSignFinishCallback = null
                }
                togetherSignFinishCallback?.let {
                    it.onFinish()
                }
            }

            override fun onAdStateSuccess(gameCode: String, playAdSuccess: Boolean) {
                adStateCallback?.onAdStateChanged(gameCode, playAdSuccess)
            }
        })

    private var adStateCallback: AdStateCallback? = null

    // 当前签到数据
    private var signData: SignData? = null

    /**
     * When the remaining time reaches zero or below, both events start again to load the next
     * day's data. The ordinary event is started here without the doubleAward extend data that
     * requestData sends.
     */
    private var countDownCallback = object : SignTomorrowCountDown.OnCountDownListener {
        override fun onTimeChanged(time: Long) {
            if (time <= 0) {
                gameValuePresenter?.startGame(GameConfig.getHighSigninEvent())
                gameValuePresenter?.startGame(GameConfig.getHighSigninNormalEvent())
            }
        }
    }

    interface SignDataCallback {
        fun onSignDataChanged(currentDay: Int, signStatus: SignStatus)
    }

    interface AdStateCallback {
        fun onAdStateChanged(gameCode: String?, state: Boolean)

        fun onFailure(errorMessage: String?)
    }

    interface SignFinishCallback {
        fun onFinish()

        fun onFinishWithReward(gameCode: String, reward: Int)
    }

    // 参与签到结算回调
    private var advancedSignFinishCallback: SignFinishCallback? = null
    private var ordinarySignFinishCallback: SignFinishCallback? = null
    private var togetherSignFinishCallback: SignFinishCallback? = null

    // 签到对话框
    private var signDialog: SignDialog? = null

    // 自动弹出签到弹窗前的倒计时
    var countDownTime = 0
    /**
     * Each message lowers countDownTime by one. Once data has loaded and the activity is still
     * alive, the handler stores the auto flag and shows the dialog once, guarded by isAuto.
     * Otherwise it re-posts itself every second while countDownTime >= 0. For example, starting at
     * 3 with no data, it handles messages at 2, 1, 0 and -1 and then stops. If data is loaded but
     * there is no listener or isAuto is already true, the loop also ends without re-posting.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 递减剩余时间
            countDownTime--
            LogUtil.i(TAG, "倒计时：${countDownTime}")
            if (signData?.isSuccess() == true && activityReference != null && activityReference?.get() != null) {
                LogUtil.i(TAG, "倒计时：${countDownTime},数据加载成功")
                PrefsHelper.putBoolean("key_today_auto", true)
                if (signDialogListener != null && !isAuto) {
                    isAuto = true
                    showDialog(
                        activityReference!!.get() as FragmentActivity,
                        signDialogListener!!
                    )
                }
            } else if (countDownTime >= 0) {
                // 延迟1秒后再次发送消息
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    /**
     * This is the wall-clock time of the last real request, in milliseconds. It is used to skip
     * repeat requests within 60 seconds, and 0 means no request has been made yet.
     */
    private var loadTime = 0L

    //计算签到天数
    fun getCurrentDay(): Int {
        // If currentDay is 5 and today is not yet signed, the result is 4. If today is signed, it
        // is 5. If data is not loaded, it is 0.
        val day = if (signData?.isSuccess() == true) {
            if (signData!!.signToday) {
                signData!!.currentDay
            } else {
                signData!!.currentDay - 1
            }
        } else {
            0
        }
        LogUtil.i(TAG, "签到天数: $day")
        return day
    }

    /**
     * 释放资源
     */
    fun release() {
        // signData, loadTime and isAuto are kept, so after release a later requestData is answered
        // straight from cached data when it succeeded.
        clearGameFinishCallback()
        activityReference?.clear()
        activityReference = null
        signDataCallback = null
        signDialogListener = null
        signDialog?.mListenerSign = null
        signDialog?.dismiss()
        signDialog = null
        handler.removeCallbacksAndMessages(null)
        adStateCallback = null
    }

    /**
     * Nothing in this class sets this back to false, so the handler auto-shows the dialog at most
     * once for the life of the instance.
     */
    private var isAuto = false

    fun statusUpdate() {
        // This only re-sends cached status to the current listener. It never issues a request.
        val signDataCallback = signDataCallback ?: return
        if (signData?.isSuccess() == true) {
            signDataCallback.onSignDataChanged(getCurrentDay(), signData!!.signStatus)
        }
    }

    private var isSignIn: Boolean = false

    /**
     * 请求数据
     * 1、更新签到奖励信息
     * 2、更新签到状态
     */
    fun requestData(
        signDataCallback: SignDataCallback,
        onCountDownListener: OnCountDownListener
    ) {
        // The listener is replaced on every call, even when no request is made. Loaded data is
        // answered at once. Within 60 seconds of the last request, for example 30 seconds in with
        // responses still pending, nothing is sent and the new listener waits for those responses.
        this.signDataCallback = signDataCallback
        when {
            signData?.isSuccess() == true -> {
                signDataCallback.onSignDataChanged(getCurrentDay(), signData!!.signStatus)
            }
            loadTime != 0L && (System.currentTimeMillis() - loadTime <= 60 * 1000) -> {
                // 一分钟内已请求过，不重复请求
            }
            else -> {
                LogUtil.i(TAG, "请求新签到数据")
                loadTime = System.currentTimeMillis()
                // A fresh SignData replaces the old one before both starts, so both responses fill
                // the same new object.
                signData = SignData()
                gameValuePresenter?.startGame(GameConfig.getHighSigninEvent())
                val extendData = JsonObject()
                extendData.addProperty(
                    "doubleAward",
                    0
                )
                gameValuePresenter?.startGame(
                    GameConfig.getHighSigninNormalEvent(), Gson().toJson(
                        extendData
                    )
                )
            }
        }
        // The countdown listener is added on every call to whichever signData is current.
        signData?.addCountDownListener(onCountDownListener)
    }

    /**
     * 请求看广告
     */
    fun onAdState(statType: Int, adStateCallback: AdStateCallback) {
        // The outcome arrives asynchronously through onAdStateSuccess or onAdStateFailure, which
        // forward it to this callback.
        this.adStateCallback = adStateCallback
        gameValuePresenter?.reportAdState(
            GameConfig.getHighSigninEvent(),
            statType,
            "rvideo"
        )
    }

    /**
     * 高级签到结算
     */
    fun advancedSignFinish(signFinishCallback: SignFinishCallback, closeAtTheEnd: Boolean?) {
        // Any pending settlement callbacks are dropped, so only the newest settlement request is
        // answered.
        clearCallback()
        advancedSignFinishCallback = signFinishCallback
        LogUtil.i(TAG, "结算高级签到")
        isSignIn = true
        gameValuePresenter?.finishGame(
            GameConfig.getHighSigninEvent(),
            Gson().toJson(
                JsonObject().apply {
                    // noVideo becomes "1" only when closeAtTheEnd is explicitly false. For true or
                    // null, the property is added with a null value, and default Gson
                    // serialisation leaves it out of the JSON.
                    addProperty(
                        "noVideo", if (closeAtTheEnd == false) {
                            "1"
                        } else {
                            null
                        }
                    )
                }
            )
        )
    }

    /**
     * 普通签到结算
     */
    fun ordinarySignFinish(
        signFinishCallback: SignFinishCallback,
        double: Boolean,
        closeAtTheEnd: Boolean?
    ) {
        clearCallback()
        ordinarySignFinishCallback = signFinishCallback
        LogUtil.i(TAG, "结算普通签到")
        isSignIn = true
        gameValuePresenter?.finishGame(
            GameConfig.getHighSigninNormalEvent(),
            Gson().toJson(
                JsonObject().apply {
                    // The double flag is sent as 1 or 0.
                    addProperty("doubleAward", if (double) {
                        1
                    } else {
                        0
                    }
                    )
                    addProperty("noVideo", if (closeAtTheEnd == false) {
                        "1"
                    } else {
                        null
                    }
                    )
                }
            )
        )
    }

    /**
     * 普通+高级签到结算
     */
    fun togetherSignFinish(signFinishCallback: SignFinishCallback) {
        clearCallback()
        // These locals are captured by the wrapper and collect the two rewards, which can arrive
        // in either order. For example, advanced 20 and normal 50 are reported once as 70 under
        // the ordinary event code.
        var normalSignin: Int? = null
        var advancedSignin: Int? = null
        togetherSignFinishCallback = object : SignFinishCallback {
            override fun onFinish() {
                signFinishCallback.onFinish()
                togetherSignFinishCallback = null
            }

            override fun onFinishWithReward(gameCode: String, reward: Int) {
                if (gameCode == GameConfig.getHighSigninEvent()) {
                    advancedSignin = reward
                } else if (gameCode == GameConfig.getHighSigninNormalEvent()) {
                    normalSignin = reward
                }
                if (normalSignin != null && advancedSignin != null) {
                    signFinishCallback.onFinishWithReward(
                        GameConfig.getHighSigninNormalEvent(),
                        normalSignin!! + advancedSignin!!
                    )
                    togetherSignFinishCallback = null
                }
            }
        }
        LogUtil.i(TAG, "普通+高级签到结算")
        isSignIn = true
        // Both events are finished without extend data, so no noVideo or doubleAward value is
        // sent.
        gameValuePresenter?.finishGame(
            GameConfig.getHighSigninEvent()
        )
        gameValuePresenter?.finishGame(
            GameConfig.getHighSigninNormalEvent()
        )
    }

    /**
     * 获取签到奖励
     */
    private fun getReward(mGameValueResult: GameValueResult): Int {
        // The first award's amount is used. A missing result, award list or amount gives 0.
        return mGameValueResult.data?.awards?.getOrNull(0)?.amount?.toInt() ?: 0
    }

    private var activityReference: WeakReference<FragmentActivity>? = null
    private var signDialogListener: SignDialog.OnSignDialogListener? = null

    /**
     * 显示签到对话框
     */
    fun showDialog(
        activity: FragmentActivity,
        onSignDialogListener: SignDialog.OnSignDialogListener,
        auto: Boolean = false
    ): SignDialog? {
        // The listener is kept so the handler's auto-show can reuse it.
        this.signDialogListener = onSignDialogListener
        if (!auto) {
            StatManager.getInstance().onEvent(
                "左上角签到按钮_点击", "",
                StatParam("status", getStatStatus(signData))
            )
        }
        LogUtil.i(TAG, "签到弹窗--弹出")
        // A new dialog is built only from loaded data, and any dialog still showing is dismissed
        // first. When data is not loaded, the current field is returned unchanged, which may be an
        // earlier dialog or null.
        if (signData?.isSuccess() == true) {
            if (signDialog?.isShowing == true) {
                signDialog?.dismiss()
                signDialog = null
            }
            signDialog = SignDialog.Builder(activity).apply {
                setListener(onSignDialogListener)
                setSignData(this@SignManage.signData!!)
                setAuto(auto)
            }.build().apply {
                show()
            }
        }
        return signDialog
    }

    /**
     * Maps to the statistics status code: null gives -1, CanSignIn 2, SignInEnd 1 and SignInWait
     * 0.
     */
    private fun getStatStatus(signData: SignData?): Int {
        return when {
            signData == null -> -1
            else -> when (signData.signStatus) {
                SignStatus.CanSignIn -> {
                    2
                }
                SignStatus.SignInEnd -> {
                    1
                }
                SignStatus.SignInWait -> {
                    0
                }
            }
        }
    }

    /**
     * This is the public counterpart of clearCallback. It drops all three pending settlement
     * callbacks without notifying them.
     */
    fun clearGameFinishCallback() {
        advancedSignFinishCallback = null
        ordinarySignFinishCallback = null
        togetherSignFinishCallback = null
    }

    private fun clearCallback() {
        advancedSignFinishCallback = null
        ordinarySignFinishCallback = null
        togetherSignFinishCallback = null
    }
}
