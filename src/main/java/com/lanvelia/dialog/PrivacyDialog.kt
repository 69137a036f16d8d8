/*
 * Shows a full-screen consent dialog that cannot be cancelled by touching outside it, with text
 * linking to the user agreement and privacy policy through the two clickable span classes. Tapping
 * disagree swaps the content panel for a confirmation panel, and only that panel's negative button
 * dismisses the dialog and reports refusal. Both agree buttons run agree(), which stores consent
 * before notifying the ad manager, the application and the caller.
 */
package com.lanvelia.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.domestic.DomesticAdManager
import com.lanvelia.R
import com.lanvelia.ad.AdManager2
import com.lanvelia.basic.IApplication
import com.lanvelia.data.PrivacyData
import com.lanvelia.global.AppContextHolder
import com.lanvelia.global.util.LogUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.utils.ViewUtils
import com.module.library.arounter.ARouterHelper

class PrivacyDialog(context: Context,val privacyCallback: PrivacyCallback )     : Dialog(context, R.style.activity_dialog_style),View.OnClickListener {
    init {
        // Initialized before the spans are attached, since their clicks navigate through
        // ARouterHelper.
        ARouterHelper.init(AppContextHolder.getApplication())
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null, false))
        setCanceledOnTouchOutside(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<TextView>(R.id.btn_disagree).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_agree).setOnClickListener(this)
        findViewById<TextView>(R.id.btnConfirmNegative).setOnClickListener(this)
        findViewById<TextView>(R.id.btnConfirmPositive).setOnClickListener(this)
        val userAgreementSpan = UserAgreementSpan()
        val privacyLinkSpan = PrivacyLinkSpan()
        val appName = context.getString(R.string.shell_app_name)
        val placeHolder =
            "感谢您使用$appName！我们非常重视您的个人信息和隐私保护，在您使用前请务必审阅《用户协议》及《隐私政策》内的所有条款，我们会遵循隐私政策收集、使用信息。\n\n因功能需要在您使用过程中我们会向您申请一些权限，特别说明以下权限：\n"
        val privacyText = SpannableString(
            placeHolder+ "·存储权限：\n" +
                    "清理手机垃圾文件，缓存热点图片信息，降低流量消耗\n" +
                    "·电话/设备权限:\n" +
                    "获取您的设备号，校验信息及账号安全\n" +
                    "·位置权限：\n" +
                    "获取您的粗略位置，推荐最近的免费WiFi"
        )

        // Five characters precede appName and 29 follow it before the opening bracket, so the span
        // covers the six characters of 《用户协议》. With a 4-character appName, it runs from 38 to 44.
        // Editing the sentence means recomputing these offsets.
        privacyText.setSpan(userAgreementSpan,34+ appName.length,34 + appName.length+ 6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 41 is the start of 《隐私政策》, after the six-character title and the one-character 及.
        privacyText.setSpan(privacyLinkSpan,41 + appName.length,41 + appName.length+ 6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // Starts at the trailing newline of placeHolder and covers the first five characters of
        // the storage heading.
        privacyText.setSpan(
            StyleSpan(Typeface.BOLD),
            placeHolder.length - 1,
            placeHolder.length + 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 32 is the length of the storage heading and description lines, newlines included, so
        // this bolds the phone/device heading and the newlines around it.
        privacyText.setSpan(
            StyleSpan(Typeface.BOLD),
            placeHolder.length + 32 - 1,
            placeHolder.length + 32 + 10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 28 is the length of the phone/device lines, which moves the range onto the location
        // heading.
        privacyText.setSpan(
            StyleSpan(Typeface.BOLD),
            placeHolder.length + 32 + 28 - 1,
            placeHolder.length + 32 + 28 + 7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tv_privacy_content).text = privacyText
        // Without LinkMovementMethod, the ClickableSpans are drawn but do not respond to taps.
        findViewById<TextView>(R.id.tv_privacy_content).movementMethod = LinkMovementMethod.getInstance()


        //设置确认文案
        val confirmSpannable = SpannableStringBuilder("需要同意《用户协议》及《隐私政策》后我们才能继续为您提供服务")


        // The same span objects are reused here, and 4 to 10 and 11 to 17 fall after the
        // four-character 需要同意 prefix.
        confirmSpannable.setSpan(userAgreementSpan,4,10,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        confirmSpannable.setSpan(privacyLinkSpan,11,17,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvConfirmContent).text = confirmSpannable
        findViewById<TextView>(R.id.tvConfirmContent).movementMethod= LinkMovementMethod.getInstance()
    }

    interface PrivacyCallback {
        /**
         * 隐私协议，同意
         */
        fun onAgree()

        /**
         * 隐私协议，不同意
         */
        fun onDisagree()
    }

    override fun onClick(view: View? ) {
        // Views are compared by identity against fresh lookups. Disagreeing here only switches
        // panels.
        if (view == findViewById<TextView>(R.id.btn_disagree)) {
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.containerContent), false)
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.containerConfirm), true)
        }else if (view == findViewById<TextView>(R.id.btn_agree)) {
            agree()
        }else if (view == findViewById<TextView>(R.id.btnConfirmNegative)) {
            dismiss()
            privacyCallback.onDisagree()
            StatManager.getInstance().onEvent("隐私政策_拒绝_点击", "")
        }else if (view == findViewById<TextView>(R.id.btnConfirmPositive)) {
           agree()
        }
    }

    private fun agree() {
        // Consent is stored before onAgree runs, so a callback that reads PrivacyData.isAgree sees
        // true.
        dismiss()
        PrivacyData.agreePrivacy()
        LogUtil.d(PrivacyData.TAG, "点击--同意隐私政策")
        DomesticAdManager.getInstance().setPrivacyAgreed(true)
        if (AdManager2.isChannelSupported(AppContextHolder.getApplication()) && AppContextHolder.getApplication() is IApplication) {
            (AppContextHolder.getApplication() as IApplication).onComplete()
        }
        privacyCallback.onAgree()
        StatManager.getInstance().onEvent("隐私政策_同意_点击", "")
    }
}
