/*
 * Settings screen with a back button that finishes it and an about row that opens AboutActivity.
 */
package com.lanvelia.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanvelia.R
import com.lanvelia.about.AboutActivity
import com.lanvelia.global.basic.BasicActivity

/** Settings: leads to the about page; back finishes. */
class SettingActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.ll_about).setOnClickListener {
            // AboutActivity is started on top of this screen, so going back from the about page
            // returns here.
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }
}
