/*
 * Wraps the private SharedPreferences file "sp_helper" with typed getters and putters, plus a
 * generic get and put that pick the type from the value. Writes use apply, so they reach memory at
 * once and disk later. getInstance builds a new wrapper on each call and needs AppContextHolder
 * initialised first.
 */
package com.lanvelia.global.sp

import android.content.Context
import android.content.SharedPreferences
import com.lanvelia.global.AppContextHolder

/** The app's one SharedPreferences store. */
class SpHelper private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    /** The stored value read with the type of the default. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is String -> sp.getString(key, default)
        else -> throw IllegalArgumentException("unsupported type for $key")
    } as T

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // Any type other than Boolean, Int, Long, Float or String throws before apply, so nothing
        // is written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("unsupported type for $key")
        }
        editor.apply()
    }

    companion object {
        private const val NAME = "sp_helper"

        @JvmStatic
        fun getInstance(): SpHelper =
            SpHelper(AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE))
    }
}
