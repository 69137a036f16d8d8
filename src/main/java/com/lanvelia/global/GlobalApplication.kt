/*
 * Sets up the process at launch: the context holder, the environment, the launch time, the route
 * tables, the router and the ad SDK. It then records the install version and launch count in the
 * store and starts watching screen events. AppContextHolder.init must come before
 * SpHelper.getInstance, which reads the context through it. onComplete sets the ad channel up
 * again once consent is given.
 */
package com.lanvelia.global

import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$exchangeModule`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$home`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$homeLibrary`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$idiom`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$lotteryticket`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$main`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$money_sdk`
import com.domestic.DomesticConfig
import com.lanvelia.ad.AdManager2
import com.lanvelia.basic.IApplication
import com.lanvelia.data.PrivacyData
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.unlock.ScreenObserver
import com.lanvelia.unlock.UnlockManager
import com.lanvelia.utils.LaunchTimer
import com.module.library.arounter.ARouterHelper
import com.module.library.base.BaseModuleLibApplication
import com.module.library.utils.AppInfoUtils
import com.tool.core.AppEnv

class GlobalApplication : BaseModuleLibApplication(), IApplication {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        AppEnv.init(this)
        LaunchTimer.getInstance().launchTime = System.currentTimeMillis()
        registerRoutes()
        ARouterHelper.init(this)
        // PrivacyData.isAgree decides at startup whether the SDK starts with consent; onComplete
        // calls setupChannel with true once consent arrives later.
        AdManager2.init(this, DomesticConfig(), PrivacyData.isAgree())
        AdManager2.start()
        val sp = SpHelper.getInstance()
        // Written only while the stored value is 0, so install_version keeps the version code of
        // the first launch.
        if (sp.getInt("install_version", 0) == 0) sp.putInt("install_version", AppInfoUtils.getVersionCode())
        // Counts launches: the first stores 1, the next 2, and so on.
        sp.putInt("key_app_launch_count", sp.getInt("key_app_launch_count", 0) + 1)
        ScreenObserver(this).start(UnlockManager.ScreenEventCallback())
    }

    /** Consent given: the ad SDK is set up again with the authority. */
    override fun onComplete() {
        AdManager2.setupChannel(DomesticConfig(), true)
    }

    /** No dex scan finds the route tables here, so each group is added by hand (ARouter's own first). */
    private fun registerRoutes() {
        // Each line pairs a group name with its route table class, so adding a group needs one
        // more such line.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        LogisticsCenter.addRouteGroupDynamic("exchangeModule", `ARouter$$Group$$exchangeModule`())
        LogisticsCenter.addRouteGroupDynamic("lotteryticket", `ARouter$$Group$$lotteryticket`())
        LogisticsCenter.addRouteGroupDynamic("idiom", `ARouter$$Group$$idiom`())
        LogisticsCenter.addRouteGroupDynamic("home", `ARouter$$Group$$home`())
        LogisticsCenter.addRouteGroupDynamic("homeLibrary", `ARouter$$Group$$homeLibrary`())
        LogisticsCenter.addRouteGroupDynamic("main", `ARouter$$Group$$main`())
        LogisticsCenter.addRouteGroupDynamic("money_sdk", `ARouter$$Group$$money_sdk`())
    }

    companion object {
        @JvmStatic
        fun get(): Context = AppContextHolder.getContext()
    }
}
