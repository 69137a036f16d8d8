package com.module.boost

import com.lanvelia.ad.AdCallback

/** The boost screen's interstitial callback: nothing by default; the screen overrides the outcomes it reports. */
open class AdLoadCallback : AdCallback()
