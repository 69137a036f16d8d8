/*
 * Shows the full-screen result dialog for a passed idiom level: the counts, the base coins and two
 * reward buttons, with a native ad below them. The Builder sets the public fields first, and
 * build() then binds the views, wires the clicks and starts loadAd(), so every setter must run
 * before build(). show() starts the pass music and a countdown that reveals tvNext. dismiss()
 * destroys the ad, releases the player, stops the countdown and resets the click gate, so the
 * dialog can be shown again. Each button funnels through onClickEvent, which reports the outcome
 * once through OnIdiomPassDialogListener.onResult.
 */
package com.module.newidiomlibrary

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.custom.Ad
import com.base.custom.AdSize
import com.lanvelia.abtest.AbTestUtil
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.downloadapp.DownloadAppAdListener
import com.lanvelia.data.AdInfo
import com.lanvelia.dialog.LoadingDialog
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.module.library.utils.AppInfoUtils
import com.module.newidiomlibrary.util.PlayMusicUtil

import java.util.ArrayList
import java.util.Random

class IdiomPassDialog(val activity: Activity) : Dialog(activity, R.style.money_sdk_no_dim_dialog) {
    /**
     * Receives onResult(type, result), where type 0 is the next button, 1 the extra-coin reward
     * and 2 the multiplier reward.
     */
    var onIdiomPassDialogListener: OnIdiomPassDialogListener? = null

    // 声明TextView等控件，由findViewById()初始化
    private val tvTotalCount: TextView by lazy { findViewById(R.id.tvTotalCount) }
    private val tvTotalPercent: TextView by lazy { findViewById(R.id.tvTotalPercent) }
    private val tvRewardCoin: TextView by lazy { findViewById(R.id.tvRewardCoin) }
    private val llReward1: LinearLayout by lazy { findViewById(R.id.llReward1) }
    private val tvReward1: TextView by lazy { findViewById(R.id.tvReward1) }
    private val llReward2: LinearLayout by lazy { findViewById(R.id.llReward2) }
    private val tvReward2: TextView by lazy { findViewById(R.id.tvReward2) }
    private val tvNext: TextView by lazy { findViewById(R.id.tvNext) }
    private val adContain by lazy { findViewById<RelativeLayout>(R.id.adContain) }

    // 声明参数，由Builder传入
    var mWordsCount: Int = 0 // 个数
    var mPercent: Int = 0 // 百分比
    var mCoinCount: Int = 0 // 闯关奖励基础金币数
    var mExtraReward: Int = 0 // 额外奖励金币数
    var mMultiple:Int = 1 // 奖励倍数
    private var mAdId: String? = null // 广告ID
    private var mAdInfo: AdInfo? = null
    private var mAd: Ad? = null // 广告
    private var outActionView: View? = null

    /**
     * Click gate: the first click clears it, and only dismiss() sets it back, so a later click
     * while an ad is pending only shows a toast.
     */
    var canClick = true

