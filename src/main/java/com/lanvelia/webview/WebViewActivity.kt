package com.lanvelia.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvelia.R
import com.lanvelia.databinding.ActivityWebBindingImpl
import com.lanvelia.global.basic.BasicActivity

/**
 * The web screen: loads the "url" extra, shows the "title" extra in the toolbar; back finishes.
 */
@Route(path = "/money_sdk/webview/WebViewActivity")
class WebViewActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(R.layout.activity_web, null, false)
        setContentView(root)
        val binding = ActivityWebBindingImpl(null, root)
        binding.back.setOnClickListener { finish() }
        binding.title.text = intent.getStringExtra("title") ?: ""
        binding.webview.settings.javaScriptEnabled = true
        // Links open inside this screen rather than in an outside browser.
        binding.webview.webViewClient = WebViewClient()
        // Without a "title" extra (the policy links pass none) the page's own title is shown.
        if (intent.getStringExtra("title") == null) binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) { binding.title.text = title }
        }
        binding.webview.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
