/*
 * Lays out a JChooseWordView with setWords(4, 2, …) over the eight characters of two idioms, sets
 * those idioms as answers and logs each listener call into events. The drag helper sends one touch
 * gesture across the given tiles. Four drags check that a reversed word and a half word are wrong,
 * that each idiom in order is picked and then cleared by the listener, and that the last pick
 * reports all answered.
 */
package com.module.newidiomlibrary.idiomview

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner


/** Dragging over tiles picks them into the answer; a wrong word and the order are checked. */
@RunWith(RobolectricTestRunner::class)
class JChooseWordViewTest {
    /**
     * Written by the listener and read by drag. drag reads its last entry, so every drag must
     * produce at least one event, or last() throws NoSuchElementException.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() = TestEnv.start()

    private fun JChooseWordView.drag(vararg tiles: Int) {
        // All events of one gesture share the same down time and event time.
        val t = SystemClock.uptimeMillis()
        tiles.forEachIndexed { i, tile ->
            val c = getChildAt(tile)
            // The first tile gets ACTION_DOWN and the rest ACTION_MOVE, each at the tile's centre
            // computed from its left/right and top/bottom bounds.
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c.left + c.right) / 2f, (c.top + c.bottom) / 2f, 0))
        }
        // ACTION_UP ends the gesture at (0, 0), not over a tile.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // After a wrong pick it waits until none of the dragged tiles is selected, so the next
        // drag does not begin over tiles left selected.
        if (events.last() == "wrong") TestEnv.settle { tiles.none { (getChildAt(it) as JChooseWordView.ItemTextView).isSelect() } }
    }

    @Test
    fun picksWordsIntoTheAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = JChooseWordView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        view.setWords(4, 2, arrayListOf("一", "心", "一", "意", "五", "颜", "六", "色"))
        view.setAnswer(arrayListOf("一心一意", "五颜六色"))
        view.setChooseListener(object : JChooseWordView.ChooseListener {
            override fun onCorrectSelection(v: ArrayList<JChooseWordView.ItemTextView>) {
                events += v.joinToString("") { it.text }
                view.clearView()
            }
            override fun onAllAnswered() { events += "all" }
            override fun onWrongSelection() { events += "wrong" }
        })
        // drag reads tile bounds, so it waits until the last tile has a laid-out bottom edge;
        // before layout every point would be (0, 0).
        TestEnv.settle { view.getChildAt(7).bottom > 0 }
        // Tiles 7, 6, 5, 4 are the second idiom reversed, and tiles 0, 1 are half of the first;
        // both drags are expected to log "wrong".
        view.drag(7, 6, 5, 4)
        view.drag(0, 1)
        view.drag(0, 1, 2, 3)
        view.drag(4, 5, 6, 7)
        // onCorrectSelection joins the picked tiles' texts, so each correct entry is the word in
        // drag order.
        assertEquals(listOf("wrong", "wrong", "一心一意", "五颜六色", "all"), events)
    }
}
