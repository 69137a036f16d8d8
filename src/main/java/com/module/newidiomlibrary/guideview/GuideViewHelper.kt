/*
 * Lays a guide layer over the activity's decor view, highlights a target region and animates a
 * finger image across it. Callers first pass the target's geometry through addView, then call show
 * with an animation type. show clears any guide layers already on the decor view, hands the
 * geometry to the layer and attaches it. It then adds a finger ImageView whose animator repeats
 * endlessly. Both animation builders read the shared viewInfo, so addView must come before show.
 */
package com.module.newidiomlibrary.guideview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.module.library.utils.AppInfoUtils
import com.module.newidiomlibrary.R

class GuideViewHelper(private val activity: Activity) {

    /**
     * The guide layer is added to this container so it covers the activity content.
     */
    private val rootView: ViewGroup = activity.window.decorView as ViewGroup
    /**
     * One layer is reused across show calls; show detaches it before adding it again.
     */
    private val guideView = GuideFrameLayout(activity)
    private var lightView: View? = null
    /**
     * All dimensions stay zero until addView replaces this, so show before addView animates at the
     * origin.
     */
    private var viewInfo = ViewInfo()

    /**
     * show compares this against the resource entry names of decor children to detect the
     * navigation bar.
     */
    private val NAVIGATION: String = "navigationBarBackground"

    enum class AnimatorType {
        FINGER_SCROLL,
        FINGER_CLICK,
    }


    /**
     * Returns this so the call can chain into show.
     */
    fun addView(view: View, info: ViewInfo): GuideViewHelper {
        lightView = view
        this.viewInfo = info
        return this
    }

    /**
     * The highlight is dismissed and the finger image removed before the layer leaves the decor
     * view.
     */
    fun removeGuideView() {
        guideView.dismissHighLight()
        guideView.removeAllViews()
        rootView.removeView(guideView)
    }

    @SuppressLint("WrongConstant")
    private fun showScrollAnimator() {

        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.icon_guide_finger)
        // A taller-than-wide target gets a vertical swipe, otherwise a horizontal one. For
        // example, width 100 and height 400 takes the vertical branch.
        if (viewInfo.width < viewInfo.height) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.marginStart = viewInfo.left + 60
            layoutParams.topMargin = viewInfo.top
            // With top 100 and height 400, the finger's y runs from 100+380=480 up to 100+20=120,
            // from bottom to top.
            val animator = ObjectAnimator.ofFloat(
                imageView,
                View.TRANSLATION_Y,
                (viewInfo.height - 20).toFloat(),
                20f
            )

            animator.duration = 1000
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.INFINITE
            guideView.addView(imageView, layoutParams)
            animator.start()
        } else {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = viewInfo.left + 10
            // The finger sits at the target's vertical middle, so top 200 and height 80 give a
            // margin of 240.
            layoutParams.topMargin = viewInfo.top + viewInfo.height / 2
            // Translation adds to the margin: left 40, width 600 gives margin 50 and translation
            // 0→400, so x goes 50→450.
            val animator = ObjectAnimator.ofFloat(
                imageView,
                View.TRANSLATION_X,
                0f,
                viewInfo.width.toFloat() - 200
            )
            animator.duration = 1000
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.INFINITE
            guideView.addView(imageView, layoutParams)
            animator.start()

        }
    }

    @SuppressLint("WrongConstant")
    private fun showClickAnimator() {
        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.icon_guide_finger)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Zero margins let the translations alone place the finger in layer coordinates.
        layoutParams.marginStart = 0
        layoutParams.topMargin = 0

        val set = AnimatorSet()
        // With left 40 and width 200, x runs from 240 to 140. y does the same from the bottom edge
        // to the middle, so the finger moves diagonally from the bottom-right corner toward the
        // centre.
        val animator = ObjectAnimator.ofFloat(
            imageView,
            View.TRANSLATION_X,
            (viewInfo.left + viewInfo.width).toFloat(),
            viewInfo.left + viewInfo.width / 2f
        )
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.INFINITE

        val animator2 = ObjectAnimator.ofFloat(
            imageView,
            View.TRANSLATION_Y,
            (viewInfo.top + viewInfo.height).toFloat(),
            viewInfo.top + viewInfo.height / 2f
        )
        animator2.repeatCount = ObjectAnimator.INFINITE
        animator2.repeatMode = ObjectAnimator.INFINITE
        set.playTogether(animator, animator2)
        // The set's duration applies to both child animators, keeping x and y in step.
        set.setDuration(1000)
        guideView.addView(imageView, layoutParams)
        set.start()

    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun show(type: AnimatorType) {

        // removeAllGuideView drops every GuideFrameLayout on the decor view, including layers from
        // other helpers. Exceptions are swallowed so show always goes on to attach.
        try {
            removeGuideView()
            rootView.removeView(guideView)
            removeAllGuideView()
        } catch (e: Exception) {

        }
        guideView.setViewInfo(viewInfo)
        // For example, screen 2000, navigation bar 126 and 55dp at 165px give a height of 1709.
        // Without a navigation bar it gives 1835.
        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (if (isNavigationBarExist(activity)) AppInfoUtils.getScreenHeight(activity)
                    .minus(getNavigationBarHeight(activity)) else AppInfoUtils.getScreenHeight(
                    activity
                )) - AppInfoUtils.dp2px(activity, 55f)
            )
        // Added as the last child, so the layer draws above the existing decor content.
        rootView.addView(guideView, layoutParams)

        // The finger is added only after the layer is attached.
        when (type) {
            AnimatorType.FINGER_SCROLL -> {
                showScrollAnimator()
            }
            AnimatorType.FINGER_CLICK -> {
                showClickAnimator()
            }
        }


    }


    /**
     * Returns true once any decor child's id resolves to the NAVIGATION name, and false if none
     * does.
     */
    private fun isNavigationBarExist(activity: Activity): Boolean {
        val decorView = activity.window.decorView as ViewGroup
        if (decorView != null) {
            for (i in 0 until decorView.childCount) {
                // A child without an id is skipped before looking up its entry name.
                if (decorView.getChildAt(i).id != View.NO_ID
                    && NAVIGATION == activity.resources.getResourceEntryName(decorView.getChildAt(i).id)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取底部导航栏高度
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // A missing resource yields id 0, leaving height 0, so show then subtracts nothing.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // 获取NavigationBar的高度
        var height = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    private fun removeAllGuideView() {
        // Matches are collected first because removing children while indexing through them would
        // shift later ones and skip some.
        val viewList = ArrayList<GuideFrameLayout>()
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i)
            if (view is GuideFrameLayout) {
                viewList.add(view)
            }
        }

        for (view in viewList) {
            view.dismissHighLight()
            view.removeAllViews()
            rootView.removeView(view)
        }

    }

}
