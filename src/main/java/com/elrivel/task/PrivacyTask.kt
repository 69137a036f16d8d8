/*
 * Shows the privacy agreement dialog as a node of a task flow. onEnter runs the node only when the
 * privacy switch is on, the user has not agreed and the "permission_no_show" flag is unset. It
 * also marks privacy as agreed for DomesticAdManager when the switch is off or the user already
 * agreed. Agreeing may fire the activation track and then calls next(). Disagreeing exits the app
 * and kills the process.
 */
package com.elrivel.task

import android.app.Activity
import android.app.Dialog
import android.os.Process
import com.domestic.DomesticAdManager
import com.calrenor.shell.ShellManager
import com.lanvelia.ad.SDKLib
import com.lanvelia.data.PrivacyData
import com.lanvelia.dialog.PrivacyDialog
import com.lanvelia.flow.BaseTaskNode
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.internal.InternalTracker
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam

class PrivacyTask(private val activity: Activity) : BaseTaskNode() {

  private var privacyDialog: Dialog? = null
  private var permissionDialog: Dialog? = null

  private val tag = PrivacyTask::class.java.simpleName
  override fun execute() {
    StatManager.getInstance().onEvent("隐私协议_展示", "")

    privacyDialog = PrivacyDialog(activity, object : PrivacyDialog.PrivacyCallback {
      override fun onAgree() {
        StatManager.getInstance().onEvent("隐私协议_点击", "", StatParam("status", "同意"))
        // Activation is tracked only while this flag is false; this class never sets it.
        if (!SpHelper.getInstance().getBoolean("key_activated_type_-1", false)) {
          // 激活埋点
          InternalTracker.track(-1)
        }
        next()
      }

      override fun onDisagree() {
        StatManager.getInstance().onEvent("隐私协议_点击", "", StatParam("status", "不同意"))
        // next() is not called here; the app state is exited and then the process is killed, so
        // the flow ends.
        SDKLib.getAppStateManager().exit()
        Process.killProcess(Process.myPid())
      }
    })

    // Not cancelable by back press or outside touch, so the user must choose agree or disagree.
    privacyDialog!!.setCancelable(false)
    privacyDialog!!.setCanceledOnTouchOutside(false)
    privacyDialog!!.show()

    // 首次展示时记录展示时间
    if (!SpHelper.getInstance().getBoolean("permission_show", false)) {
      SpHelper.getInstance().putBoolean("permission_show", true)
      SpHelper.getInstance().putLong("permission_show_time", System.currentTimeMillis())
    }
    // Clearing this flag keeps isCanShow true for later launches.
    SpHelper.getInstance().putBoolean("permission_no_show", false)
  }

  // 满足条件 并且 开关是打开的
  override fun onEnter(): Boolean {
    // false: 1. 开关没有打开 2. 不满足弹出条件 3. 隐私协议同意了
    val switchOn: Boolean = PrivacyData.switch()// 隐私协议开关
    val agreed: Boolean = PrivacyData.isAgree()// 是否同意隐私协议
    val isCanShow = isCanShow()// 是否满足弹出条件
    if (switchOn) {
      // 开关打开
      if (agreed) {
        DomesticAdManager.getInstance().setPrivacyAgreed(true)
        LogUtil.d(PrivacyData.TAG, "同意隐私政策")
        // 不弹了
      } else {
        LogUtil.d(PrivacyData.TAG, "未同意隐私政策")
      }
    } else {
      // With the switch off, ads proceed as though privacy were agreed, and the dialog is never
      // shown.
      DomesticAdManager.getInstance().setPrivacyAgreed(true)
      // 可以走广告逻辑
    }

    LogUtil.i(
        tag,
        "ab状态:" + ShellManager.getState() + "——隐私协议开关:" + switchOn + "——是否已经同意隐私协议:" + agreed + "——是否满足隐私弹窗弹出的条件:" + isCanShow
    )
    // Example: switch on, not agreed, flag unset gives true and the dialog runs; switch off gives
    // false whatever the other values are.
    return switchOn && isCanShow && !agreed

  }

  fun destroy() {
    // Null-checked, so calling destroy before execute does nothing.
    privacyDialog?.dismiss()
    permissionDialog?.dismiss()
  }

  /**
   * 是否能展示隐私弹窗
   */
  fun isCanShow(): Boolean {
    return !SpHelper.getInstance().getBoolean("permission_no_show", false)
  }

}
