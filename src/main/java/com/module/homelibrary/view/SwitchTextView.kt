/*
 * setSwitchText resets the list and the index and shows the first value. With two or more values,
 * it posts a Runnable that advances the index modulo the list size and reposts itself. Each new
 * call, and detaching from the window, removes the pending Runnable.
 */
package com.module.homelibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The home sign entry's text (fragment_home_step's to_sign_text): one text, or two texts shown in
 * turn every [SWITCH_INTERVAL] ms.
 */
class SwitchTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var texts: List<String> = emptyList()
    private var index = 0
    private val switcher = object : Runnable {
        override fun run() {
            index = (index + 1) % texts.size
            text = texts[index]
            postDelayed(this, SWITCH_INTERVAL)
        }
    }

    fun setSwitchText(vararg values: String) {
        removeCallbacks(switcher)
        texts = values.toList()
        index = 0
        // With no values the text is empty, and no rotation is posted.
        text = texts.firstOrNull() ?: ""
        if (texts.size > 1) {
            postDelayed(switcher, SWITCH_INTERVAL)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(switcher)
    }

    companion object {
        private const val SWITCH_INTERVAL = 2000L
    }
}
