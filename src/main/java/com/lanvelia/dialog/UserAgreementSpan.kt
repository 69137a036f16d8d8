/*
 * Clickable span that opens the user agreement page in the routed WebViewActivity, passing its
 * address under "url", and draws the link without an underline.
 */
package com.lanvelia.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.module.library.arounter.ARouterHelper

class UserAgreementSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        ARouterHelper.navigateWithString("/money_sdk/webview/WebViewActivity",
            "url",
            "https://apk-docs.oss.example/download/userAgreement%28sample%29.htm")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setUnderlineText(false)
    }
}
