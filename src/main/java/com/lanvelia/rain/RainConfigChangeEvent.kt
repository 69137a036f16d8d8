package com.lanvelia.rain

/** Posted on the event bus when RainManager has a new red-envelope-rain config. */
class RainConfigChangeEvent
