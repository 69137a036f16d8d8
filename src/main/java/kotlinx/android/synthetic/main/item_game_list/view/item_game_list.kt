/*
 * Finds the game list item's views below a given View on each read. Several names repeat the daily
 * attendance item's but use this module's ids, so the import decides which set applies.
 */
package kotlinx.android.synthetic.main.item_game_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.module.homelibrary.R

val View.ivIcon: ImageView get() = findViewById(R.id.ivIcon)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvSubTitle: TextView get() = findViewById(R.id.tvSubTitle)
val View.tvBottom: TextView get() = findViewById(R.id.tvBottom)
val View.divider_line_2: View get() = findViewById(R.id.divider_line_2)
