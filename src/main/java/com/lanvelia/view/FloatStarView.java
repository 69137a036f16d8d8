/*
 * Lottie view that starts looping a star animation as soon as it is constructed, loading star.json
 * and its images from assets.
 */
package com.lanvelia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class FloatStarView extends LottieAnimationView {

    public FloatStarView(Context context) {
        this(context, null);
    }

    public FloatStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playStarAnimation();
    }

    public final void playStarAnimation() {
        // The images folder lets the animation's image layers load from star_images; INFINITE
        // repeats keep it looping until stopped.
        setAnimation("star.json");
        setImageAssetsFolder("star_images");
        setRepeatCount(LottieDrawable.INFINITE);
        playAnimation();
    }
}
