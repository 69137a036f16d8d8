package com.lanvelia.tuia.data

/** One row of the tuia game list: a resource or remote icon and three texts. */
data class GameData(
    val iconRes: Int? = null,
    val iconUrl: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val bottomText: String? = null
)
