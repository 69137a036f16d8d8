/*
 * Reports the app's channel name, read by ChannelUtil from the application context.
 */
package com.lanvelia.out

import com.lanvelia.global.AppContextHolder
import com.lanvelia.utils.ChannelUtil

object MoneySdk {
    @JvmStatic
    fun getChannel(): String = ChannelUtil.getChannelName(AppContextHolder.getContext())
}
