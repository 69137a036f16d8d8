/*
 * Looks up the home header's game icon, box view and red package button beneath a given View, with
 * a fresh search on every read.
 */
package kotlinx.android.synthetic.main.layout_home_header.view

import android.view.View
import android.widget.ImageView
import com.lanvelia.view.BoxFloatView
import com.module.homelibrary.R

val View.ivGame: ImageView get() = findViewById(R.id.ivGame)
val View.box_view: BoxFloatView get() = findViewById(R.id.box_view)
val View.btnRedPackage: View get() = findViewById(R.id.btnRedPackage)
