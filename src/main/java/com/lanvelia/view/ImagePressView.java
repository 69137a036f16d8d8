package com.lanvelia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that dims while pressed. */
public class ImagePressView extends AppCompatImageView {

    public ImagePressView(Context context) {
        super(context);
    }

    public ImagePressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.7f : 1f);
    }
}
