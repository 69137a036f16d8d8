/*
 * Hosts the power-saving home screen. Clicks on its feature entries log a stat event and then open
 * a screen by route. Battery broadcasts and power-action events drive the top HomePowerView.
 * onViewCreated installs listeners and the battery callback, and the receiver is registered only
 * between onResume and onPause.
 */
package com.module.homelibrary

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvelia.event.PowerActionEvent
import com.lanvelia.global.basic.BasicFragment
import com.lanvelia.stat.StatManager
import com.lanvelia.utils.PowerUtils
import com.module.homelibrary.receiver.BatteryReceiver
import com.module.homelibrary.view.HomePowerView
import com.module.library.arounter.ARouterHelper
import com.module.library.utils.ActionUtils

import kotlinx.android.synthetic.main.activity_new_wifi_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter creates this fragment when navigation uses exactly this path string, so callers that
 * look it up depend on it unchanged.
 */
@Route(path = "/homeLibrary/NewWifiHomeFragment")
class NewPowerHomeFragment : BasicFragment(), View.OnClickListener {

    /**
     * True until the first visible callback; that first showing skips startAnimation, and later
     * showings restart it.
     */
    private var mFirstVisible = true

    /**
     * Example: shown, hidden, shown gives no start, then stopAnimation, then startAnimation.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible && mFirstVisible){
            mFirstVisible = false
        } else if (visible){
            power_home_top_view.startAnimation()
        } else if (!visible){
            power_home_top_view.stopAnimation()
        }
    }

    override fun getLayoutId(): Int? = R.layout.activity_new_wifi_home

    override fun onClick(v: View?) {
        // Each branch logs one stat event and then opens a screen by route path; a null view or an
        // unlisted id does nothing.
        when (v?.id) {


            R.id.text_wifi_boot -> {
                //网络提速
                StatManager.getInstance().onEvent("省电_上网提速_点击","")
                ARouterHelper.navigate("/wifiLibrary/WifiBoostListActivity")
            }
            R.id.text_wifi_check -> {
                //网络测速
                StatManager.getInstance().onEvent("省电_网络测速_点击","")
                // Address and title travel to the web view route as bundle extras keyed url and
                // title.
                val bundle = Bundle()
                bundle.putString("url", "https://plugin.speedtest.cn/#/")
                bundle.putString("title", "网络测速")
                ARouterHelper.navigateWithBundle("/money_sdk/webview/WebViewActivity", bundle)
            }
            R.id.text_safe_check -> {
                //网络安全检测
                StatManager.getInstance().onEvent("省电_安全检测_点击","")
                ARouterHelper.navigate("/wifiLibrary/WifiSafeCheckActivity")
            }

            R.id.home_cool_iv -> {
                //手机降温
                StatManager.getInstance().onEvent("省电_手机降温_点击","")
                ARouterHelper.navigate("/cool/CoolActivity")
            }
            R.id.home_boot_iv -> {
                //手机加速
                StatManager.getInstance().onEvent("省电_手机加速_点击","")
                ARouterHelper.navigate("/boost/BoostActivity")
            }
            R.id.text_virus_kill -> {
                StatManager.getInstance().onEvent("省电_病毒查杀_点击","")
                ARouterHelper.navigate("/viruskill/VirusKillActivity")
            }
            R.id.text_account -> {
                StatManager.getInstance().onEvent("省电_账号泄露检测_点击","")
                ARouterHelper.navigate("/accountcheck/AccountCheckActivity")
            }
            R.id.home_clean_iv -> {
                StatManager.getInstance().onEvent("省电_垃圾清理_点击","")
                ARouterHelper.navigate("/fileclean/GroupFileCleanActivity")
            }
            R.id.text_risk_check -> {
                StatManager.getInstance().onEvent("省电_隐私保护_点击","")
                ARouterHelper.navigate("/privacyCheckLibrary/PrivacyCheckActivity")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so it spans the whole fragment lifetime
        // rather than only the view's.
        ActionUtils.register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        ActionUtils.unregister(this)
    }
    override fun onPause() {
        super.onPause()
        unRegisterReceiver()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerActionEvent(event: PowerActionEvent){
        // Ignores events while the fragment is not attached to an activity.
        if(isAdded){
            // Only action 0 switches the top view to saving mode; any other action value is
            // ignored.
            if (event.action == 0){
                power_home_top_view.setMode(HomePowerView.PowerMode.SAVING_MODE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatManager.getInstance().onEvent("省电_首页_展示","")
        // Paired with unRegisterReceiver in onPause; initMain has already set the callback by now.
        registerReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }



    /**
     * Must run after the view exists, since every reference here is a synthetic lookup into the
     * inflated layout.
     */
    private fun initMain() {
        home_clean_iv.setOnClickListener(this)
        home_boot_iv.setOnClickListener(this)
        home_cool_iv.setOnClickListener(this)

        text_wifi_check.setOnClickListener(this)
        text_wifi_boot.setOnClickListener(this)
        text_virus_kill.setOnClickListener(this)
        text_safe_check.setOnClickListener(this)
        text_risk_check.setOnClickListener(this)
        text_account.setOnClickListener(this)
        //电池状态变化回调
        batteryReceiver.setOnChange {
            // Runs on every battery change the receiver reports: charging shows the charging
            // state, anything else shows the normal state and opens settings via PowerUtils with
            // the host activity.
            if (PowerUtils.isCharging(it)){
                power_home_top_view.showChargingState()
            } else {
                power_home_top_view.showNormalState()
                PowerUtils.openSettings(requireActivity())
            }

            // Plugged status is applied separately from charging status, so the view gets both on
            // each update.
            power_home_top_view.setCharging(PowerUtils.isPlugged(it))
        }


        power_home_top_view.setActionListener(PowerActionListener())
        power_home_top_view.setModeListener(PowerModeListener())
    }
    /**
     * Created once with the fragment and reused across every resume and pause cycle; initMain
     * attaches its callback.
     */
    private var batteryReceiver = BatteryReceiver()

    /**
     * The isAdded check keeps requireContext from throwing while the fragment is detached.
     */
    private fun registerReceiver(){
        if(isAdded){
            batteryReceiver.register(requireContext())
        }
    }
    private fun unRegisterReceiver(){
        if(isAdded){
            batteryReceiver.unregister(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
