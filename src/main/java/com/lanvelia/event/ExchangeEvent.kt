package com.lanvelia.event

/** Asks the main screen to open an exchange entry (2 turntable, 3 idiom box). */
class ExchangeEvent(val type: Int)
