/*
 * Shows a non-cancelable reward dialog that converts coin counts to money, animates a progress bar
 * toward a withdrawal target and states how much is still missing. On view creation it sets the
 * scene's background, starts an endlessly rotating halo and loads amount types through
 * BalancePresenter. That presenter's callback passes a target and a coin count into updateUI,
 * which fills the texts and starts the progress animation. The halo pauses and resumes with the
 * fragment, and the progress animator is cancelled when the view is destroyed.
 */
package com.lanvelia.reward

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.R
import com.lanvelia.balance.BalanceConfig
import com.lanvelia.balance.BalancePresenter
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.module.library.base.BaseDialogFragment
import com.module.library.utils.AppInfoUtils

import java.math.BigDecimal
import java.math.RoundingMode

class RewardProgressDialog(
    private val rewardCoin: Int,
    private val myCoin: Int? = null,
    private val scene: SCENE = SCENE.OTHER,
    private val onPositive: () -> Unit
) : BaseDialogFragment() {
    /**
     * Gives Android the no-argument constructor it needs to re-create fragments. A dialog built
     * this way shows a zero reward, uses 0 rather than the loaded balance, and its button only
     * dismisses.
     */
    constructor() : this(rewardCoin = 0,
        myCoin = 0,
        onPositive = {}
    )

    enum class SCENE {
        SIGN, OTHER
    }

    private val logTag = RewardProgressDialog::class.java.simpleName
    var onDismiss: (() -> Unit)? = null
    /**
     * Lazy because requireView works only once the view exists; it is first touched in
     * onViewCreated. It makes one full turn every 6 seconds and restarts forever.
     */
    private val haloAnim by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivHalo), "rotation", 0f, 360f).apply {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            duration = 3000 * 2L
            interpolator = LinearInterpolator()
        }
    }
    private var progressAnim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.rewardDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_reward_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        when (scene) {
            SCENE.SIGN -> requireView().findViewById<LinearLayout>(R.id.containerContent).setBackgroundResource(R.drawable.ic_sign_reward_bg)
            SCENE.OTHER -> requireView().findViewById<LinearLayout>(R.id.containerContent).setBackgroundResource(R.drawable.ic_reward_bg)
        }
        haloAnim.start()
        // A stored value of 0 means none was saved, so the current version code is sent in its
        // place.
        val installVersion: Int = SpHelper.getInstance().getInt("install_version", 0)
        val versionCode = "${AppInfoUtils.getVersionCode()}"
        // The callback's coin count is used only when no myCoin was passed to the constructor.
        BalancePresenter { targetCoin, coin ->
            updateUI(targetCoin, myCoin ?: coin)
        }.loadAmountTypes(BalanceConfig.getExchangeType(), versionCode, AppInfoUtils.getVersionName(), if (installVersion == 0) versionCode else "$installVersion")
        // The dialog is dismissed before onPositive runs.
        requireView().findViewById<ConstraintLayout>(R.id.btnPositive).setOnClickListener {
            dismiss()
            onPositive()
        }
    }

    private fun updateUI(targetCoin: Double, myCoin: Int) {
        val zero = BigDecimal(0)
        val one = BigDecimal(1)
        // coins per unit of money
        val ratio = BigDecimal(10000)
        LogUtil.d(logTag, "updateUI: rewardCoin->$rewardCoin")
        // Trims the result to two decimals and drops them when they are zero. For example, 25000
        // coins gives 2.50, 30000 coins gives 3.00, which becomes 3, and 50 coins gives 0.00,
        // which becomes 0.
        val rewardMoney = BigDecimal(rewardCoin).divide(ratio, 2, RoundingMode.DOWN).let {
            if (it.divideAndRemainder(one)[1].compareTo(zero) == 0) it.setScale(0, RoundingMode.DOWN) else it
        }.let {
            // The equals check depends on the scale being trimmed to 0 by the previous step. A
            // reward that rounds to nothing is shown as 0.01, so the dialog never shows 0.
            if (it == BigDecimal(0)) BigDecimal(0.01).setScale(2, RoundingMode.DOWN) else it
        }
        LogUtil.d(logTag, "updateUI: rewardMoney->$rewardMoney")
        val myMoney = BigDecimal(myCoin).divide(ratio, 2, RoundingMode.DOWN)
        val targetMoney = BigDecimal(targetCoin).divide(ratio, 2, RoundingMode.DOWN)
        // Negative gaps are clamped to zero. For example, a target of 30000 coins (3.00) and a
        // balance of 12000 coins (1.20) leave 1.80.
        val differenceMoney = (targetMoney - myMoney).takeIf { it > zero } ?: zero

        // share of the target already reached, capped at 1
        val progress = BigDecimal(myCoin).divide(BigDecimal(targetCoin), 2, RoundingMode.DOWN).let {
            if (it > one) one else it
        }

        requireView().findViewById<TextView>(R.id.tvReward).text = "$rewardMoney"
        requireView().findViewById<TextView>(R.id.tvTarget).text = "$targetMoney"
        // Each update calls requireView, so onDestroyView must cancel this animator before the
        // view goes away.
        progressAnim = ValueAnimator.ofFloat(0f, progress.toFloat()).apply {
            duration = 1 * 1000L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                requireView().findViewById<LottieAnimationView>(R.id.lavProgress).progress =
                    it.animatedValue as Float
            }
            start()
        }

        // Character 2 is the space and the number starts at index 3. The two leading characters
        // and the text after the number get the pink tint, while the number is white and 1.2 times
        // larger. For example, with 1.80 the number spans indices 3 to 7.
        requireView().findViewById<TextView>(R.id.tvHint).text = SpannableString("再赚 ${differenceMoney} 全额提现").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FFA999")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(1.2f), 3, 3 + differenceMoney.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.WHITE), 3, 3 + differenceMoney.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#FFA999")), 3 + differenceMoney.toString().length, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's hook runs after the base dismissal handling.
        onDismiss?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressAnim?.cancel()
    }

    /**
     * Pausing keeps the infinite rotation from running while the dialog is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        haloAnim.pause()
    }

    override fun onResume() {
        super.onResume()
        haloAnim.resume()
    }
}
