package com.lanvelia.ad

import com.calrenor.shell.AdIdManager

/**
 * Ad id switchers handed to AdIdManager.getAdId, which does not read them yet. The companion lets
 * the bare name AdConfig serve as the default switcher.
 */
enum class AdConfig : AdIdManager.AdIdSwitcher {
    DEFAULT, DEFAULT_AD_ID;

    companion object : AdIdManager.AdIdSwitcher
}
