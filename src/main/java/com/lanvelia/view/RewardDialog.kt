package com.lanvelia.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.base.custom.Ad
import com.base.custom.AdSize
import com.lanvelia.R
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.downloadapp.DownloadAppAdListener
import com.module.library.utils.AppInfoUtils

/**
 * Coin reward dialog: the award, the balance after it, an optional double button and a native ad
 * at the bottom. 10000 coins make 1 yuan.
 */
open class RewardDialog(val activity: Activity) : Dialog(activity, R.style.money_sdk_no_dim_dialog) {

    interface OnRewardListener {
        /** The double button was tapped; the caller plays the video and pays the double. */
        fun onDouble()

        /** The dialog closed; doubled is true when it closed through the double button. */
        fun onClose(doubled: Boolean)
    }

    var amount = 0
    var balance = 0
    /** Native ad shown under the buttons; none when null or empty. */
    var adId: String? = null
    var canDouble = false
    var listener: OnRewardListener? = null
    private var mAd: Ad? = null
    private var doubled = false

    init {
        setContentView(R.layout.dialog_gold_reward)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    protected open fun title(): CharSequence = "恭喜获得"

    override fun show() {
        findViewById<TextView>(R.id.tv_reward_title).text = title()
        findViewById<TextView>(R.id.tv_reward_amount).text = "+%d金币".format(amount)
        findViewById<TextView>(R.id.tv_reward_balance).text = "我的金币：%d≈%.2f元".format(balance, balance / 10000f)
        val btnDouble = findViewById<TextView>(R.id.btn_reward_double)
        btnDouble.visibility = if (canDouble) View.VISIBLE else View.GONE
        btnDouble.setOnClickListener { doubled = true; listener?.onDouble(); dismiss() }
        findViewById<TextView>(R.id.btn_reward_close).setOnClickListener { dismiss() }
        super.show()
        adId?.takeIf { it.isNotEmpty() }?.let { loadAd(it) }
    }

    override fun dismiss() {
        if (!isShowing) return
        super.dismiss()
        mAd?.release()
        mAd = null
        listener?.onClose(doubled)
    }

    /** Hands an activity result on to the native ad (its click may have opened another screen). */
    fun onActivityResult(activity: Activity, requestCode: Int) {
        mAd?.report(activity, requestCode)
    }

    private fun loadAd(id: String) {
        val adSize = AdSize(AppInfoUtils.px2dp(activity, AppInfoUtils.getScreenWidth(activity) * 0.8f), 0)
        AdManager.loadAd(activity, id, object : DownloadAppAdListener() {
            override fun getLayoutId(): Int = R.layout.ad_native_download_app
            override fun onNative(nameCode: String?, view: View?, ad: Ad?) {
                super.onNative(nameCode, view, ad)
                if (view == null || !isShowing) return
                mAd = ad
                findViewById<FrameLayout>(R.id.fl_reward_ad).apply { removeAllViews(); addView(view) }
            }
        }, AdManager.getNativeAdView(R.layout.ad_idiom_native_answer_result, adSize, null, false))
    }

    /** Boost and cool results: award and balance, no ad, no double. */
    class Builder(activity: Activity) {
        private val dialog = RewardDialog(activity)
        fun setAmount(amount: Int): Builder { dialog.amount = amount; return this }
        fun setBalance(balance: Int): Builder { dialog.balance = balance; return this }
        fun build(): RewardDialog = dialog
    }
}
