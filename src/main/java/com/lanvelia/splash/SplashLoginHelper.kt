/*
 * Posts the device id and channel to the login endpoint. A good answer that carries a token is
 * stored in UserManager, and the login time goes into SpHelper. The ad switches are then fetched
 * before the listener hears onSuccess. Every failure before the switch fetch reports onFailure.
 */
package com.lanvelia.splash

import android.app.Activity
import com.lanvelia.ad.SwitchPrefs
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.out.MoneySdk
import org.json.JSONObject

/** Logs this device in to the backend; success stores the token, the login time and the ad switches. */
class SplashLoginHelper {

    interface OnLoginListener {
        fun onSuccess()

        fun onFailure()
    }

    fun login(activity: Activity?, listener: OnLoginListener?) {
        val body = JSONObject().put("deviceId", UserManager.getDeviceId()).put("channel", MoneySdk.getChannel())
        val call = HttpManager.getInstance()?.create(AppApi::class.java)?.login(HttpManager.jsonBody(body))
        // Without an HttpManager no request can be made, so failure is reported at once.
        if (call == null) {
            listener?.onFailure()
            return
        }
        call.compose(HttpSchedulers.transformer()).subscribe({ result ->
            val info = result.data
            // An ok answer without a token counts as a failure.
            if (result.isResultOk && info?.token != null) {
                UserManager.onLogin(info)
                SpHelper.getInstance().putLong("key_login_succeed_time", System.currentTimeMillis())
                loadSwitches(listener)
            } else {
                LogUtil.e(TAG, "login: ${result.msg}")
                listener?.onFailure()
            }
        }, {
            LogUtil.e(TAG, "login: $it")
            listener?.onFailure()
        })
    }

    /** Stores the backend's ad switches, then reports the login, so that what follows reads them. */
    private fun loadSwitches(listener: OnLoginListener?) {
        val call = HttpManager.getInstance()!!.create(AppApi::class.java).switches()
        call.compose(HttpSchedulers.transformer()).subscribe({ result ->
            result.data?.takeIf { result.isResultOk }?.let { SwitchPrefs.instance.save(it) }
            listener?.onSuccess()
        }, {
            LogUtil.e(TAG, "switches: $it")
            // A failed switch load still reports success, because the login itself has already
            // been stored.
            listener?.onSuccess()
        })
    }

    companion object {
        private const val TAG = "SplashLoginHelper"
    }
}
