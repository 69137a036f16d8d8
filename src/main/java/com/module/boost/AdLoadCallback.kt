package com.module.boost

import com.lanvelia.ad.AdCallback

/** The boost screen's interstitial callback; it reacts to nothing, like Cool's AdCallback. */
open class AdLoadCallback : AdCallback()
