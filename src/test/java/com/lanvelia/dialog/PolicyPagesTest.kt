/*
 * Clicks the link spans in the privacy dialog directly and follows the started intent into
 * WebViewActivity. Checks that the web view loads the link's url. The title bar follows the page
 * title unless the intent carries a title, in which case that title wins.
 */
package com.lanvelia.dialog

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.elrivel.splash.SplashActivity
import com.lanvelia.R
import com.lanvelia.testing.TestEnv
import com.lanvelia.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The privacy dialog's links open the web screen. */
@RunWith(RobolectricTestRunner::class)
class PolicyPagesTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun privacyLinkOpensTheWebScreenWithItsUrlAndTitle() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_privacy_content)
        val text = content.text as Spanned
        // The span is found in the content's Spanned text and clicked by calling onClick, without
        // a touch.
        text.getSpans(0, text.length, ClickableSpan::class.java).first { it is PrivacyLinkSpan }.onClick(content)

        val intent = TestEnv.nextStarted(WebViewActivity::class.java)
        val url = intent.getStringExtra("url")!!
        assertTrue(url.contains("privacyAgreement"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.webview)
        // The web view's last loaded url must equal the intent's url.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Without a title extra, the title bar takes the page title the chrome client receives.
        shadowOf(webView).webChromeClient!!.onReceivedTitle(webView, "Privacy")
        assertEquals("Privacy", web.findViewById<TextView>(R.id.title).text.toString())
        web.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun userAgreementLinkInTheConfirmPanelAndAGivenTitle() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The confirm panel's text already holds its link spans while the panel is hidden.
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirmContent)
        val text = confirm.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first { it is UserAgreementSpan }.onClick(confirm)
        val intent = TestEnv.nextStarted(WebViewActivity::class.java)
        assertTrue(intent.getStringExtra("url")!!.contains("userAgreement"))

        // A title extra is given, so the page title reported later does not replace it. The safe
        // call keeps the check valid whether or not a chrome client is set.
        intent.putExtra("title", "Agreement")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(web.findViewById<WebView>(R.id.webview)).webChromeClient?.onReceivedTitle(null, "page")
        assertEquals("Agreement", web.findViewById<TextView>(R.id.title).text.toString())
    }
}
