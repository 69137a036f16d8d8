/*
 * Shows the app's about screen. onCreate inflates the layout, and initView sizes a spacer to the
 * status bar height, fills in the version name and wires the handlers. A long press on the icon
 * reveals hidden build details, including a channel name that getChannelName resolves
 * reflectively. The privacy and user-policy rows share stateless singleton listeners that open
 * fixed pages through DeviceUtil.
 */
package com.lanvelia.about

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvelia.R
import com.lanvelia.global.basic.BasicActivity
import com.lanvelia.global.config.GlobalConfig
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.global.util.LogUtil

class AboutActivity : BasicActivity() {
    // The channel helper lives in the host app, so it is looked up by reflection
    private fun getChannelName(): String {
        return try {
            val cl = Class.forName("com.elrivel.utils.ChannelUtil")
            val m = cl.getDeclaredMethod("getChannelName")
            // The receiver argument is ignored when the method is static. A null result fails the
            // String cast and is caught below too.
            m.invoke(cl) as String
        } catch (e: Exception) {
            // Any failure, such as the class or method being absent, is logged and yields an empty
            // channel text rather than crashing the screen.
            LogUtil.e(getLogTag(), e)
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initView()
    }

    private fun initView() {
        val layoutParam = findViewById<View>(R.id.topStatusHeightView).layoutParams
        // The spacer takes the status bar's height so content starts below it.
        layoutParam.height = DeviceUtil.getStatusBarHeight()
        findViewById<View>(R.id.topStatusHeightView).layoutParams = layoutParam

        val pm: PackageManager = packageManager
        val packageInfo = pm.getPackageInfo(packageName, 0)
        findViewById<TextView>(R.id.tv_verson_name).text = packageInfo.versionName
        // Long press on the icon reveals build and channel details
        findViewById<ImageView>(R.id.im_icon).setOnLongClickListener {
            val packageInfo = pm.getPackageInfo(packageName, 0)
            findViewById<TextView>(R.id.tv_verson_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_verson_num).text =
                    "app当前版本号：${packageInfo.versionCode}\n" +
                            "sdk模式:${GlobalConfig.sdkMode}\n" +
                            "sdk版本：2.2.0\n" +
                            "渠道信息：${getChannelName()}"
            // Returning true consumes the long press.
            true
        }

        // These listeners hold no reference to the activity, so one shared instance serves every
        // screen.
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(PrivacyClickListener.instance)
        findViewById<LinearLayout>(R.id.ll_user_policy).setOnClickListener(UserPolicyClickListener.instance)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    /**
     * The private constructor leaves the companion's instance as the only one.
     */
    private class UserPolicyClickListener private constructor() : View.OnClickListener {
        override fun onClick(v: View) {
            DeviceUtil.openUrl(
                "https://download.app-host.example/download/userAgreement.htm"
            )
        }

        companion object {
            val instance = UserPolicyClickListener()
        }
    }

    private class PrivacyClickListener private constructor() : View.OnClickListener {
        override fun onClick(v: View) {
            DeviceUtil.openUrl(
                "https://download.app-host.example/download/privacyAgreement.htm?appName=SampleApp"
            )
        }

        companion object {
            val instance = PrivacyClickListener()
        }
    }
}
