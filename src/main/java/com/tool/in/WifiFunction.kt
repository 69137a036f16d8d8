package com.tool.`in`

/** The two Wi-Fi functions WifiActivity chains: speed-up and safety check. */
enum class WifiFunction {
    NETWORK_OPTIMIZATION,
    SAFETY_INSPECTION
}
