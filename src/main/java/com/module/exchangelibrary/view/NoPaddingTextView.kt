package com.module.exchangelibrary.view

import android.content.Context
import android.widget.TextView

/**
 * A TextView without the font's extra top and bottom padding, so the money and its unit line up
 * on their bottoms.
 */
class NoPaddingTextView(context: Context) : TextView(context) {
    init {
        includeFontPadding = false
    }
}
