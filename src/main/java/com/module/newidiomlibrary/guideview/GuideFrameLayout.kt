/*
 * Draws a guide overlay: a translucent black mask with a hole cut around one target region
 * described by a ViewInfo. setViewInfo stores the target. onDraw paints the mask, cuts the hole
 * and records the target's bounding rectangle. dispatchTouchEvent uses that rectangle to let
 * touches reach the views underneath. Elsewhere the clickable layer swallows taps, and
 * dismissHighLight detaches it from its parent.
 */
package com.module.newidiomlibrary.guideview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class GuideFrameLayout(context: Context): FrameLayout(context) {
    /**
     * Bounding box of the current hole, refreshed in onDraw. Until the first draw all four are 0,
     * so no touch counts as inside.
     */
    private var mLeft = 0
    private var mTop = 0
    private var mRight = 0
    private var mBottom = 0
    private val maskPaint = Paint()
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)

    private var viewInfo: ViewInfo? = null
    private var maskColor = 0
    private var isAutoNext = false
    init {
        maskPaint.color = Color.WHITE
        maskPaint.style = Paint.Style.FILL
        maskPaint.isAntiAlias = true
        maskColor = Color.argb(0xcc, 0, 0, 0)
        // A ViewGroup skips onDraw by default, so without this call the mask would never be
        // painted.
        setWillNotDraw(false)
        isClickable = true
    }

    private fun drawHighLight( canvas: Canvas, viewInfo: ViewInfo){
        when (viewInfo.shape) {
            GuideShape.Rectangle -> canvas.drawRoundRect(viewInfo.left.toFloat(), viewInfo.top.toFloat(), (viewInfo.left + viewInfo.width).toFloat(), (viewInfo.top + viewInfo.height).toFloat(), viewInfo.radius, viewInfo.radius, maskPaint)
            GuideShape.Circle -> {
                val longerSide = if (viewInfo.width > viewInfo.height) viewInfo.width else viewInfo.height
                // Example: width 100, height 60 and padding 8 give a circle of radius 58 centred
                // at left+50, top+30. width/2 is integer division.
                canvas.drawCircle(viewInfo.left.toFloat() + viewInfo.width / 2, viewInfo.top.toFloat() + viewInfo.height / 2, longerSide / 2f + viewInfo.padding, maskPaint)
            }
            else -> {
            }
        }
    }

    private fun drawBlackRegion(canvas: Canvas, viewInfo: ViewInfo){
        this.drawHighLight(canvas, viewInfo)
    }

    // Touches inside the highlighted area are not consumed by this layer
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_MOVE ->{
                // The bounds are exclusive: with mLeft 10 and mRight 110, a touch at x 10 still
                // goes to the layer. The rectangle is used even for a circle, and ACTION_UP and
                // all other actions always go to super.
                if (ev.x > mLeft && ev.x < mRight) {
                    if (ev.y > mTop && ev.y < mBottom) return false

                }
            }
            MotionEvent.ACTION_DOWN ->{
                if (ev.x > mLeft && ev.x < mRight) {
                    if (ev.y > mTop && ev.y < mBottom) return false

                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An offscreen layer lets the XOR pass combine only with the mask, not with the window
        // content below it.
        val layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
        canvas.drawColor(maskColor)
        val vi = viewInfo
        if(vi != null){
            mLeft = vi.left
            mTop = vi.top
            mBottom = vi.top + vi.height
            mRight = vi.left + vi.width
            this.drawHighLight(canvas, vi)
            // Drawing the same shape again with XOR clears it out of the mask
            maskPaint.xfermode = porterDuffXfermode
            this.drawBlackRegion(canvas, vi)
        }
        // The XOR mode is cleared so that the first highlight pass of the next draw paints
        // normally.
        maskPaint.xfermode = null
        canvas.restoreToCount(layerId)

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isAutoNext) true else super.onInterceptTouchEvent(ev)
    }

    fun setViewInfo(viewInfo: ViewInfo){
        this.viewInfo = viewInfo
    }

    fun dismissHighLight(){
        if (this.parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }
}
