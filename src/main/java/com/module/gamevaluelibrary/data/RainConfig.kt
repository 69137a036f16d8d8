package com.module.gamevaluelibrary.data

/** countdown: seconds to the next rain; redEnvelopeTime empty = no banner. */
class RainConfig {
    var countdown: Long = 0
    var timeConfig: String? = null
    var redEnvelopeTime: String? = null
}
