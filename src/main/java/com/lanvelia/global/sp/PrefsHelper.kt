/*
 * Static shortcuts to SpHelper. Each call takes a new SpHelper over the same named store, so
 * values written here and through SpHelper are shared.
 */
package com.lanvelia.global.sp

/** Shortcuts to SpHelper's store. */
object PrefsHelper {
    fun <T> get(key: String, default: T): T = SpHelper.getInstance().get(key, default)

    fun put(key: String, value: Any) = SpHelper.getInstance().put(key, value)

    fun getBoolean(key: String, default: Boolean): Boolean = SpHelper.getInstance().getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = SpHelper.getInstance().putBoolean(key, value)
}
