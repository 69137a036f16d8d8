package com.lanvelia.abtest

/**
 * Whether an ad's out-action view shows: group A sees it for every ad, the others only for an ad
 * whose download has started (status other than 0).
 */
object AbTestUtil {
    fun isEnabled(adId: String, adType: Any?, status: Int): Boolean =
        adId.isNotEmpty() && (AbTestManager.isHit(AbTestKey.A) || status != 0)
}
