/*
 * Holds one callback at a time: a new request replaces one still unanswered.
 * handlePermissionResult clears the callback before calling it, so each result reaches at most one
 * callback, once.
 */
package com.lanvelia.global.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lanvelia.global.PermissionRequestingActivity

/** Runtime permissions through PermissionRequestingActivity; the result goes to the stored callback. */
object PermissionUtil {

    interface PermissionCallback {
        fun onResult(permissions: Array<out String>?, grantResults: IntArray?)
    }

    private var callback: PermissionCallback? = null

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, source: String?, callback: PermissionCallback) {
        // Kept until handlePermissionResult runs, so a second request before then drops the first
        // callback.
        this.callback = callback
        val intent = Intent(activity, PermissionRequestingActivity::class.java)
        intent.putExtra("permissions", permissions)
        intent.putExtra("extra_source", source)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun handlePermissionResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        val cb = callback
        // Clearing it before the call means a callback that starts a new request keeps that new
        // callback.
        callback = null
        cb?.onResult(permissions, grantResults)
    }
}
