package com.lanvelia.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Runs the home broadcast ticker on the given view: a ViewFlipper flips through its rows, a
 * TextView scrolls its text as a marquee.
 */
public class BroadcastView {
    private final View view;

    public BroadcastView(View view) {
        this.view = view;
    }

    public void start() {
        if (view instanceof ViewFlipper) {
            ((ViewFlipper) view).startFlipping();
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setMarqueeRepeatLimit(-1);
            text.setSelected(true);
        }
    }

    public void stop() {
        if (view instanceof ViewFlipper) {
            ((ViewFlipper) view).stopFlipping();
        } else if (view instanceof TextView) {
            view.setSelected(false);
        }
    }
}
