/*
 * A GridLayout word-picking board: setWords fills it with ItemTextView cells, touch handling
 * collects up to four cells the finger passes over, and on release actionUpFinish joins their
 * texts and checks them against a comma-joined answer string. Correct picks are passed to
 * ChooseListener and counted against answerCount. Wrong or short picks flash the error background,
 * shake, then reset. setAnswer must run before a gesture ends, and setFirstTime must run before
 * setWords for the first and second word lists to fill.
 */
package com.module.newidiomlibrary.idiomview

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.GridLayout
import androidx.appcompat.widget.AppCompatTextView
import com.module.newidiomlibrary.R
import com.module.newidiomlibrary.util.PlayMusicUtil

class JChooseWordView constructor(context: Context, attrs: AttributeSet) :
    GridLayout(context, attrs) {

    /**
     * Cells picked in the current gesture, in touch order; actionUpFinish builds the guess in this
     * order. After a correct pick the list is left as is, and clearView hides those cells and
     * empties it.
     */
    private var touchViews = ArrayList<ItemTextView>()
    private var secondWords = ArrayList<ItemTextView>()
    private var firstWords = ArrayList<ItemTextView>()
    /**
     * Correct four-cell picks since the last setWords; reaching answerCount triggers
     * onAllAnswered.
     */
    private var correctCount = 0
    /**
     * Comma-joined idioms, for example "五颜六色,兴高采烈", which gives answerCount 2.
     */
    private var answer = ""
    private var answerCount = 0
    private var textSize = 30f
    private var listener: ChooseListener? = null
    /**
     * When true, setWords also sorts cells holding certain characters into firstWords and
     * secondWords, which the getters expose.
     */
    private var firstTime = false

    fun getFirstWord():ArrayList<ItemTextView>{
        return firstWords
    }

    fun getSecondWord():ArrayList<ItemTextView>{
        return secondWords
    }

    init {
        setColumnCount(5)
        setRowCount(5)
    }

    /**
     * Removes the old cells and resets correctCount, then adds one cell per string; with
     * GridLayout's default horizontal order they fill rows left to right.
     */
    fun setWords(column: Int, row: Int, words: ArrayList<String>) {
        this.removeAllViews()
        setColumnCount(column)
        setRowCount(row)
        correctCount = 0
        // Wider grids get smaller text: 30 up to five columns, 25 at six and 20 above six.
        textSize = 30f
        if (column == 6) {
            textSize = 25f
        }
        if (column > 6) {
            textSize = 20f
        }
        words.forEach { it ->
            val item = ItemTextView(context)
            item.text = it
            item.textSize = textSize
            addView(item)
            // Each matching cell is added, so a character that appears twice adds two cells.
            if (firstTime){
                if (it=="五"||it=="颜"||it=="六"||it=="色"){
                    firstWords.add(item)
                }else if (it=="兴"||it=="高"||it=="采"||it=="烈"){
                    secondWords.add(item)
                }
            }
        }
    }

    fun clearView() {
        touchViews.forEach {
            it.visibility = INVISIBLE
        }
        touchViews.clear();
    }

    /**
     * On ACTION_DOWN over a non-empty cell, the cell is marked and true is returned, so the rest
     * of the gesture goes to onTouchEvent instead of the children. The click sound plays only when
     * a cell is first selected.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val target = findTextView(ev.x, ev.y)
                if (target != null && !target.isEmptyItem()) {
                    target.setBg(2)
                    if (!target.isSelect()) {
                        PlayMusicUtil().playMusicOnce(context, R.raw.music_idiom_click)
                        target.setSelect(true)
                        touchViews.add(target)
                    }
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returning true on ACTION_DOWN keeps MOVE and UP events coming; MOVE adds the cells the
     * finger crosses, and UP judges the pick.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val target = findTextView(event.x, event.y)
                if (target != null && !target.isEmptyItem()) {
                    // Caps a drag at four cells, the length of one idiom; later cells are ignored.
                    if (touchViews.size<4){
                        target.setBg(2)
                        if (!target.isSelect()) {
                            PlayMusicUtil().playMusicOnce(context, R.raw.music_idiom_click)
                            target.setSelect(true)
                            touchViews.add(target)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                actionUpFinish()
            }
        }
        return super.onTouchEvent(event)
    }

    fun setAnswer(answer: String) {
        this.answer = answer
        // Kotlin split on "a,b" gives 2 parts; an empty string still gives 1.
        answerCount = answer.split(",").size
    }

    fun setChooseListener(chooseListener: ChooseListener) {
        this.listener = chooseListener
    }

    fun setFirstTime(firstTime: Boolean){
        this.firstTime = firstTime
    }

    /**
     * Builds the same comma format from a list; "a","b" becomes "a,b" with count 2, and an empty
     * list gives "" with count 0.
     */
    fun setAnswer(answers: ArrayList<String>) {
        answerCount = answers.size
        answer = ""
        answers.forEachIndexed { index, item ->
            answer += item
            if (index != answerCount - 1) {
                answer += ","
            }
        }
    }

    /**
     * x and y are in this grid's coordinates, matching the child bounds that pointInView uses; the
     * first child hit wins.
     */
    fun findTextView(x: Float, y: Float): ItemTextView? {
        for (i in 0 until childCount) {
            // Every child is cast to ItemTextView, so any other child type would throw
            // ClassCastException.
            val child = getChildAt(i) as ItemTextView?
            if (child != null && child.pointInView(x, y)) {
                return child
            }
        }
        return null
    }

    /**
     * 根据答案判断选择情况
     */
    fun actionUpFinish() {
        // Only a full four-cell pick is checked against the answer; one to three cells fall to the
        // else branch as wrong.
        if (touchViews.size == 4) {
            val result = touchViews[0].text.toString() +
                    touchViews[1].text.toString() +
                    touchViews[2].text.toString() +
                    touchViews[3].text.toString()
            // This is a substring test on the joined answer: with "五颜六色,兴高采烈", the pick 五,颜,六,色
            // matches but 色,六,颜,五 does not.
            if (answer.contains(result)) {
                listener?.onCorrectSelection(touchViews);
                correctCount++
                if (correctCount == answerCount) {
                    listener?.onAllAnswered()
                }
            } else {
                listener?.onWrongSelection()
                // The error background is shown first. Each cell stays selected until its shake
                // ends, so it can't be picked again mid-shake; onAnimationEnd then restores the
                // normal background.
                touchViews.forEach {
                    it.setBg(3)
                }

                touchViews.forEach {
                    val view = shakeView(it)
                    view.interpolator = AccelerateInterpolator()
                    view.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            //动画结束
                            it.setSelect(false)
                            it.setBg(1)
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }
                    })
                    view.start()
                }
                // Cleared right away so the next gesture starts empty; the running animations keep
                // their own references to the cells.
                touchViews.clear()
            }
        } else if (touchViews.isNotEmpty()) {
            listener?.onWrongSelection()

            touchViews.forEach {
                it.setBg(3)
            }

            touchViews.forEach {
                val view = shakeView(it)
                view.interpolator = AccelerateInterpolator()
                view.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        //动画结束
                        it.setSelect(false)
                        it.setBg(1)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                view.start()
            }
            touchViews.clear()
        }
    }

    /**
     * A factor of 2 gives swings of plus or minus 6 pixels.
     */
    fun shakeView(view: View): ObjectAnimator {
        return shakeViewWithFactor(view, 2f)
    }

    /**
     * The offset flips between +3·factor and −3·factor every tenth of the 400 ms run, that is
     * every 40 ms. It starts and ends at 0, so the view comes back to rest where it began.
     */
    fun shakeViewWithFactor(view: View, factor: Float): ObjectAnimator {
        //自定义的插值速率
        val keyframes = arrayOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, 3 * factor),
            Keyframe.ofFloat(0.2f, -3 * factor),
            Keyframe.ofFloat(0.3f, 3 * factor),
            Keyframe.ofFloat(0.4f, -3 * factor),
            Keyframe.ofFloat(0.5f, 3 * factor),
            Keyframe.ofFloat(0.6f, -3 * factor),
            Keyframe.ofFloat(0.7f, 3 * factor),
            Keyframe.ofFloat(0.8f, -3 * factor),
            Keyframe.ofFloat(0.9f, 3 * factor),
            Keyframe.ofFloat(1f, 0f)
        )
        val valuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *keyframes)
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, valuesHolder)
        animator.setDuration(400)
        return animator
    }

    /**
     * Callbacks from actionUpFinish; onCorrectSelection receives the live touchViews list.
     */
    interface ChooseListener {
        fun onCorrectSelection(v: ArrayList<ItemTextView>)

        fun onAllAnswered()

        fun onWrongSelection()
    }


    class ItemTextView(context: Context) : AppCompatTextView(context) {

        private val tag = ItemTextView::class.java.simpleName
        fun isEmptyItem(): Boolean {
            // A cell counts as empty when its text is null or blank or it isn't VISIBLE, so cells
            // hidden by clearView can't be picked.
            return text.isNullOrEmpty() || text.isNullOrBlank() || visibility != VISIBLE
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height is set to width plus 3 pixels, so cells are nearly square whatever the grid
            // width.
            val measuredHeight = measuredWidth + 3
            setMeasuredDimension(measuredWidth, measuredHeight)
            setPadding(0, 0, 0, 10)
        }

        private var selected: Boolean = false
        fun setSelect(select: Boolean) {
            selected = select
        }

        fun isSelect(): Boolean {
            return selected
        }


        /**
         * Background keys for setBg: 1 normal, 2 selected, 3 error.
         */
        private val bgMap = SparseIntArray().apply {
            put(1, R.drawable.bg_idiom_text_normal)
            put(2, R.drawable.bg_idiom_text_select)
            put(3, R.drawable.bg_idiom_text_error)
        }

        init {
            this.gravity = Gravity.CENTER
            // Weight 1 in both row and column specs makes every cell take an equal share of the
            // grid; the margins are 6 pixels each.
            val layoutParams = LayoutParams().apply {
                rowSpec = spec(UNDEFINED, 1f)
                columnSpec = spec(UNDEFINED, 1f)
            }
            layoutParams.leftMargin = 6;
            layoutParams.rightMargin = 6;
            layoutParams.topMargin = 6;
            layoutParams.bottomMargin = 6;
            this.layoutParams = layoutParams
            setTextColor(Color.WHITE)
        }

        fun setBg(type: Int) {
            val resId = bgMap.get(type)
            // SparseIntArray.get returns 0 for an unknown key, so any type other than 1 to 3
            // leaves the background unchanged.
            if (resId != 0) {
                setBackgroundResource(resId)
            }
        }

        override fun setText(text: CharSequence?, type: BufferType?) {
            super.setText(text, type)
            // A cell with text gets the normal background; a blank cell turns transparent,
            // matching isEmptyItem treating it as unpickable.
            setBackgroundResource(if (!text.isNullOrEmpty() && !text.isNullOrBlank()) bgMap.get(1) else android.R.color.transparent)
        }

        fun pointInView(x: Float, y: Float): Boolean {
            // The edges are inclusive and compared with left/top/right/bottom, which are in the
            // parent's coordinates.
            return x >= left && x <= right && y >= top && y <= bottom
        }

    }

}
