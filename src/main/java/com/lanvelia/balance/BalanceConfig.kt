package com.lanvelia.balance

/** Withdrawal types the backend knows; the tiers are loaded for the exchange type. */
object BalanceConfig {
    fun wechatType(): String = "wechat"

    fun alipayType(): String = "alipay"

    fun getExchangeType(): String = wechatType()
}
