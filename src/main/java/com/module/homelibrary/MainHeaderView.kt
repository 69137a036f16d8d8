/*
 * Shows the home header: an inflated layout with a box, a game image and award views built at
 * runtime from AwardData lists. addStar hands out one list: the first award becomes a red package
 * sliding along the bottom, the second fills btnRedPackage, and the rest become star views placed
 * by constraint bias. openBox starts the animators addStar builds, and removeStar flies a tapped
 * star into coinImageView. starViews is shared state: the coin animator moves whatever it holds on
 * each frame.
 */
package com.module.homelibrary

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.bumptech.glide.Glide
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.global.util.LogUtil
import com.module.gamevaluelibrary.data.AwardData
import com.module.library.utils.AppInfoUtils
import kotlinx.android.synthetic.main.layout_home_header.view.*
import java.util.Random

class MainHeaderView(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var onRandomCoinClickListener: OnRandomCoinClickListener? = null
    /**
     * Target of the fly-out in removeStar; its window position and size set where a star lands and
     * how small it gets.
     */
    private var coinImageView: ImageView? = null
    private var coinView: View? = null
    /**
     * Only the latest fly-out is kept; removeStar ends it before building the next.
     */
    private var flyOutAnimator: Animator? = null

    interface OnRandomCoinClickListener {
        fun onRandomCoinClicked(view: View)
        fun onFlyPackageClicked(view: View)
    }

    /**
     * Kotlin runs this before the property initialisers below it, so it must not touch
     * positionList, starViews or coinAnimator.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_header, this)
        showBox(false)
        Glide.with(getContext()).load(R.drawable.ic_dy_gif).into(ivGame)

    }

    /**
     * Horizontal and vertical bias pairs for the first four stars; later stars get random biases
     * between 0 and 1.
     */
    private val positionList = listOf(
        Position(0.15f, 0.3f),
        Position(0.1f, 0.6f),
        Position(0.4f, 0.82f),
        Position(0.67f, 0.8f)
    )
    /**
     * The coin animator reads this list on every frame, so stars added or removed while it runs
     * are picked up at once.
     */
    private val starViews = mutableListOf<View>()
    private val coinAnimator: Animator = getCoinAnimator()
    private var random: Random = Random()

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coinAnimator.cancel()
        removeFlyRedPackage(false)
        flyOutAnimator?.cancel()
    }

    fun setBoxProgress(progress: Long) {
        box_view.setBoxProgress(progress)
    }


    fun setCoinImageView(imageView: ImageView?) {
        this.coinImageView = imageView
    }

    fun setCoinView(coin: View?) {
        this.coinView = coin
    }

    fun setOnBoxClickListener(listener: View.OnClickListener) {
        box_view.setOnClickListener(listener)
    }

    fun setOnRandomCoinClickListener(listener: OnRandomCoinClickListener?) {
        onRandomCoinClickListener = listener
    }

    /**
     * Works on a copy, so the caller's list is unchanged; with four awards the first becomes the
     * sliding package, the second fills btnRedPackage and the last two become stars.
     */
    fun addStar(randomDataList: List<AwardData>) {
        val randomDataList = randomDataList.toMutableList()
        if (randomDataList.size > 0) {
            val randomData = randomDataList.removeAt(0)
            val flyRedPackage = ImageView(context)
            addView(flyRedPackage)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.startToStart = PARENT_ID
            layoutParams.endToEnd = PARENT_ID
            layoutParams.bottomToBottom = PARENT_ID
            // Starts at the left edge; changing this bias moves the view only because start and
            // end are both tied to the parent.
            layoutParams.horizontalBias = 0f
            layoutParams.bottomMargin = AppInfoUtils.dp2px(context, 2f)
            flyRedPackage.id = R.id.fly_red_package
            flyRedPackage.setImageResource(R.drawable.ic_limit_red_package)
            flyRedPackage.layoutParams = layoutParams

            flyRedPackage.setOnClickListener {
                onRandomCoinClickListener?.onFlyPackageClicked(flyRedPackage)
            }

            val flyAnimator = AnimatorSet()
            // Slides the bias from 0 to 1 over 3 s and back, forever, so the package crosses the
            // full free width of the header.
            val rotate = ValueAnimator.ofFloat(0f, 1f).setDuration(3000)
            rotate.interpolator = LinearInterpolator()
            rotate.repeatMode = ValueAnimator.REVERSE
            rotate.repeatCount = ValueAnimator.INFINITE
            val horizontalBiasListener = HorizontalBiasListener(layoutParams, flyRedPackage)
            rotate.addUpdateListener(horizontalBiasListener)

            // float up and down
            val flyY =
                ObjectAnimator.ofFloat(flyRedPackage, "translationY", 0f,
                    -AppInfoUtils.dp2px(context, 5f).toFloat()
                )
            // No duration is set, so this 5 dp bob runs on the ValueAnimator default and is not
            // tied to the 3 s slide.
            flyY.interpolator = LinearInterpolator()
            flyY.repeatMode = ValueAnimator.REVERSE
            flyY.repeatCount = ValueAnimator.INFINITE
            flyAnimator.playTogether(rotate, flyY)
            bindData2View(flyRedPackage, randomData)
            // Not started here; openBox starts it, and removeFlyRedPackage cancels it through this
            // tag.
            flyRedPackage.setTag(R.id.tag_fly_red_package_anim, flyAnimator)

        }

        if (randomDataList.size > 0) {
            val randomData = randomDataList.removeAt(0)
            bindData2View(btnRedPackage, randomData)
            btnRedPackage.visibility = View.VISIBLE
            btnRedPackage.setOnClickListener { view ->
                onRandomCoinClickListener?.onRandomCoinClicked(view)
            }
        } else {
            btnRedPackage.visibility = View.GONE
        }

        val count = randomDataList.size
        // One remaining star, chosen at random, shows the red packet background and hides its
        // amount; with three stars nextInt(3) gives 0, 1 or 2, and -1 matches none.
        val randomIndex = if (count > 0) random.nextInt(count) else -1
        for (r in 0 until count) {
            val randomData = randomDataList[r]
            val award = randomData.amount?.toInt()?.toString() ?: ""
            val starView =
                LayoutInflater.from(context).inflate(R.layout.view_random_coin, this, false)
            val tvStar = starView.findViewById<TextView>(R.id.tv_random_num)
            if (randomIndex == r) {
                val imageBg = starView.findViewById<ImageView>(R.id.image_bg_radom_coin)
                imageBg.setImageResource(R.drawable.bg_radom_red_packet)
                tvStar.visibility = View.INVISIBLE
            } else {
                tvStar.visibility = View.VISIBLE
            }
            val position =
                if (r < positionList.size) positionList[r] else Position(
                    random.nextFloat(),
                    random.nextFloat()
                )
            val layoutParams = starView.layoutParams as LayoutParams
            // Tied to all four parent edges, so x 0.15 leaves 15% of the spare width to the star's
            // left.
            layoutParams.startToStart = PARENT_ID
            layoutParams.topToTop = PARENT_ID
            layoutParams.endToEnd = PARENT_ID
            layoutParams.bottomToBottom = PARENT_ID
            layoutParams.horizontalBias = position.x
            layoutParams.verticalBias = position.y
            starView.setPadding(
                DeviceUtil.dp2px(5F), DeviceUtil.dp2px(5F), DeviceUtil.dp2px(5F),
                DeviceUtil.dp2px(5F)
            )
            starView.layoutParams = layoutParams
            starView.minimumWidth = DeviceUtil.dp2px(59F)
            tvStar.text = award
            // Click listeners pass only the view, so the award travels with it through its tags.
            bindData2View(starView, randomData)

            starView.setOnClickListener {
                LogUtil.d("onclick:", onRandomCoinClickListener.toString())
                onRandomCoinClickListener?.onRandomCoinClicked(it)
            }
            starViews.add(starView)
            addView(starView)
        }
    }

    fun showBox(show: Boolean) {
        box_view.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun clearStars() {
        removeFlyRedPackage(true)
        btnRedPackage.visibility = View.GONE
        coinAnimator.cancel()
        starViews.forEach {
            (it.parent as ViewGroup).removeView(it)
        }
        starViews.clear()
    }

    fun removeFlyRedPackage(removeView: Boolean) {
        // Found by the id set in addStar; when none is present the call does nothing.
        val imageViewRedPackage = findViewById<View>(R.id.fly_red_package)
        if (imageViewRedPackage != null) {
            (imageViewRedPackage.getTag(R.id.tag_fly_red_package_anim) as Animator).cancel()
            if (removeView) {
                removeView(imageViewRedPackage)
            }
        }

    }

    fun releaseFlyRedPackage() {
        removeFlyRedPackage(true)
    }

    /**
     * Animators already started are left running, so repeat calls do not restart them; before
     * addStar there is no package and no stars to move.
     */
    fun openBox() {

        val flyRedPackage = findViewById<View>(R.id.fly_red_package)
        if (flyRedPackage != null) {
            val flyAnimator = flyRedPackage.getTag(R.id.tag_fly_red_package_anim) as Animator
            if (!flyAnimator.isStarted) {
                flyAnimator.start()
            }
        }

        if (!coinAnimator.isStarted) {
            coinAnimator.start()
        }
    }

    fun removeStar(animView: View, onFinish: () -> Unit) {
        if (animView == btnRedPackage) {
            btnRedPackage.visibility = View.GONE
            onFinish()
            return
        }
        flyOutAnimator?.end()
        starViews.remove(animView)
        // With no coinImageView the target size is 0 and its location stays 0,0, so the star
        // shrinks to nothing at the window origin.
        val targetWidth = coinImageView?.width ?: 0
        val targetHeight = coinImageView?.height ?: 0
        val starLocation = IntArray(2)
        animView.getLocationInWindow(starLocation)
        val coinLayoutLocation = IntArray(2)
        coinImageView?.getLocationInWindow(coinLayoutLocation)
        flyOutAnimator = AnimatorSet().apply {
            val objectAnimators = mutableListOf<Animator>()
            objectAnimators.add(
                ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f).setDuration(600)
                    .apply {
                        interpolator = AccelerateInterpolator()
                    })
            // Scale ends at target size over star size: a 40 px coin and an 80 px star give 0.5.
            objectAnimators.add(
                ObjectAnimator.ofFloat(
                    animView, "scaleX", 1f, targetWidth.toFloat() / animView.width
                ).setDuration(600).apply { interpolator = LinearInterpolator() })
            objectAnimators.add(
                ObjectAnimator.ofFloat(
                    animView, "scaleY", 1f, targetHeight.toFloat() / animView.height
                ).setDuration(600).apply { interpolator = LinearInterpolator() })
            // Half the size difference is added because scaling works about the view centre by
            // default: a star at x 100, 80 px wide, and a coin at x 300, 40 px wide, give 200 +
            // (40 - 80) / 2 = 180, so the shrunk star spans 300 to 340 like the coin.
            objectAnimators.add(ObjectAnimator.ofFloat(
                animView, "translationX", 0f,
                (coinLayoutLocation[0] - starLocation[0] + (targetWidth - animView.width) / 2)
                    .toFloat()
            ).setDuration(600).apply { interpolator = LinearInterpolator() })
            objectAnimators.add(ObjectAnimator.ofFloat(
                animView, "translationY", 0f,
                (coinLayoutLocation[1] - starLocation[1] + (targetHeight - animView.height) / 2)
                    .toFloat()
            ).setDuration(600).apply { interpolator = LinearInterpolator() })
            playTogether(objectAnimators)
            // Disables clicks as it starts, then detaches the star and runs onFinish when it ends.
            addListener(RemoveViewOnEndListener(animView, onFinish))
        }
        flyOutAnimator?.start()
    }

    fun bindData2View(view: View, award: AwardData) {
        view.tag = award.id
        view.setTag(R.id.tag_award_data, award)
    }

    /**
     * On each 1333 ms cycle all stars move from -15 px to 15 px and back in translationY while
     * their ivStar child scales 1 to 0.7 to 1, repeating forever under the set's easing.
     */
    private fun getCoinAnimator(): Animator {
        return AnimatorSet().apply {
            //移动
            val upAndDown = ValueAnimator.ofFloat(-15f, 15f, -15f).apply {
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    val value = it.animatedValue as Float
                    starViews.forEach { view ->
                        view.translationY = value
                    }
                }
            }

            val upAndDown2 = ValueAnimator.ofFloat(1f, 0.7f, 1f).apply {
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // The ivStar child is looked up once per star and cached in a tag, sparing a
                    // view search on every frame.
                    starViews.forEach { view ->
                        val imageView = (view.getTag(R.id.tag_star)
                            ?: view.findViewById<View>(R.id.ivStar).apply {
                                view.setTag(R.id.tag_star, this)
                            }) as View
                        imageView.scaleX = value
                        imageView.scaleY = value
                    }
                }
            }

            duration = 1333
            playTogether(upAndDown, upAndDown2)
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    data class Position(val x: Float, val y: Float)
}
