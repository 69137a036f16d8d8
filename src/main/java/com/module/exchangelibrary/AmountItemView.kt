/*
 * Builds an amount tile entirely in code: a money value with its unit and a star, a coin line,
 * four corner badges, two small captions and a selection overlay. All of these are positioned by
 * ConstraintLayout rules set once in the constructor. Callers fill the tile through setters that
 * change text or toggle visibility. setExchangable switches the color scheme and shows or hides
 * the overlay, and onMeasure keeps the tile's height at 70% of its width.
 */
package com.module.exchangelibrary

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanvelia.global.util.DeviceUtil
import com.module.exchangelibrary.view.NoPaddingTextView

/**
 * Only a single-Context constructor is declared, so the view is built from code and cannot be
 * inflated from XML, which needs a (Context, AttributeSet) constructor.
 */
class AmountItemView : ConstraintLayout {

    private val moneyView: TextView = NoPaddingTextView(context)
    private val coinView = TextView(context)
    /**
     * Property initializers run after super(context), so context is already set when generateBadge
     * is called here. Each badge therefore exists, hidden and with an id, before the constructor
     * body lays it out.
     */
    private val onlyNewView = generateBadge(
        R.string.exchange_only_new,
        R.drawable.exchange_bg_amount_corner_1
    )
    private val threeDayView = generateBadge(
        R.string.exchange_three_day_award,
        R.drawable.exchange_bg_amount_corner_2
    )
    private val hotView = generateBadge(
        R.string.exchange_hot,
        R.drawable.exchange_bg_amount_corner_3
    )
    private val permanentView = generateBadge(
        R.string.exchange_permanent,
        R.drawable.exchange_bg_amount_corner_3
    )
    // 小字
    private val smallView = TextView(context)
    private val smallLeftView = TextView(context)
    // 最右边的单位
    private val unitView: TextView = NoPaddingTextView(context)
    // 辅助的视图
    private val centerPoint = View(context)
    // 单位右上角的星星
    private val starView = ImageView(context)
    
    /**
     * Full-size overlay that starts GONE and is shown only when setExchangable is told the amount
     * can be exchanged.
     */
    private val selectView = View(context)
    
