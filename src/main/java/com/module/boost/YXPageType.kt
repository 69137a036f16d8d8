package com.module.boost

/** Main-screen pages a result screen can jump to (ActionUtils.jumpToMainPage). */
enum class YXPageType {
    WALK,
    COUPON
}
