/*
 * Shows a splash ad and, before moving on, runs the privacy and permission prompts. onCreate logs
 * the launch, sets the splash scene and installs an ad callback. On each shown ad, that callback
 * counts the shows in preferences, refreshes ads, and either reports the ad's ecpm now or keeps it
 * for goNext. goNext hands any kept value to ABMediationActivity. showDialog chains the privacy,
 * permission and finish tasks through TaskFlow, and keeps the privacy task so onDestroy can
 * dismiss its dialogs. A home-key receiver is active only between onResume and onPause.
 */
package com.elrivel.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.base.custom.Ad
import com.domestic.AdCallback
import com.calrenor.shell.ShellManager
import com.calrenor.shell.ShellState
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.SDKLib
import com.lanvelia.flow.TaskFlow
import com.lanvelia.global.SceneHelper
import com.lanvelia.global.SceneType
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.internal.InternalTracker
import com.lanvelia.splash.MediaSplashActivity
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.module.gamevaluelibrary.ecpm.EcpmReportManager
import com.elrivel.ABMediationActivity
import com.elrivel.task.FinishTask
import com.elrivel.task.PermissionsTask
import com.elrivel.task.PrivacyTask

// 开屏广告activity
class SplashActivity : MediaSplashActivity() {

  private var privacyTask: PrivacyTask? = null

  private var ecpm: Float? = null

  override fun getMaxWaitTime(): Int? {
    return 8000
  }

  override fun goNext() {
    val intent = Intent(this, ABMediationActivity::class.java)
    // Stays null when no ad was shown or when onAdShow already reported the ecpm because the shell
    // was LOADED.
    intent.putExtra("req_key_ecpm", ecpm)
    startActivity(intent)

    StatManager.getInstance().onEvent("开屏广告_完成", "", StatParam("source", "新人引导"))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 进入到屏障广告 埋点,并设置启动 的场景
    StatManager.getInstance().onEvent("启动", "")
    SceneHelper.getTracker().setScene(SceneType.APP_SPLASH)

    setAdCallback(object : AdCallback {
      override fun onAdShow(posId: String?, ad: Ad?) {
        StatManager.getInstance().onEvent("开屏广告_展示", "", StatParam("source", "新人引导"))
        // Running count of shown splash ads. For example, a stored 2 becomes 3 and fires
        // track(13); a stored 5 becomes 6, which tracks nothing but is still saved.
        val showTimes = SpHelper.getInstance().getInt("key_show_splash_ad_times", 0) + 1
        when (showTimes) {
          3 -> {
            InternalTracker.track(13)
          }

          4 -> {
            InternalTracker.track(14)
          }

          5 -> {
            InternalTracker.track(15)
          }

          else -> {

          }
        }
        // Saved after tracking, so the next show continues from this count.
        SpHelper.getInstance().putInt("key_show_splash_ad_times", showTimes)
        AdManager.refresh()

        val shellState = ShellManager.getState()
        // If the shell is LOADED, the value is reported at once. Otherwise it is kept in the field
        // and carried to the next screen by goNext.
        if (shellState == ShellState.LOADED) {
          EcpmReportManager.report(ad?.ecpm)
        } else {
          ecpm = ad?.ecpm
        }

      }

      override fun onAdClicked(posId: String?, ad: Ad?) {
      }

      override fun onAdClosed(posId: String?, isAchieveExcitation: Boolean, ad: Ad?) {
        StatManager.getInstance().onEvent("开屏广告_关闭_点击", "", StatParam("source", "新人引导"))
      }

      override fun onAdRewarded(posId: String?, ad: Ad?) {
      }

      override fun onNative(posId: String?, view: View?, ad: Ad?) {
      }

      override fun onAdShowFailure(posId: String?, ad: Ad?) {
        // A failed show still reports, with null, so the reporter receives a result even when
        // there is no ad.
        EcpmReportManager.report(null)
      }

    })
  }


  override fun onDestroy() {
    super.onDestroy()
    //隐私协议
    privacyTask?.destroy()
  }

  override fun onPause() {
    super.onPause()
    // Paired with the registration in onResume; unregistering a receiver that is not registered
    // throws IllegalArgumentException.
    unregisterReceiver(mHomeReceiver)
  }

  override fun onResume() {
    super.onResume()
    registerReceiver(mHomeReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
  }

  override fun showDialog(finishCallback: () -> Unit) {
    //隐私协议
    privacyTask = PrivacyTask(this)
    //权限弹窗
    val permissionsTask = PermissionsTask(this)
    val nextNode = FinishTask(finishCallback)

    // Tasks go in a fixed order: privacy, then permissions, then the finish node that calls
    // finishCallback. privacyTask is non-null here because it was just assigned.
    TaskFlow(privacyTask!!, permissionsTask, nextNode).start()
  }

  private val mHomeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // 点击home键返回桌面
      if (SDKLib.getAppStateManager() == null || !SDKLib.getAppStateManager().isForeground()) {
        return
      }
      reportHomeClick()
    }
  }

  fun reportHomeClick() {
    StatManager.getInstance().onEvent("开屏广告_Home键_点击", "", StatParam("source", "新人引导"))
  }
}
