package com.lanvelia.event

/** A power-saving action (0: switch to saving mode). */
class PowerActionEvent(val action: Int)
