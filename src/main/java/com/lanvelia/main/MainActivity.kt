/*
 * Hosts three tabs in a ViewPager: the home and power fragments come from ARouterHelper, and this
 * activity owns the MineFragment. The tab bar is built in code, and its colors follow the selected
 * page. Jump requests arrive as intent extras, both at creation and through onNewIntent, and
 * handleJump reads them. Activity results and ExchangeEvent type 2 go to the fragment that owns
 * the request code; the turntable is always started under MineFragment's code.
 */
package com.lanvelia.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.monitor.TabPagerAdapter
import app.monitor.TitledItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvelia.R
import com.lanvelia.event.ExchangeEvent
import com.lanvelia.global.basic.BasicActivity
import com.module.boost.YXPageType
import com.module.library.arounter.ARouterHelper
import com.module.library.utils.ActionUtils
import com.module.mealsignlibrary.MealSignHost
import com.module.minelibrary.MineFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the home (steps), power and mine tabs. Pages and games asked for through
 * ActionUtils.jumpToMainPage* arrive as extras; MineFragment's screens return here with their codes.
 */
@Route(path = "/main/main/MainActivity")
class MainActivity : BasicActivity(), MealSignHost {

    private lateinit var pager: ViewPager
    /**
     * Created with the activity rather than in onCreate, so showMealSign and onActivityResult can
     * always reach it. Its view stays null until the pager creates it.
     */
    private val mineFragment = MineFragment()
    private lateinit var homeFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Assigned before anything reads it, because onActivityResult sends every code that
        // MineFragment does not own to this fragment.
        homeFragment = ARouterHelper.navigate("/home/home/HomeStepFragment") as Fragment
        val tabs = listOf(
            TitledItem(getString(R.string.main_tab_home), 0) to homeFragment,
            TitledItem(getString(R.string.main_tab_power), 1) to
                ARouterHelper.navigate("/homeLibrary/NewWifiHomeFragment") as Fragment,
            TitledItem(getString(R.string.main_tab_mine), 2) to mineFragment
        )
        pager = findViewById(R.id.main_pager)
        // A limit equal to the tab count (3) keeps every page's fragment alive once it is made.
        // MineFragment's view therefore stays available to showMealSign.
        pager.offscreenPageLimit = tabs.size
        pager.adapter = TabPagerAdapter(supportFragmentManager, tabs.map { it.second })
        val tabBar = findViewById<LinearLayout>(R.id.main_tab_bar)
        tabs.forEachIndexed { index, tab ->
            val tabView = TextView(this)
            tabView.text = tab.first.title
            tabView.gravity = Gravity.CENTER
            // The tab's list position is also its pager index. Clicking it selects the matching
            // page, and onPageSelected then recolors the bar.
            tabView.setOnClickListener { pager.currentItem = index }
            tabBar.addView(tabView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(tabBar, position)
        })
        // onPageSelected does not fire for the first page, so the initial colors are set here by
        // hand.
        selectTab(tabBar, 0)
        ActionUtils.register(this)
        handleJump(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent still holds the old intent at this point, so the new intent is passed in
        // directly.
        handleJump(intent)
    }

    override fun onDestroy() {
        ActionUtils.unregister(this)
        super.onDestroy()
    }

    private fun selectTab(tabBar: LinearLayout, position: Int) {
        for (i in 0 until tabBar.childCount) {
            (tabBar.getChildAt(i) as TextView).setTextColor(
                getColor(if (i == position) R.color.main_tab_selected else R.color.main_tab_normal))
        }
    }

    /** The page (YXPageType name) or game asked for by ActionUtils.jumpToMainPage*. */
    private fun handleJump(intent: Intent?) {
        when (intent?.getStringExtra(ActionUtils.EXTRA_PAGE)) {
            YXPageType.WALK.name -> pager.currentItem = 0
            YXPageType.COUPON.name -> ARouterHelper.navigateWithString(
                "/lotteryticket/lotteryticket/LotteryTicketActivity", "from", "main")
        }
        // Checked separately from the page extra, so one intent can both pick a page and open the
        // turntable.
        if (intent?.getStringExtra(ActionUtils.EXTRA_OPEN) == ActionUtils.OPEN_TURNTABLE) {
            openTurntable()
        }
    }

    private fun openTurntable() {
        // Started with MineFragment's turntable code, so onActivityResult routes the result back
        // to mineFragment.
        ARouterHelper.navigateForResult(this, "/turntableModule/turntableModule/TurntableActivity",
            MineFragment.getTurntableRequestCode())
    }

    /** ExchangeEvent(2) asks for the turntable from the result screens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExchangeEvent) {
        if (event.type == 2) {
            openTurntable()
        }
    }

    override fun showMealSign(show: Boolean) {
        // Does nothing while MineFragment has no view yet, because view is null until then.
        mineFragment.view?.findViewById<View>(R.id.home_meal_sign_layout)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /** Screens started from the tabs with this activity return here: MineFragment's codes go to it, the rest
     * (the wallpaper picker, the reward dialogs' ads) to the home tab. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Codes are matched by value. MineFragment's three codes must differ from every code
            // the home tab uses, or the home tab will never see its result.
            MineFragment.getTurntableRequestCode(), MineFragment.getLotteryRequestCode(),
            MineFragment.getJoinMatchRequestCode() -> mineFragment.onActivityResult(requestCode, resultCode, data)
            else -> homeFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