    //处理按钮延迟出现的handler
    var mMediaPlayer: MediaPlayer? = null
    /**
     * What identifies the countdown messages, which dismiss() clears along with all other messages
     * on the handler.
     */
    val countDownFlag = 9236
    /**
     * Each message lowers unlockTime by one. With the start value 2, the message at 1s leaves 1
     * and posts again, and the message at 2s leaves 0 and makes tvNext visible.
     */
    private val countDownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            unlockTime--
            if (unlockTime <= 0) {
                tvNext.visibility = View.VISIBLE
            } else {
                tvNext.visibility = View.INVISIBLE
                sendEmptyMessageDelayed(countDownFlag, 1000)
            }
        }
    }
    /**
     * Starting value for the countdown, in seconds. dismiss() resets it and hides tvNext for a
     * later show.
     */
    var unlockTime = 2

    private val autoPlay = Runnable { llReward2.performClick() }

    private val mRandom = Random()
    /**
     * Parallel to mRandomAnimJson: the same index picks an image folder and its matching animation
     * file.
     */
    private val mRandomAnimFolder = arrayOf("dialog_ad_anim_01", "dialog_ad_anim_02", "dialog_ad_anim_03")
    private val mRandomAnimJson = arrayOf("dialog_ad_anim_01.json", "dialog_ad_anim_02.json", "dialog_ad_anim_03.json")
    private var mDialogView: View? = null

    /**
     * The dialog cannot be cancelled by back or outside touches, so it closes only through
     * dismiss(), which runs the cleanup.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_idiom_pass, null, false)
        setContentView(view)
        mDialogView = view
        // Stretches the window to the full screen, because the dialog layout alone would wrap its
        // content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.dialogWindowAnimScale)
    }

    override fun dismiss() {
        super.dismiss()
        canClick = true
        //销毁广告
        if (mAd != null){
            mAd?.destroy()
            mAd = null
        }
        // Release the music player here so it does not outlive the dialog, whichever path closed
        // it.
        PlayMusicUtil().releaseMusicPlayer(mMediaPlayer)
        countDownHandler.removeCallbacksAndMessages(null)
        // Restore the countdown start value and hide tvNext, so that a later show() repeats the
        // two-second delay.
        unlockTime = 2
        tvNext.visibility = View.INVISIBLE
    }

    override fun show() {
        super.show()
        mMediaPlayer = PlayMusicUtil().playMusic(context, R.raw.music_idiom_pass, false)
        // First tick after one second; the handler reposts itself until unlockTime reaches zero.
        countDownHandler.sendEmptyMessageDelayed(countDownFlag,1000)
    }

    class Builder(activity: Activity) {
        /**
         * The dialog is created at once, and each setter writes straight into its fields; build()
         * returns this same instance.
         */
        private val dialog = IdiomPassDialog(activity)
        fun setWordsCount(wordsCount: Int): Builder {
            dialog.mWordsCount = wordsCount
            return this
        }

        fun setPercent(percent: Int): Builder {
            dialog.mPercent = percent
            return this
        }

        fun setCoinCount(coinCount: Int): Builder {
            dialog.mCoinCount = coinCount
            return this
        }

        fun setExtraReward(extraReward: Int): Builder {
            dialog.mExtraReward = extraReward
            return this
        }

        fun setMultiple(multiple: Int): Builder {
            dialog.mMultiple = multiple
            return this
        }

        fun setOnIdiomPassDialogListener(onIdiomPassDialogListener: OnIdiomPassDialogListener): Builder {
            dialog.onIdiomPassDialogListener = onIdiomPassDialogListener
            return this
        }

        fun setAdId(adId: String?): Builder {
            dialog.mAdId = adId
            return this
        }

        fun setAdInfo(adInfo: AdInfo?): Builder {
            dialog.mAdInfo = adInfo
            return this
        }

        fun build(): IdiomPassDialog {
            return dialog.build()
        }
    }

    /**
     * Views are bound and the ad is requested only here, so any field set after build() never
     * reaches the screen.
     */
    private fun build(): IdiomPassDialog {
        initView()
        initData()
        return this@IdiomPassDialog
    }

    private fun initData() {
        tvTotalCount.text = mWordsCount.toString() // 初始化答对个数
        tvTotalPercent.text = mPercent.toString() + "%" // 初始化当前百分比
        tvRewardCoin.text = mCoinCount.toString() // 初始化当前金币数
        tvReward1.text = "金币+$mExtraReward" // 初始化奖励一金币数
        tvReward2.text = "金币X$mMultiple" // 初始化奖励二倍数
        //加载广告
        loadAd()
    }

    /**
     * The gradient spans one text-size width from the left edge and is clamped, so glyphs past
     * that width keep the end colour.
     */
    private fun initView() {
        //设置闪光字
        val shader = LinearGradient(
            0f, 0f, tvRewardCoin.textSize, 0f, Color.parseColor("#FFEFD9"),
            Color.parseColor("#FFAA33"), Shader.TileMode.CLAMP
        )
        tvRewardCoin.paint.shader = shader

        tvNext.setOnClickListener { onClickEvent(0) }
        llReward1.setOnClickListener { onClickEvent(1) }
        llReward2.setOnClickListener { onClickEvent(2) }
    }

    /**
     * Needs both an ad ID and AdInfo, or nothing loads. The ad width is 80% of the screen width,
     * converted by px2dp, with 0 passed as height. For example, a 1080px screen gives 864px before
     * conversion.
     */
    fun loadAd() {
        if (mAdId == null || mAdInfo == null) return
        //广告宽高
        val width: Float = (AppInfoUtils.getScreenWidth(activity) * 0.8).toFloat()
        val height = AppInfoUtils.px2dp(activity, width)
        val view = AdManager.getNativeAdView(
            R.layout.ad_idiom_native_answer_result,
            AdSize(height, 0),
            null,
            false
        )
        AdManager.loadAd(activity, mAdId!!, object :
            DownloadAppAdListener() {
            override fun onAdShow(adId: String?, ad: Ad?) {
                StatManager.getInstance().onEvent("广告_所有广告场景广告展示成功", "30062", StatParam("event_info", mAdId ?: ""))
            }

            // The ad is shown only when a view arrives; the view actually added is getNativeView()
            // from this listener, with its download status passed to the A/B check.
            override fun onNative(adId: String?, view: View?, ad: Ad?) {
                super.onNative(adId, view, ad)
                if (view != null) {
                    mAd = ad
                    showBottomAd(getNativeView()!!, mAdId!!, mAd, getDownloadAppInfo()?.currentStatus)
                }
            }

            override fun onAdShowFailure(adId: String?, ad: Ad?) {}

            // Hides the outside action view after a click; an ad whose interactionType is 2 also
            // closes the whole dialog.
            override fun onAdClicked(adId: String?, ad: Ad?) {
                super.onAdClicked(adId, ad)
                outActionView?.visibility = View.INVISIBLE
                if (ad?.interactionType == 2) dismiss()
            }

            override fun onAdClosed(adId: String?, isRewarded: Boolean, ad: Ad?) {
                mAd?.destroy()
                adContain?.removeAllViews()
            }

            override fun getLayoutId(): Int {
                return R.layout.ad_native_download_app
            }
        }, view)
    }

    /**
     * The type is 0 for next, 1 for extra coins and 2 for the multiplier. Each branch ends in one
     * onResult call and dismiss(), at once or from an ad callback.
     */
    private fun onClickEvent(type: Int) {
        if (!canClick) {
            ToastUtil.show(context, "广告加载中，请稍后。。。")
            return
        }
        canClick = false
        if (type == 0) {
            onIdiomPassDialogListener?.onResult(type,false)
            StatManager.getInstance().onEvent("闯关返回-点击", "")
            dismiss()
        } else if (type == 1) {
            StatManager.getInstance().onEvent("金币+-点击", "")
            // An empty ID is still passed to loadAd when AdInfo or its reward-video ID is missing.
            val adId = mAdInfo?.rvideo_id ?: ""
            LogUtil.d("Dialog", "成语正确弹窗 | 额外奖励 | 数值")
            AdManager.loadAd(activity,adId,object:com.domestic.AdListener(){
                // The result is whether the reward-video ad granted its reward; a failed show
                // reports false instead.
                override fun onAdClosed(adId: String?, isRewarded: Boolean, ad: Ad?) {
                    onIdiomPassDialogListener?.onResult(type,isRewarded)
                    dismiss()
                }

                override fun onAdShowFailure(adId: String?, ad: Ad?) {
                    onIdiomPassDialogListener?.onResult(type,false)
                    dismiss()
                }

                override fun onAdClicked(adId: String?, ad: Ad?) {
                }

                override fun onNative(adId: String?, view: View?, ad: Ad?) {
                }

                override fun onAdShow(adId: String?, ad: Ad?) {
                }

                override fun onAdRewarded(adId: String?, ad: Ad?) {
                }
            })
        } else if (type == 2) {
            StatManager.getInstance().onEvent("金币x-点击", "")
            LogUtil.d("Dialog", "成语正确弹窗 | 点击翻倍 | 数值")
            if (mAdInfo != null) {
                // The loading dialog gets the largest possible max time, so it stays until
                // PassAdCallback dismisses it on show, failure or close.
                val loadingDialog = LoadingDialog(activity)
                loadingDialog.setMaxTime(Int.MAX_VALUE)
                loadingDialog.show()
                val doubleId = mAdInfo!!.double_id
                AdManager.loadAd(activity, doubleId, PassAdCallback(loadingDialog, this, type))
            } else {
                onIdiomPassDialogListener?.onResult(type, false)
                dismiss()
            }
        }
    }

    /**
     * The A/B check decides whether the outside action view is visible, with a null download
     * status passed as 0. The container is cleared first, so only one ad view is held.
     */
    private fun showBottomAd(view: View, adId: String, ad: Ad?, currentStatus: Int?) {
        val isCheck = AbTestUtil.isEnabled(adId, AdManager.getAdType(ad), currentStatus ?: 0)
        adContain.removeAllViews()
        adContain?.visibility = View.VISIBLE
        outActionView = view.findViewById(R.id.native_ad_out_action)
        if (isCheck) {
            outActionView?.visibility = View.VISIBLE
        } else {
            outActionView?.visibility = View.INVISIBLE
        }
        //添加Lottie动画
        val lottieLayout = view.findViewById<FrameLayout>(R.id.lottieLayout)
        if (lottieLayout != null) addRandomLottieView(lottieLayout)
        adContain.addView(view)
    }

    /**
     * 将lottie动画覆盖到指定View上
     */
    private fun addRandomLottieView(lottieLayout: ViewGroup?) {
        lottieLayout?.let {
            //创建lottie动画
            val lottieAnimationView = LottieAnimationView(context)
            // Height keeps a 920:698 ratio to the dialog width. A 1080px width gives 1080*698/920
            // = 819 after integer division.
            val lottieLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mDialogView!!.width * 698 / 920
            )
            lottieAnimationView.scaleType = ImageView.ScaleType.CENTER_CROP
            val randomIndex = getRandomDialogStyleIndex()
            // Index 0 means no valid style, and the empty Lottie view is still added. Styles 1–3
            // map to array slots 0–2.
            if (randomIndex > 0) {
                val i = randomIndex - 1
                lottieAnimationView.imageAssetsFolder = mRandomAnimFolder[i]
                lottieAnimationView.setAnimation(mRandomAnimJson[i])
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                lottieAnimationView.playAnimation()
            }
            lottieLayout.addView(lottieAnimationView, lottieLayoutParams)
        }
    }

    /**
     * Splits dialog_style on commas and keeps the first copy of each item that AdInfo accepts as
     * valid. It then returns one of them at random as an Int. For example, "2,2,3" leaves
     * ["2","3"] when both are valid, so 2 or 3 comes back.
     */
    private fun getRandomDialogStyleIndex(): Int {
        val adInfo = mAdInfo ?: return 0 //防止mAdInfo未赋值时抛出空指针异常
        var dialogStyleStr = adInfo.dialog_style
        val validItems: MutableList<String> = ArrayList()
        if (!TextUtils.isEmpty(dialogStyleStr)) {
            val dialogStyleItems = dialogStyleStr!!.split(",")
            for (item in dialogStyleItems) {
                if (adInfo.isValidDialogStyle(item) && !validItems.contains(item)) {
                    validItems.add(item)
                }
            }
        }

        //去除不合法或重复按钮文案样式后，一个有效值都没有，直接返回
        if (validItems.isEmpty()) {
            return 0
        }

        //从有效的-按钮文案样式中，随机挑选一个作为最终的-按钮文案样式
        dialogStyleStr = validItems[mRandom.nextInt(validItems.size)]
        return dialogStyleStr.toInt()
    }

    //自定义OnIdiomPassDialogListener接口，onResult为点击结果的回调方法
    interface OnIdiomPassDialogListener {
        fun onResult(type: Int, result:Boolean)
    }
}
