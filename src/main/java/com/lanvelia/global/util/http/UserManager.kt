package com.lanvelia.global.util.http

import android.content.Context
import com.lanvelia.global.AppContextHolder
import java.util.UUID

/**
 * The device's login state. The device id is made once and kept in preferences; the token and user
 * type come from the device login (SplashLoginHelper). User type 1 = new user without an invite code.
 */
object UserManager {
    @Volatile
    private var token: String? = null
    private var userType = 0
    private var userId: String? = null
    private var deviceId: String? = null

    @JvmStatic
    fun isLogin(): Boolean = token != null

    @JvmStatic
    fun getUserType(): Int = userType

    @JvmStatic
    fun getUserId(): String? = userId

    @JvmStatic
    fun getToken(): String? = token

    @JvmStatic
    @Synchronized
    fun getDeviceId(): String {
        deviceId?.let { return it }
        val context: Context? = runCatching { AppContextHolder.getContext() }.getOrNull()
        val prefs = context?.getSharedPreferences("user_manager", Context.MODE_PRIVATE)
        val id = prefs?.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs?.edit()?.putString("device_id", it)?.apply()
        }
        deviceId = id
        return id
    }

    fun onLogin(info: LoginInfo) {
        userId = info.userId
        userType = info.userType
        token = info.token
    }

    class LoginInfo {
        var token: String? = null
        var userId: String? = null
        var userType: Int = 0
    }
}
