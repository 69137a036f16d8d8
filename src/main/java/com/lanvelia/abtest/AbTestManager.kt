package com.lanvelia.abtest

import com.lanvelia.global.sp.SpHelper
import kotlin.random.Random

/**
 * Puts this install into one test group, chosen at random on first use and kept in prefs.
 */
object AbTestManager {
    private const val KEY_GROUP = "key_ab_test_group"

    private val group: AbTestKey by lazy {
        val sp = SpHelper.getInstance()
        val stored = sp.getInt(KEY_GROUP, -1)
        if (stored in AbTestKey.values().indices) {
            AbTestKey.values()[stored]
        } else {
            val picked = AbTestKey.values()[Random.nextInt(AbTestKey.values().size)]
            sp.putInt(KEY_GROUP, picked.ordinal)
            picked
        }
    }

    fun isHit(key: AbTestKey): Boolean = group == key
}
