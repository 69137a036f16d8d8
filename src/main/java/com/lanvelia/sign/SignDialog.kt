/*
 * A full-screen daily sign-in dialog: it shows the sign-in state, a grid of day rewards and a
 * native ad, and runs the ordinary or the video-backed advanced sign-in through SignManage.
 * Builder fills in the listener, the SignData and the source, then build() hooks a data listener,
 * draws the views and starts the ad load. Each click sends a SignManage request and disables the
 * advanced button until a callback arrives. A reward then opens a reward dialog, notifies
 * mListenerSign and closes this dialog. dismiss() detaches the countdown listener, releases the ad
 * and clears pending handler messages.
 */
package com.lanvelia.sign

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.base.custom.Ad
import com.base.custom.AdSize
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.RewardResult
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.downloadapp.DownloadAppAdListener
import com.lanvelia.balance.BalanceManager
import com.lanvelia.data.AdInfo
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.ActivityChecker
import com.lanvelia.internal.InternalTracker
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.task.TaskDialogHelper
import com.lanvelia.task.TaskConfig
import com.lanvelia.task.TaskLauncher
import com.lanvelia.task.TaskType
import com.lanvelia.global.util.DateUtil
import com.lanvelia.utils.ViewUtils
import com.lanvelia.view.SignGoldRewardDialog
import com.module.library.utils.ActionUtils
import com.module.library.utils.AppInfoUtils
import com.lanvelia.global.util.ToastUtil

class SignDialog(val activity: FragmentActivity) : Dialog(activity, R.style.money_sdk_no_dim_dialog) {

