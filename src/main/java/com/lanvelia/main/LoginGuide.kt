package com.lanvelia.main

import com.module.library.arounter.ARouterHelper

/**
 * Leads a signed-out user to the WeChat sign-in screen, as the home screen does in the same case.
 */
object LoginGuide {
    @JvmStatic
    fun show() {
        ARouterHelper.navigate("/wechatModule/wechatModule/WeChatLoginActivity")
    }
}
