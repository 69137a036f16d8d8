package com.lanvelia.stat

/** One key/value pair attached to a stat event. */
class StatParam(val key: String, val value: Any) {
    override fun toString(): String = "$key=$value"
}