    constructor(context: Context) : super(context) {

        // Every child gets a generated id before any LayoutParams below refer to it. A constraint
        // built from an id that was never assigned would point at View.NO_ID instead of the
        // intended sibling.
        moneyView.id = View.generateViewId()
        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
        moneyView.setTextColor(ContextCompat.getColor(context, R.color.money_sdk_color_FC6A4B))
        coinView.id = View.generateViewId()
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        coinView.setTextColor(ContextCompat.getColor(context, R.color.money_sdk_color_FC6A4B))
        coinView.visibility = View.VISIBLE

        smallView.id = View.generateViewId()
        smallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallView.setTextColor(ContextCompat.getColor(context, R.color.money_sdk_color_white))
        smallView.setBackgroundResource(R.drawable.exchange_bg_amount_corner_1)
        smallView.gravity = Gravity.CENTER
        // Copies this layout's own padding as it stands while the constructor runs.
        smallView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        smallView.visibility = View.GONE

        smallLeftView.id = View.generateViewId()
        smallLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        smallLeftView.gravity = Gravity.CENTER
        smallLeftView.setPadding(
            0,
            DeviceUtil.dp2px(3f),
            0,
            DeviceUtil.dp2px(3f)
        )
        smallLeftView.visibility = View.GONE

        unitView.id = View.generateViewId()
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        unitView.setTextColor(ContextCompat.getColor(context, R.color.color_F26500))

        centerPoint.id = View.generateViewId()
        starView.id = View.generateViewId()
        starView.setImageResource(R.drawable.ic_mine_star)

        // moneyView and unitView link to each other's start and end and to the parent's edges,
        // which forms a horizontal chain. The 300 start margin here and the 300 end margin on
        // unitView are in pixels, and the 20 bottom margin lifts moneyView above the vertical
        // center.
        var lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToStart = unitView.id
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        lp.setMargins(300, 0, 0, 20)
        moneyView.layoutParams = lp

        // Centered horizontally, and placed vertically between moneyView's bottom and the parent's
        // bottom.
        lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToBottom = moneyView.id
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        coinView.layoutParams = lp

        // All four badges use generateBadgeLp, so they share the same top-end anchor. When more
        // than one is visible, the one added later draws on top.
        onlyNewView.layoutParams = generateBadgeLp()

        threeDayView.layoutParams = generateBadgeLp()

        lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        smallView.layoutParams = lp

        // Spans the full width along the bottom edge, and stays hidden until setSmallLeftText gets
        // non-empty text.
        lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        smallLeftView.layoutParams = lp

        hotView.layoutParams = generateBadgeLp()

        permanentView.layoutParams = generateBadgeLp()
        
        selectView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        selectView.setBackgroundResource(R.drawable.exchange_bg_selected_1)
        selectView.visibility = View.GONE

        lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.startToEnd = moneyView.id
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Aligning the bottom edges keeps the 15 dip unit text level with the foot of the 25 dip
        // money text.
        lp.bottomToBottom = moneyView.id
        lp.setMargins(0, 0, 300, 0)
        // Adds 1 px and multiplies by 0.9, so each line is slightly shorter than the font's
        // default spacing.
        unitView.setLineSpacing(1f, 0.9f)
        unitView.layoutParams = lp

        // A 1×1 px anchor at unitView's top-end corner. Centering starView on it on both axes
        // makes the star straddle that corner.
        lp = ConstraintLayout.LayoutParams(1, 1)
        lp.topToTop = unitView.id
        lp.startToEnd = unitView.id
        centerPoint.layoutParams = lp

        lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.topToTop = centerPoint.id
        lp.bottomToBottom = centerPoint.id
        lp.startToStart = centerPoint.id
        lp.endToEnd = centerPoint.id
        starView.layoutParams = lp

        // Children draw in the order they are added, so selectView covers the text and badges, and
        // starView, added last, draws above everything.
        addView(moneyView)
        addView(coinView)
        addView(onlyNewView)
        addView(threeDayView)
        addView(hotView)
        addView(permanentView)
        addView(smallView)
        addView(smallLeftView)
        addView(unitView)
        addView(selectView)
        addView(centerPoint)
        addView(starView)
    }
    
