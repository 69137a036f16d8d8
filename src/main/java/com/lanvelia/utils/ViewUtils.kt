package com.lanvelia.utils

import android.view.View

object ViewUtils {
    /** VISIBLE when true, GONE when false; a null view is ignored. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
