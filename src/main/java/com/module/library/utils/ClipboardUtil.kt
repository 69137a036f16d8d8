/*
 * Reads the system clipboard through the application context. A missing service, an empty clip or
 * a non-text first item each give null.
 */
package com.module.library.utils

import android.content.ClipboardManager
import android.content.Context
import com.lanvelia.global.AppContextHolder

object ClipboardUtil {
    /** The text of the clipboard's first item, or null. */
    fun getText(): String? {
        val cm = AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = cm?.primaryClip ?: return null
        return if (clip.itemCount > 0) clip.getItemAt(0).text?.toString() else null
    }
}
