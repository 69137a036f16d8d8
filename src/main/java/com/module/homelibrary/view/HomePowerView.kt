/*
 * The view inflates view_home_power into itself and keeps a current PowerMode. setMode is the one
 * path that changes the mode: it re-renders the texts through showMode and then notifies the
 * ModeListener. showChargingState and showNormalState move only into or out of CHARGE_MODE, and
 * only when the mode actually changes, so repeated battery updates fire no extra callbacks. The
 * ring image spins through an endless ObjectAnimator that callers start and stop, and detaching
 * from the window cancels it.
 */
package com.module.homelibrary.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.module.homelibrary.R

/**
 * The power card of the power home tab: saving / normal / charge mode. A click on the action
 * button goes to the [ActionListener], every mode change to the [ModeListener].
 */
class HomePowerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class PowerMode { SAVING_MODE, NORMAL_MODE, CHARGE_MODE }

    interface ActionListener {
        fun onPowerClick(view: HomePowerView)
    }

    interface ModeListener {
        fun onModeChanged(mode: PowerMode)
    }

    /**
     * Starts as NORMAL_MODE. The init block renders this mode without calling the ModeListener.
     */
    var powerMode = PowerMode.NORMAL_MODE
        private set
    private var actionListener: ActionListener? = null
    private var modeListener: ModeListener? = null
    private val modeText: TextView
    private val pluggedText: TextView
    private val actionText: TextView
    private val ringAnimator: ObjectAnimator

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The padding is given in raw pixels, not dp.
        setPadding(0, 24, 0, 24)
        LayoutInflater.from(context).inflate(R.layout.view_home_power, this)
        modeText = findViewById(R.id.tv_power_mode)
        pluggedText = findViewById(R.id.tv_power_plugged)
        actionText = findViewById(R.id.tv_power_action)
        actionText.setOnClickListener { actionListener?.onPowerClick(this) }
        // One full turn every 3 s at constant speed, repeating until cancelled.
        ringAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_power_ring), "rotation", 0f, 360f).apply {
            duration = 3000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
        showMode()
    }

    fun setMode(mode: PowerMode) {
        powerMode = mode
        showMode()
        // This fires even when the mode is unchanged. The no-change guards live only in
        // showChargingState and showNormalState.
        modeListener?.onModeChanged(mode)
    }

    fun showChargingState() {
        if (powerMode != PowerMode.CHARGE_MODE) {
            setMode(PowerMode.CHARGE_MODE)
        }
    }

    /** Leaves charge mode; saving mode stays as the user set it. */
    fun showNormalState() {
        if (powerMode == PowerMode.CHARGE_MODE) {
            setMode(PowerMode.NORMAL_MODE)
        }
    }

    fun setCharging(charging: Boolean) {
        // Toggles only the plugged label and leaves the mode untouched.
        pluggedText.visibility = if (charging) View.VISIBLE else View.GONE
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    fun setModeListener(listener: ModeListener) {
        modeListener = listener
    }

    fun startAnimation() {
        // Checking isStarted means repeated calls leave an already running ring as it is.
        if (!ringAnimator.isStarted) {
            ringAnimator.start()
        }
    }

    fun stopAnimation() {
        ringAnimator.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ringAnimator.cancel()
    }

    private fun showMode() {
        when (powerMode) {
            PowerMode.SAVING_MODE -> {
                modeText.setText(R.string.home_power_saving)
                actionText.setText(R.string.home_power_exit)
            }
            PowerMode.NORMAL_MODE -> {
                modeText.setText(R.string.home_power_mode_normal)
                actionText.setText(R.string.home_power_normal)
            }
            // Charge mode keeps whatever action text was set before, and the button is hidden just
            // below.
            PowerMode.CHARGE_MODE -> modeText.setText(R.string.home_power_charge)
        }
        actionText.visibility = if (powerMode == PowerMode.CHARGE_MODE) View.GONE else View.VISIBLE
    }
}
