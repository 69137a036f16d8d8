/*
 * An award entry. Sorting orders entries by day, ascending, and counts a null day as 0.
 */
package com.module.gamevaluelibrary.data

class AwardData : Comparable<AwardData> {
    var id: String? = null
    var amount: Float? = null
    var day: Int? = null

    override fun compareTo(other: AwardData): Int = (day ?: 0).compareTo(other.day ?: 0)
}