    /**
     * Only the text changes; colors come from the constructor or from setExchangable.
     */
    fun setMoney(value: String, unit: String) {
        moneyView.text = value
        unitView.text = unit
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is derived from the width spec. For example, a width of 300 px gives a height of
        // 210 px, and the width's mode is reused, so the height spec from the parent is not used.
        val h = (View.MeasureSpec.getSize(widthMeasureSpec) * 0.7).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.getMode(widthMeasureSpec))
        )
    }

    fun setCoin(value: String) {
        coinView.text = value
    }
    
    fun setHotShow(value: Boolean) {
        hotView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setOnlyNewShow(value: Boolean) {
        onlyNewView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setPermanentShow(value: Boolean) {
        permanentView.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Passes the selected state on to smallLeftView so that its state can follow the tile's.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        smallLeftView.isSelected = selected
    }

    fun setSmallLeftText(value: String) {
        // An empty string hides the caption; any other text shows it.
        smallLeftView.visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
        smallLeftView.text = value
    }

    fun setSmallText(value: String) {
        smallView.visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
        smallView.text = value
    }

    fun setThreeDayShow(value: Boolean, day: String? = null) {
        // The day text replaces the badge's preset string, so with the default null the badge
        // shows no text even when visible.
        threeDayView.text = day
        threeDayView.visibility = if (value) View.VISIBLE else View.GONE
    }


    /**
     * 按是否新手兑换切换配色，能兑换时显示选框
     */
    fun setExchangable(isFirst: Boolean, isExchangable: Boolean) {
        if (isFirst) {//新手兑换

            // The gradient spans a width equal to the text size in pixels. CLAMP extends the end
            // color past that width, so longer text ends in the second color.
            val shaderMoney =
                LinearGradient(0f, 0f, moneyView.textSize, 0f, Color.parseColor("#FF7734"), Color.parseColor("#FF4319"), Shader.TileMode.CLAMP)
            val paintMoney = moneyView.paint
            paintMoney.setShader(shaderMoney)

            val shader =
                LinearGradient(0f, 0f, coinView.textSize, 0f, Color.parseColor("#FF7734"), Color.parseColor("#FF4319"), Shader.TileMode.CLAMP)
            val paint = coinView.paint
            paint.setShader(shader)

            unitView.setTextColor(Color.parseColor("#FF4319"))
            smallView.setBackgroundResource(R.drawable.exchange_bg_amount_corner_1)
            smallLeftView.setBackgroundResource(R.drawable.exchange_bg_amount_small_left)
            smallLeftView.setTextColor(Color.parseColor("#DA4900"))
            this.setBackgroundResource(R.drawable.exchange_bg_item1)

            // In both branches the overlay's visibility follows isExchangable alone, so a tile
            // moving from exchangable to not hides it again.
            if (isExchangable) {//可以兑换
                selectView.visibility = View.VISIBLE
            } else {
                selectView.visibility = View.GONE
            }
        } else {

            // In this branch only moneyView gets a gradient, and coinView is given a plain color
            // instead, with the new-player gradient of a recycled item taken off.
            val shaderMoney =
                LinearGradient(0f, 0f, moneyView.textSize, 0f, Color.parseColor("#FFA800"), Color.parseColor("#F26500"), Shader.TileMode.CLAMP)
            val paintMoney = moneyView.paint
            paintMoney.setShader(shaderMoney)

            unitView.setTextColor(Color.parseColor("#F26500"))
            coinView.paint.shader = null
            coinView.setTextColor(ContextCompat.getColor(context, R.color.color_A04C08))
            // The small caption backgrounds and the left caption color are set the same way in
            // both branches. Only the tile background differs, with exchange_bg_item1 for the
            // first-exchange case and exchange_bg_item0 otherwise.
            smallView.setBackgroundResource(R.drawable.exchange_bg_amount_corner_1)
            smallLeftView.setBackgroundResource(R.drawable.exchange_bg_amount_small_left)
            smallLeftView.setTextColor(Color.parseColor("#DA4900"))
            this.setBackgroundResource(R.drawable.exchange_bg_item0)

            if (isExchangable) {//可以兑换
                selectView.visibility = View.VISIBLE
            } else {
                selectView.visibility = View.GONE
            }
        }


    }
    
    
    /**
     * Badges start GONE and are shown only by their setters. The text comes from a string resource
     * through context.getText, which keeps any styling that the resource carries.
     */
    private fun generateBadge(@StringRes text: Int, @DrawableRes background: Int): TextView {
        val tv = TextView(context)
        tv.id = View.generateViewId()
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        tv.setTextColor(ContextCompat.getColor(context, R.color.money_sdk_color_white))
        tv.setBackgroundResource(background)
        tv.gravity = Gravity.CENTER
        tv.setPadding(
            DeviceUtil.dp2px(5f),
            DeviceUtil.dp2px(1f),
            DeviceUtil.dp2px(5f),
            DeviceUtil.dp2px(1f)
        )
        tv.text = context.getText(text)
        tv.visibility = View.GONE
        return tv;
    }

    /**
     * Anchors a wrap-content view to the parent's top and end. Each call returns a new params
     * object, so every badge gets its own instance.
     */
    private fun generateBadgeLp(): ViewGroup.LayoutParams {
        val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        return lp;
    }


}
