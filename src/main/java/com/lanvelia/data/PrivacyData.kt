/*
 * Persists privacy consent and a consent-prompt switch through SpHelper; consent counts as given
 * when the stored agree flag is true or the switch reads false, and both defaults require consent.
 */
package com.lanvelia.data

import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil

class PrivacyData {
    companion object {
        val TAG: String = "PrivacyData"

        fun agreePrivacy() {
            SpHelper.getInstance().putBoolean("pricvacy_agree", true)
        }

        /**
         * Example: on first run the flag reads false and switch() reads true, so this returns
         * false and the dialog is still needed.
         */
        fun isAgree(): Boolean {
            return SpHelper.getInstance().getBoolean("pricvacy_agree", false) || !switch()
        }

        fun isInitAgree(): Boolean {
            val agree: Boolean = SpHelper.getInstance().getBoolean("pricvacy_agree", false)
            val switchOn: Boolean = SpHelper.getInstance().getBoolean("privacy_switch_off220", true)
            LogUtil.d(TAG, "初始化：$agree   $switchOn")
            return agree || !switchOn
        }

        fun setPrivacySwitch(switchOn: Boolean) {
            SpHelper.getInstance().putBoolean("privacy_switch_off220", switchOn)
        }

        fun switch(): Boolean {
            return SpHelper.getInstance().getBoolean("privacy_switch_off220", true)
        }
    }
}
