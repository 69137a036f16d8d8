package com.lanvelia.global.util.http

/** Request facts for the statistics: info_value is the user id ("" before login). */
class HttpHelper private constructor() {

    fun infoValue(): String = UserManager.getUserId() ?: ""

    companion object {
        @JvmStatic
        val instance = HttpHelper()
    }
}
