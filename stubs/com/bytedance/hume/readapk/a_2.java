// Stand-in for the hume channel reader of the vendor SDK (obfuscated class a_2, not served here).
// It reads no channel, so callers fall back to their default.
package com.bytedance.hume.readapk;

import android.content.Context;

public class a_2 {
    public static String d(Context context) {
        return null;
    }
}
