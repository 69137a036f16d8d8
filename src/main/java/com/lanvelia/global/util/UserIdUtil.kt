package com.lanvelia.global.util

import android.content.Context
import com.lanvelia.global.sp.SpHelper
import java.util.UUID

object UserIdUtil {
    /** A random id made once per install and kept in the store. */
    @JvmStatic
    fun getUserId(context: Context): String {
        val sp = SpHelper.getInstance()
        var id = sp.get("key_user_id", "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            sp.put("key_user_id", id)
        }
        return id
    }
}
