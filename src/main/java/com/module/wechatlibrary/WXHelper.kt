package com.module.wechatlibrary

import com.lanvelia.R
import com.lanvelia.global.GlobalApplication
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Holds the app's WeChat open-SDK handle, registered under the app id from resources.
 */
class WXHelper private constructor() {

    val api: IWXAPI

    init {
        val context = GlobalApplication.get()
        val appId = context.getString(R.string.wechat_app_id)
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
    }

    companion object {
        private val holder by lazy { WXHelper() }

        @JvmStatic
        fun getInstance(): WXHelper = holder
    }
}
