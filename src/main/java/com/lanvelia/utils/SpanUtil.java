/*
 * Colors the given substrings of a text in order, searching for each one only after the end of the
 * previous match.
 */
package com.lanvelia.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 设置自定义文字颜色跨度
 */
public class SpanUtil {
    public static SpannableStringBuilder highlightParts(Context context, int color, String text, String... strings) {
        // Any null argument yields null rather than an unstyled builder.
        if (context == null || text == null || strings == null) {
            return null;
        }
        int fromIndex = 0;

        SpannableStringBuilder sp = new SpannableStringBuilder(text);

        for (int i = 0; i< strings.length; i++) {
            int index = text.indexOf(strings[i], fromIndex);
            // A part missing after the previous match is skipped.
            if (index < 0) {
                continue;
            }

            // Advancing past the match keeps repeats distinct: text "a1b1" with parts "1","1"
            // colors index 1 and then index 3.
            fromIndex = index + strings[i].length();

            sp.setSpan(new ForegroundColorSpan(color), index, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
