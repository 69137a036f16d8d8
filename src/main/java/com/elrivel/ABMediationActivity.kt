package com.elrivel

import android.os.Bundle
import com.lanvelia.global.basic.BasicActivity
import com.module.gamevaluelibrary.ecpm.EcpmReportManager
import com.module.library.arounter.ARouterHelper

/**
 * Between the splash and the main screen: reports the splash ecpm that SplashActivity held back
 * (a Float extra, put as Serializable), then opens the main screen.
 */
class ABMediationActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ecpm = intent.getSerializableExtra("req_key_ecpm") as Float?
        if (ecpm != null) {
            EcpmReportManager.report(ecpm)
        }
        ARouterHelper.navigate("/main/main/MainActivity")
        finish()
    }
}
