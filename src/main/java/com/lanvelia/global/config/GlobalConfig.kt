package com.lanvelia.global.config

object GlobalConfig {
    /** Domestic ad SDK mode. */
    @JvmField
    var openDomestic = true

    val sdkMode: String
        get() = if (openDomestic) "domestic" else "none"
}
