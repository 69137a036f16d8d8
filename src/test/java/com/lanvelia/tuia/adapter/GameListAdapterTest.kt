/*
 * Binds three GameData rows through GameListAdapter directly, outside any RecyclerView. It checks
 * the row texts, the last row's hidden divider and greater height, and that a click hands the
 * row's data to the listener.
 */
package com.lanvelia.tuia.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.R
import com.lanvelia.tuia.data.GameData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameListAdapterTest {

    /** Rows show their texts, the last one hides its divider and is taller, and a click passes the row. */
    @Test
    fun rowsShowTheirDataAndClick() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = GameListAdapter(activity)
        // The first row takes its icon from a drawable resource, the second from an icon URL on
        // the local machine, and the third has only a title and is the last row.
        adapter.datas = listOf(GameData(iconRes = R.drawable.ic_mine_star, title = "a", subTitle = "b", bottomText = "go"),
            GameData(iconUrl = "http://127.0.0.1:9/i.png", title = "c"), GameData(title = "d"))
        var clicked: GameData? = null
        adapter.listener = { _, data -> clicked = data }
        val parent = FrameLayout(activity)
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public calls, so each row
        // is inflated and bound as a list would do it, with view type 0 for all three.
        val rows = (0..2).map { i -> adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        assertEquals("go", rows[0].findViewById<TextView>(R.id.tvBottom).text.toString())
        assertEquals("b", rows[0].findViewById<TextView>(R.id.tvSubTitle).text.toString())
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.divider_line_2).visibility)
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.divider_line_2).visibility)
        val density = activity.resources.displayMetrics.density
        // Heights are dp converted with +0.5 rounding. At density 1, the last row's 96.5 dp gives
        // 97 px and the others' 81 dp gives 81 px.
        assertEquals((96.5f * density + 0.5f).toInt(), rows[2].layoutParams.height)
        assertEquals((81f * density + 0.5f).toInt(), rows[1].layoutParams.height)
        rows[1].performClick()
        assertEquals("c", clicked?.title)
    }
}
