// Stand-in for Walle's channel reader (com.meituan.android.walle:library, not served here). It
// reads no channel from the APK, so callers fall back to their default.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
