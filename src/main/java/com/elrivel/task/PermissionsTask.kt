/*
 * Asks for storage, phone-state and both location permissions as one node of a task flow. onEnter
 * lets the node run only when privacy was agreed and at least one of the four permissions is
 * missing. execute requests them through PermissionUtil. When the result arrives, it logs whether
 * all four are now granted and calls next().
 */
package com.elrivel.task

import android.Manifest
import android.app.Activity
import com.lanvelia.data.PrivacyData
import com.lanvelia.flow.BaseTaskNode
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.PermissionUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.elrivel.splash.SplashActivity

class PermissionsTask(private val activity: Activity) : BaseTaskNode() {

  private val tag = PermissionsTask::class.java.simpleName

  override fun execute() {

    // 系统 key
    val permissions = arrayOf(
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // The source key is set only when the host is SplashActivity; any other activity passes null.
    val key = if (activity is SplashActivity) "新人引导" else null
    PermissionUtil.requestPermissions(activity, permissions, key, object : PermissionUtil.PermissionCallback {
      override fun onResult(permissions: Array<out String>?, grantResults: IntArray?) {
        StatManager.getInstance()
            .onEvent(
                "系统授权_点击",
                "",
                StatParam("source", "新人引导"),
                StatParam(
                    "status", if (hasAllPermissions(activity)) "全通过" else "不全通过"
                )
            )
        // Called for every result, granted or not, so a denial does not stop the flow.
        next()
      }
    })
  }

  override fun onEnter(): Boolean {
    LogUtil.i(tag, "权限是否都已允许:${hasAllPermissions(activity)}")
    // Example: all four granted gives false and the node is skipped; one missing while privacy is
    // not yet agreed also gives false.
    return !hasAllPermissions(activity) && PrivacyData.isAgree()
  }

  /**
   * Checks the same four permissions that execute requests, returning false at the first one
   * missing.
   */
  private fun hasAllPermissions(activity: Activity): Boolean {
    // 权限是否都开启
    if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      return false
    }

    if (!PermissionUtil.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
      return false
    }

    if (!PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
      return false
    }

    if (!PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      return false
    }
    return true
  }
}
