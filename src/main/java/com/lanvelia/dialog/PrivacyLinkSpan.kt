/*
 * Clickable span that opens the privacy policy page in the routed WebViewActivity, passing its
 * address under "url", and draws the link without an underline.
 */
package com.lanvelia.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.module.library.arounter.ARouterHelper

class PrivacyLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        ARouterHelper.navigateWithString("/money_sdk/webview/WebViewActivity",
            "url",
            "https://apk.docs-host.example/download/privacyAgreement%28sample%29.htm?appName=SampleApp")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setUnderlineText(false)
    }
}
