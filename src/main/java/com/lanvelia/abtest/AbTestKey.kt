/*
 * The two test groups. AbTestManager stores them by ordinal, so reordering them swaps saved
 * groups.
 */
package com.lanvelia.abtest

enum class AbTestKey {
    A, B
}
