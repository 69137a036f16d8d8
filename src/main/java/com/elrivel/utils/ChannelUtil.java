package com.elrivel.utils;

import com.lanvelia.global.AppContextHolder;

/** The host's channel lookup (AboutActivity finds it by reflection). */
public class ChannelUtil {
    public static String getChannelName() {
        return com.lanvelia.utils.ChannelUtil.getChannelName(AppContextHolder.getContext());
    }
}
