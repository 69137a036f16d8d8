package com.calrenor.shell

import java.util.Locale

/**
 * Decides whether ad ids get a region suffix (AdIdManager.getAdId). No region, market, country or
 * locale is named for a suffix, so no check matches and ids stay plain.
 */
object Region {
    fun isSuffixedRegion(): Boolean = false

    fun isSuffixedMarket(): Boolean = false

    fun isSuffixedCountry(): Boolean = false

    fun isSuffixedLocale(): Boolean = false

    fun getRegionCode(): String? = Locale.getDefault().country
}
