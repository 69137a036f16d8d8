/*
 * Extension properties let a Fragment reach the home step layout's views by id. Each read runs
 * requireView().findViewById again, so touching a view repeatedly costs a tree search each time.
 * They are declared on Fragment rather than on one fragment class, so any fragment can call them.
 * A lookup succeeds only if that fragment's view holds the id, and requireView() throws while no
 * view exists. Properties typed with a view class expose its members without a cast; the rest come
 * back as plain View.
 */
package kotlinx.android.synthetic.main.fragment_home_step

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvelia.view.ImagePressView
import com.module.homelibrary.MainHeaderView
import com.module.homelibrary.R
import com.module.homelibrary.view.SwitchTextView

val Fragment.mainHeaderView: MainHeaderView get() = requireView().findViewById(R.id.mainHeaderView)
val Fragment.main_scrollview: ScrollView get() = requireView().findViewById(R.id.main_scrollview)
val Fragment.to_sign_text_layout: View get() = requireView().findViewById(R.id.to_sign_text_layout)
/**
 * Typed as SwitchTextView, while the layout wrapper above and to_sign_text_old below are plain
 * View.
 */
val Fragment.to_sign_text: SwitchTextView get() = requireView().findViewById(R.id.to_sign_text)
val Fragment.to_sign_text_old: View get() = requireView().findViewById(R.id.to_sign_text_old)
val Fragment.redPacketIv: View get() = requireView().findViewById(R.id.redPacketIv)
val Fragment.threeDayLoginIv: View get() = requireView().findViewById(R.id.threeDayLoginIv)
val Fragment.scratchCardIv: View get() = requireView().findViewById(R.id.scratchCardIv)
val Fragment.upgradeIv: ImagePressView get() = requireView().findViewById(R.id.upgradeIv)
val Fragment.downloadApkIv: View get() = requireView().findViewById(R.id.downloadApkIv)
val Fragment.inviteFriendIv: View get() = requireView().findViewById(R.id.inviteFriendIv)
val Fragment.inviteFriendIvAb: ImageView get() = requireView().findViewById(R.id.inviteFriendIvAb)
val Fragment.inputInviteCodeIv: View get() = requireView().findViewById(R.id.inputInviteCodeIv)
val Fragment.rain_enter: ImageView get() = requireView().findViewById(R.id.rain_enter)
val Fragment.rain_enter_top: TextView get() = requireView().findViewById(R.id.rain_enter_top)
val Fragment.rain_enter_info: View get() = requireView().findViewById(R.id.rain_enter_info)
val Fragment.rain_count_down_text: TextView get() = requireView().findViewById(R.id.rain_count_down_text)
val Fragment.enter_boost: View get() = requireView().findViewById(R.id.enter_boost)
val Fragment.enter_battery_check: View get() = requireView().findViewById(R.id.enter_battery_check)
val Fragment.enter_battery_cool: View get() = requireView().findViewById(R.id.enter_battery_cool)
val Fragment.wallpaper_enter: View get() = requireView().findViewById(R.id.wallpaper_enter)
val Fragment.broadcast_view: TextView get() = requireView().findViewById(R.id.broadcast_view)
val Fragment.flWatchVideoProgress: View get() = requireView().findViewById(R.id.flWatchVideoProgress)
val Fragment.exchange_tips: View get() = requireView().findViewById(R.id.exchange_tips)
val Fragment.exchange_tips_text: TextView get() = requireView().findViewById(R.id.exchange_tips_text)
val Fragment.exchange_tips_wx: TextView get() = requireView().findViewById(R.id.exchange_tips_wx)
/**
 * Typed as FrameLayout, as loading_view is, so FrameLayout members are reachable without a cast.
 */
val Fragment.net_work_layout: FrameLayout get() = requireView().findViewById(R.id.net_work_layout)
val Fragment.refresh: View get() = requireView().findViewById(R.id.refresh)
/**
 * AppStart waits until a HomeStepFragment's view has this view GONE before it captures the main
 * screen.
 */
val Fragment.loading_view: FrameLayout get() = requireView().findViewById(R.id.loading_view)
