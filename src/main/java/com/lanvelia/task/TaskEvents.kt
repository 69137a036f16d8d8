package com.lanvelia.task

import android.graphics.Rect

/** A tap on the exchange guide: the home tab clicks its cash-out entry. */
class ExchangeClickEvent

/** Asks for the exchange guide over the given screen area. */
class ExchangeGuideEvent(val rect: Rect)

/** A tap on the turntable guide. */
class TurntableClickEvent

/** Asks for the turntable guide over the given screen area. */
class TurntableGuideEvent(val rect: Rect)
