/*
 * Context extensions that read and write one private preferences file. putPref picks the typed
 * setter from the value's runtime type and stores anything else as its toString text, so getPref
 * returns that String later.
 */
package app.monitor

import android.content.Context

/** The monitor's preferences; getPref hands back whatever is stored, of any type. */
class PrefUtils {
    companion object {
        private const val NAME = "app_monitor"

        /**
         * An absent key yields default. Callers must cast the result to the type they stored.
         */
        fun Context.getPref(key: String, default: Any): Any? =
            getSharedPreferences(NAME, Context.MODE_PRIVATE).all[key] ?: default

        fun Context.putPref(key: String, value: Any) {
            val editor = getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply updates the in-memory values at once and writes the file in the background.
            editor.apply()
        }
    }
}
