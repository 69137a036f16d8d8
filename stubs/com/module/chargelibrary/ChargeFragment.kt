// Stand-in for the charge module's ChargeFragment (another program, not in this code): only its
// reward value, which the home tab sends with its tool-entry stats. No charge program runs here.
package com.module.chargelibrary

class ChargeFragment {
    companion object {
        @JvmStatic
        fun getRewardCoin(): Int = 0
    }
}
