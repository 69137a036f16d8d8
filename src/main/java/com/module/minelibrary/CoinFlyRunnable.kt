package com.module.minelibrary

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Plays the coin fly once on animCoin, keeps the animator in fragment.coinAnim so it can be
 * cancelled, and calls onEnd when it ends or is cancelled.
 */
class CoinFlyRunnable(
    private val fragment: MineFragment,
    private val onEnd: () -> Unit
) : Runnable {

    override fun run() {
        val view = fragment.view?.findViewById<LottieAnimationView>(R.id.animCoin) ?: return
        view.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION)
        animator.addUpdateListener { view.progress = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                if (fragment.coinAnim === animation) fragment.coinAnim = null
                if (fragment.view != null) onEnd()
            }
        })
        fragment.coinAnim = animator
        animator.start()
    }

    private companion object {
        const val DURATION = 1200L
    }
}
