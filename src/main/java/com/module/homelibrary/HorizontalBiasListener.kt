/*
 * Moves an ImageView across its ConstraintLayout by writing each animated Float into its
 * horizontal bias and reassigning the params so layout runs again.
 */
package com.module.homelibrary

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class HorizontalBiasListener(
    private val params: ConstraintLayout.LayoutParams,
    private val view: ImageView
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        params.horizontalBias = value
        view.setLayoutParams(params)
    }

}
