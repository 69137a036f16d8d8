package com.lanvelia.global.util

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.lanvelia.global.AppContextHolder

object ToastUtil {
    /** Without a context the application's is used; empty text shows nothing. */
    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Toast.makeText(context ?: AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
