/*
 * Extension properties find the daily attendance item's views under any View, searching that view
 * and its descendants by id on every read.
 */
package kotlinx.android.synthetic.main.item_daily_attendance.view

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.module.dailyattendance.R

val View.divider_line_2: View get() = findViewById(R.id.divider_line_2)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvTimes: TextView get() = findViewById(R.id.tvTimes)
val View.tvSubTitle: TextView get() = findViewById(R.id.tvSubTitle)
val View.tvBottom: TextView get() = findViewById(R.id.tvBottom)
val View.tvCountDown: TextView get() = findViewById(R.id.tvCountDown)
/**
 * The icon is a LottieAnimationView, so callers get its animation members without a cast.
 */
val View.ltvIcon: LottieAnimationView get() = findViewById(R.id.ltvIcon)
val View.llButtom: View get() = findViewById(R.id.llButtom)
val View.tvFinish: View get() = findViewById(R.id.tvFinish)
