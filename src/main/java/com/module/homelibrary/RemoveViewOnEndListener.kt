/*
 * Disables clicks on a view when its animation starts and, when the animation ends, detaches it
 * from any parent ViewGroup and then runs onFinish.
 */
package com.module.homelibrary

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class RemoveViewOnEndListener(private val view: View, private val onFinish: () -> Unit) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.isClickable = false
    }

    override fun onAnimationEnd(animation: Animator) {
        view.parent?.let {
            (it as? ViewGroup)?.removeView(view)
        }
        // Runs even when the view had no parent.
        onFinish()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
