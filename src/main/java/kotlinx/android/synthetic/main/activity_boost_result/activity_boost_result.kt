/*
 * Extension properties find the boost result screen's views by id on each access, with no caching.
 */
package kotlinx.android.synthetic.main.activity_boost_result

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.module.boost.R

val Activity.topStatusHeightView: View get() = findViewById(R.id.topStatusHeightView)
val Activity.back: View get() = findViewById(R.id.back)
val Activity.item_0: View get() = findViewById(R.id.item_0)
val Activity.item_1: View get() = findViewById(R.id.item_1)
val Activity.item_2: View get() = findViewById(R.id.item_2)
val Activity.item_3: View get() = findViewById(R.id.item_3)
/**
 * Declared non-null, so an id missing from the current layout fails when read instead of giving
 * null.
 */
val Activity.boost_tips: TextView get() = findViewById(R.id.boost_tips)
val Activity.boost_tips2: TextView get() = findViewById(R.id.boost_tips2)
val Activity.result_list: View get() = findViewById(R.id.result_list)
