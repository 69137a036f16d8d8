/*
 * Builds a GameListAdapter with one type-1 and one type-2 GameData and binds a row for each under
 * a plain FrameLayout in a Robolectric activity. It then checks the bottom text, the icon padding
 * and the row padding for each type. Last, it clicks the second row and checks that the adapter's
 * listener receives that row's GameData.
 */
package com.module.homelibrary.recyclerview.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvelia.R
import com.module.homelibrary.recyclerview.data.GameData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameListAdapterTest {

    /** Type 1 rows show the fixed award, type 2 rows "领取" with a padded icon; the first row is padded on top. */
    @Test
    fun rowsFollowTheirType() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = GameListAdapter()
        adapter.datas = listOf(GameData(1, "http://127.0.0.1:9/a.png", null, "t1", "s1"),
            GameData(2, null, "http://127.0.0.1:9/b.png", "t2", "s2"))
        var clicked: GameData? = null
        adapter.listener = { _, data -> clicked = data }
        val parent = FrameLayout(activity)
        // createViewHolder and bindViewHolder are called directly with view type 0 for both rows,
        // so no RecyclerView or layout pass is involved, and any difference between the rows comes
        // from binding.
        val rows = (0..1).map { i -> adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        assertEquals("+10000", rows[0].findViewById<TextView>(R.id.tvBottom).text.toString())
        assertEquals(0, rows[0].findViewById<ImageView>(R.id.ivIcon).paddingTop)
        // This is 9 dp converted to pixels with rounding; at a density of 1.0, 9 + 0.5 = 9.5
        // truncates to 9 px.
        assertEquals((9f * activity.resources.displayMetrics.density + 0.5f).toInt(), rows[0].paddingTop)
        assertEquals("领取", rows[1].findViewById<TextView>(R.id.tvBottom).text.toString())
        assertEquals("t2", rows[1].findViewById<TextView>(R.id.tvTitle).text.toString())
        // The second row's icon padding is compared with the first row's top padding, so both must
        // be the same 9 dp value.
        assertEquals(rows[0].paddingTop, rows[1].findViewById<ImageView>(R.id.ivIcon).paddingTop)
        rows[1].performClick()
        assertEquals("s2", clicked?.subTitle)
    }
}