    /**
     * mOnCountDownListener keeps the single countdown listener registered on mSignData, so that
     * initView can replace it and dismiss can remove it.
     */
    private var mOnCountDownListener: OnCountDownListener? = null; var mSignData: SignData? = null
    fun interface OnSignDialogListener { fun onUpdate() }
    /**
     * mAd is the native ad delivered through onNative. It is released in dismiss and in
     * onAdClosed.
     */
    var mListenerSign: OnSignDialogListener? = null; var mAd: Ad? = null; private val mDialogView: View
    /**
     * mRewardDialog outlives this dialog after showReward, so onDestroy and reportOfferIfNeed can
     * still reach it. source is 1 unless Builder.setAuto(true) sets it to 0, and it is only sent
     * with the show statistics.
     */
    private var mRewardDialog: Dialog? = null; private var source: Int = 1
    /**
     * outActionView is set from outside and becomes INVISIBLE when the native ad is clicked.
     */
    var outActionView: View? = null
    // Message 1 triggers the advanced sign-in button
    private val mHandler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1) findViewById<LinearLayout>(R.id.parent_operation_advance).performClick()
        // Returning false lets the Handler fall through to its own handleMessage. Both operation
        // buttons remove any pending message 1, so a queued automatic click never follows a user
        // click.
        false
    }
    /**
     * mAdInfo is rebuilt on every loadAd call. The dismiss listener object does nothing and only
     * occupies the dialog's dismiss-listener slot.
     */
    private var mAdInfo: AdInfo? = null; object SignDialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {}
    }
    /**
     * The dialog cannot be closed by back or an outside touch. It is only closed through dismiss
     * or cancel, and the window is stretched to the full screen.
     */
    init {
        setCancelable(false); setCanceledOnTouchOutside(false)
        mDialogView = LayoutInflater.from(activity).inflate(R.layout.sdk_dialog_sign, null, false)
        setContentView(mDialogView)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setOnDismissListener(SignDialogDismissListener)
    }
    /**
     * The cleanup below runs only if the first super.dismiss() did not throw. It unregisters the
     * countdown listener, calls setData on the sign data, releases the ad and drops all handler
     * messages.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            return
        }
        super.dismiss()
        mOnCountDownListener?.let { mSignData?.removeCountDownListener(it) }
        mSignData?.setData(); mAd?.release(); mHandler.removeCallbacksAndMessages(null)
    }
    /**
     * Closes this dialog, then also closes the reward dialog, but only when it is a
     * SignGoldRewardDialog.
     */
    fun onDestroy() {
        dismiss()
        mRewardDialog ?: return
        if (mRewardDialog is SignGoldRewardDialog) {
            (mRewardDialog as SignGoldRewardDialog).dismiss()
        }
    }
    /**
     * The statistics events are sent only if the window really showed and the sign data reports
     * success. Otherwise show() returns silently.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            return
        }; if (mSignData == null || !mSignData!!.isSuccess()) return
        StatManager.getInstance().onEvent("签到弹窗_展示", "", StatParam("source", source), StatParam("status", getStatStatus(mSignData!!)))
        StatManager.getInstance().onEvent("签到弹窗_高级签到_按钮展示", "", StatParam("source", source))
        StatManager.getInstance().onEvent("签到弹窗_普通签到_按钮展示", "", StatParam("source", source))
    }
    /**
     * The spans highlight three ranges of the tip text in red at 1.2 times the size: indices 1 to
     * 4 ("2、7"), 6 to 10 ("大额金币") and 11 to 13 ("现金"). Each end index is exclusive.
     */
    private fun getSignTips(): SpannableString {
        val signTips = SpannableString("第2、7天抽大额金币和现金")
        signTips.setSpan(ForegroundColorSpan(Color.RED), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); signTips.setSpan(RelativeSizeSpan(1.2f), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        signTips.setSpan(ForegroundColorSpan(Color.RED), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); signTips.setSpan(RelativeSizeSpan(1.2f), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        signTips.setSpan(ForegroundColorSpan(Color.RED), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        signTips.setSpan(RelativeSizeSpan(1.2f), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return signTips
    }
    /**
     * Registers a listener that redraws the whole dialog through initView whenever the sign data
     * changes. Without successful data no listener is set.
     */
    private fun initData() {
        if (mSignData?.isSuccess() != true) return
        mSignData?.setDataListener(object : OnDataListener { override fun onDataChanged() { initView() } })
    }
    /**
     * initView can run many times through the data listener, so every step either overwrites text
     * or clears old views and listeners first. The close button shows in every state except
     * CanSignIn.
     */
    private fun initView() {
        val signData = mSignData ?: return
        if (!signData.isSuccess()) return
        ViewUtils.setVisible(findViewById(R.id.tv_operation_none), mSignData?.signStatus != SignStatus.CanSignIn)
        when (mSignData!!.signStatus) {
            SignStatus.SignInEnd -> {
                findViewById<TextView>(R.id.tv_sign_tip).text = getSignTips()
                findViewById<TextView>(R.id.tv_bottom_tip).text = "今天签到次数已用完"
                ViewUtils.setVisible(findViewById<LinearLayout>(R.id.parent_operation_advance), false)
                ViewUtils.setVisible(findViewById(R.id.tv_operation_normal), false)
            }
            // In this state the advanced sign, its reward amount and the ordinary sign must be
            // non-null, because they are read with !!. Each button shows only while its remaining
            // times are above zero.
            SignStatus.CanSignIn -> {
                findViewById<TextView>(R.id.tv_sign_tip).text = getSignTips()
                ViewUtils.setVisible(findViewById<LinearLayout>(R.id.parent_operation_advance), mSignData!!.getAdvancedSign()!!.remainingTimes > 0)
                ViewUtils.setVisible(findViewById(R.id.tv_operation_normal), mSignData!!.getOrdinarySign()!!.remainingTimes > 0)
                findViewById<TextView>(R.id.tv_operation_advance).text =
                        "+%s金币".format(mSignData!!.advancedReward!!.amount!!.toInt())
                findViewById<TextView>(R.id.tv_operation_normal).text = "+%s金币".format(mSignData?.ordinaryReward?.amount?.toInt())
                findViewById<TextView>(R.id.tv_bottom_tip).text = "今日剩余：%s次".format(mSignData!!.remainingTimes) }
            // The old countdown listener is removed before a new one is added, so repeated redraws
            // keep a single ticker. The value is divided by 1000 before formatting, e.g. 90500
            // gives 90 seconds.
            SignStatus.SignInWait -> {
                findViewById<TextView>(R.id.tv_sign_tip).text = getSignTips()
                ViewUtils.setVisible(findViewById<LinearLayout>(R.id.parent_operation_advance), false)
                ViewUtils.setVisible(findViewById(R.id.tv_operation_normal), false)
                mOnCountDownListener?.let { mSignData?.removeCountDownListener(it) }
                mOnCountDownListener = OnCountDownListener { findViewById<TextView>(R.id.tv_bottom_tip).text = "下次签到倒计时：%s".format(DateUtil.formatCountdown(it / 1000)) }
                mSignData!!.addCountDownListener(mOnCountDownListener!!) }
        }
        // Both day rows are emptied first so a redraw does not duplicate them. Days 1 to 4 go to
        // the top row and later days go to the bottom, e.g. day 5 lands in the bottom row.
        val ordinaryRewards = mSignData!!.ordinaryRewards
        findViewById<LinearLayout>(R.id.ll_sign_days_top).removeAllViews()
        findViewById<LinearLayout>(R.id.ll_sign_days_bottom).removeAllViews()
        for (reward in ordinaryRewards) { val signDay = SignDayView(activity, mSignData!!, reward.day!!)
            if (reward.day!! <= 4) findViewById<LinearLayout>(R.id.ll_sign_days_top).addView(signDay.mView, signDay.layoutParams) else findViewById<LinearLayout>(R.id.ll_sign_days_bottom).addView(signDay.mView, signDay.layoutParams)
        }
        findViewById<TextView>(R.id.tv_operation_none).setOnClickListener { dismiss() }
        // A sign counts as the first when the ordinary sign has no sumTimes. If it is not the
        // first and double times remain, the separate SignNormalDialog takes over and this dialog
        // closes. Otherwise the ordinary sign is sent directly, with the advanced button disabled
        // until a callback.
        findViewById<TextView>(R.id.tv_operation_normal).setOnClickListener {
            StatManager.getInstance().onEvent("签到普通-点击", "")
            val data = mSignData
            if (data != null) {
                val isFirstSign = data.getOrdinarySign()?.sumTimes == null
                val remainingDoubleTimes = data.getOrdinarySign()?.remainingDoubleTimes ?: 0
                if (!isFirstSign && remainingDoubleTimes > 0) {
                    SignNormalDialog(activity, data, mListenerSign).show()
                    dismiss() } else {
                    findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = false
                    SignManage.getInstance().ordinarySignFinish(object : SignManage.SignFinishCallback {
                        override fun onFinishWithReward(gameCode: String, reward: Int) {
                            if (!ActivityChecker.isValid(activity)) return
                            findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                            showReward(reward)
                        }
                        // onFinish means the sign produced no reward: the button is enabled again,
                        // a failure toast shows and the dialog closes.
                        override fun onFinish() {
                            findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                            ToastUtil.show(activity, "签到失败"); dismiss()
                        }
                    }, false, null)
                }
            } else dismiss()
            mHandler.removeMessages(1)
        }
        // The advanced sign runs through a video task with together set to false, so sign() takes
        // the advancedSignFinish path.
        findViewById<LinearLayout>(R.id.parent_operation_advance).setOnClickListener {
            InternalTracker.track(2); StatManager.getInstance().onEvent("签到高级-点击", "")
            showVideo(false)
            mHandler.removeMessages(1)
        }
    }
    /**
     * Called only through Builder.build. setSignData must come first, since initData and initView
     * return early while mSignData is null.
     */
    private fun build(): SignDialog {
        initData(); initView()
        loadAd(AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.CHENGGONGTANKUANG)); return this
    }
    /**
     * Maps the status to the statistics code: SignInWait 0, SignInEnd 1, CanSignIn 2. The when
     * covers every SignStatus value.
     */
    private fun getStatStatus(signData: SignData): Int {
        return when (signData.signStatus) { SignStatus.SignInEnd -> 1; SignStatus.SignInWait -> 0; SignStatus.CanSignIn -> 2 }
    }
    /**
     * TaskLauncher reports whether the video was still loading and whether it was auto-clicked.
     * These become statType 1 or 0 and closeAtTheEnd in sign().
     */
    private fun showVideo(together: Boolean) {
        TaskLauncher().launch(activity, AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.GOJIHONGBAO)) { isLoading, autoClick -> sign(if (isLoading) 1 else 0, together, autoClick) }
    }
    /**
     * SignManage first records the ad state, and only its onAdStateChanged callback starts the
     * actual sign request. Every callback checks that the activity is still valid before touching
     * views, then enables the advanced button again.
     */
    private fun sign(statType: Int, together: Boolean, closeAtTheEnd: Boolean?) {
        findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = false
        SignManage.getInstance().onAdState(statType, object : SignManage.AdStateCallback {
            override fun onAdStateChanged(gameCode: String?, isLoaded: Boolean) {
                if (together) {
                    SignManage.getInstance().togetherSignFinish(object : SignManage.SignFinishCallback {
                        override fun onFinishWithReward(gameCode: String, reward: Int) {
                            if (!ActivityChecker.isValid(activity)) return
                            findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                            showReward(reward)
                        }
                        override fun onFinish() {
                            if (!ActivityChecker.isValid(activity)) return
                            findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                            ToastUtil.show(activity, "网络异常")
                        }
                    }) } else SignManage.getInstance().advancedSignFinish(object : SignManage.SignFinishCallback {
                    override fun onFinishWithReward(gameCode: String, reward: Int) {
                        if (!ActivityChecker.isValid(activity)) return
                        findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                        showReward(reward)
                    }
                    override fun onFinish() {
                        if (!ActivityChecker.isValid(activity)) return
                        findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                        ToastUtil.show(activity, "网络异常")
                    }
                }, closeAtTheEnd)
            }

            override fun onFailure(error: String?) {
                if (!ActivityChecker.isValid(activity)) return
                findViewById<LinearLayout>(R.id.parent_operation_advance)?.isEnabled = true
                ToastUtil.show(activity, "网络异常")
            }
        })
    }
    /**
     * The reward dialog cannot double the reward (canDouble false). It shows the new balance as
     * coins plus award, e.g. 1000 + 50 gives 1050. A reward dialog that is still showing is closed
     * before the new one replaces it.
     */
    private fun showReward(awardAmount: Int) {
        val adInfo = AdInfo()
        adInfo.dialog_id = AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.CHENGGONGTANKUANG)
        adInfo.double_id = AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.TANKUANGFANBEI)
        val task = Task(); task.setCode("signin")
        val reportReturn = ReportReturn(); reportReturn.umkDouble = false; reportReturn.canDouble = false; reportReturn.awardAmount = awardAmount; reportReturn.currentAmount = BalanceManager.getCoin() + awardAmount
        if (mRewardDialog != null) { val dialog = mRewardDialog; if (dialog?.isShowing == true) { dialog.dismiss(); mRewardDialog = null } }
        mRewardDialog = TaskDialogHelper.showRewardDialog(
            activity, task, adInfo, reportReturn, object : TaskDialogHelper.OnRewardDialogListener {
                // onDouble sets a shared-preference flag and notifies the listener. onClose
                // launches the scratch task only when the task guide is enabled.
                override fun onDouble() { SpHelper.getInstance().putBoolean("key_current_is_seevideo", true); mListenerSign?.onUpdate() }
                override fun onClose(doubled: Boolean) { if (TaskConfig.instance.isGuideEnabled()) ActionUtils.perform(TaskType.SCRATCH) } }, SignManage.getInstance().getCurrentDay())
        // The listener is notified and this dialog closes right away, while the reward dialog
        // stays open on top.
        mListenerSign?.onUpdate()
        dismiss()
    }
    /**
     * Passes an activity result on to the native ad and, when it is a SignGoldRewardDialog, to the
     * reward dialog.
     */
    fun reportOfferIfNeed(activity: Activity, requestCode: Int) {
        mAd?.report(activity, requestCode)
        mRewardDialog ?: return
        if (mRewardDialog is SignGoldRewardDialog) (mRewardDialog as SignGoldRewardDialog).onActivityResult(activity, requestCode)
    }
    /**
     * Loads a native ad into ad_container and reports the trigger and show events tagged with the
     * ad id.
     */
    fun loadAd(mAdId: String) {
        mAdInfo = AdInfo()
        mAdInfo?.dialog_id = mAdId
        StatManager.getInstance().onEvent("广告_触发所有广告场景", "30061", StatParam("event_info", mAdId))
        if (mAdInfo == null) return
        // The ad is 80% of the screen width, e.g. 1080 gives 864.0 before AppInfoUtils.px2dp,
        // and its height is 0.
        val adSize = AdSize(AppInfoUtils.px2dp(activity, (AppInfoUtils.getScreenWidth(activity) * 0.8).toFloat()), 0)
        AdManager.loadAd(activity, mAdId, object : DownloadAppAdListener() {
            override fun getLayoutId(): Int { return R.layout.ad_native_download_app }
            override fun onAdShow(nameCode: String?, ad: Ad?) { StatManager.getInstance().onEvent("广告_所有广告场景广告展示成功", "30062", StatParam("event_info", mAdId)) }
            // Closing the ad releases it and empties the container, leaving the slot blank.
            override fun onAdClosed(nameCode: String?, completed: Boolean, ad: Ad?) { mAd?.release(); findViewById<FrameLayout>(R.id.ad_container)?.removeAllViews() }
            override fun onAdClicked(nameCode: String?, ad: Ad?) {
                super.onAdClicked(nameCode, ad); outActionView?.visibility = View.INVISIBLE
                // For interaction type 2 the click also cancels this dialog.
                if (ad?.getInteractionType() == 2) cancel()
            }
            override fun onAdShowFailure(nameCode: String?, ad: Ad?) {}
            // Only a non-null view replaces the container content, and mAd then points at the ad
            // that owns it.
            override fun onNative(nameCode: String?, view: View?, ad: Ad?) { super.onNative(nameCode, view, ad)
                if (view != null) { mAd = ad; findViewById<FrameLayout>(R.id.ad_container).removeAllViews()
                    findViewById<FrameLayout>(R.id.ad_container).addView(view) } }
        }, AdManager.getNativeAdView(R.layout.ad_idiom_native_answer_result, adSize, null, false) )
    }
    /**
     * The dialog is created when the Builder is built, and each setter changes it directly.
     * build() must be called last to draw it and load the ad.
     */
    class Builder(activity: FragmentActivity) {
        private val dialog: SignDialog = SignDialog(activity)
        fun build(): SignDialog { dialog.build(); return dialog }
        fun setListener(onSignInListener: OnSignDialogListener): Builder { dialog.mListenerSign = onSignInListener; return this }
        fun setSignData(signData: SignData): Builder { dialog.mSignData = signData; return this }
        fun setAuto(auto: Boolean): Builder { dialog.source = if (auto) 0 else 1; return this }
    }
}
