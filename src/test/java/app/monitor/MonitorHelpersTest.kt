/*
 * Robolectric tests for the app.monitor helpers. Most of them observe results through events
 * logged under the EventTrack tag: the session end report and the float window message. The others
 * check effects on Android objects: task removal, view scale and clicks, and fragment visibility
 * in a pager. Static state such as SessionTracker.lastActiveTime and FloatWindow.displayTypes is
 * set or cleared by the tests themselves, since it outlives a single test.
 */
package app.monitor

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The app.monitor helpers. */
@RunWith(RobolectricTestRunner::class)
class MonitorHelpersTest {

    @Before
    fun setUp() = TestEnv.start()

    /**
     * The messages logged under EventTrack are where these tests read tracked events.
     */
    private fun events() = ShadowLog.getLogsForTag("EventTrack").map { it.msg }

    @Test
    fun sessionEndReportsTheActiveDurationAndItsKind() {
        // The start time is cleared first, so the !! below proves that setting up the activity
        // stores it again; otherwise that line would throw.
        SessionTracker.lastActiveTime = null
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(events().none { it.startsWith("app_active") })
        // Moving the start back 1000 ms makes the reported duration at least 1000 without the test
        // waiting.
        SessionTracker.lastActiveTime = SessionTracker.lastActiveTime!! - 1000
        controller.pause().stop()
        // single() also requires that pausing and stopping logs exactly one app_active event.
        val event = events().single { it.startsWith("app_active") }
        assertTrue(event, event.contains("app_active_type=1, app_active_code=${SessionTracker.sessionCode}"))
        assertTrue(event, Regex("app_active_duration=(\\d+)").find(event)!!.groupValues[1].toLong() >= 1000)
    }

    @Test
    fun floatWindowLogsTheShownTypes() {
        // displayTypes is shared static state, so it is cleared at the start and again at the end
        // of this test.
        FloatWindow.displayTypes.clear()
        // The message is handled only when the main looper is idled. With no types, the last event
        // has an empty source list, a blank value and type NO.
        FloatWindow.handler.sendEmptyMessage(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events().last().endsWith("source=[] value= type=NO"))
        FloatWindow.displayTypes.add("banner")
        FloatWindow.lastValue = "3"
        FloatWindow.handler.sendEmptyMessage(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events().last().endsWith("source=[banner] value=3 type=YES"))
        FloatWindow.displayTypes.clear()
    }

    @Test
    fun taskCleanerRemovesOnlyMatchingTasks() {
        // Builds a shadow app task whose base activity has the given class name; both tasks use
        // package p.
        fun task(cls: String) = ShadowAppTask.newInstance().also {
            shadowOf(it).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = ComponentName("p", cls) })
        }
        val mine = task(MonitorHelpersTest::class.java.name)
        val other = task("p.Other")
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setAppTasks(listOf(mine, other))
        TaskCleaner.removeTasks(context, MonitorHelpersTest::class.java)
        assertTrue(shadowOf(mine).isFinishedAndRemoved)
        assertFalse(shadowOf(other).isFinishedAndRemoved)
    }

    @Test
    fun scaleTouchScalesAndClicksOnlyWhenReleasedInside() {
        // With the Choreographer unpaused, the scale animations advance while the looper is idled
        // for time.
        ShadowChoreographer.setPaused(false)
        val view = View(RuntimeEnvironment.getApplication())
        // After layout the view is 100 by 100, so x=150 lies outside it and x=50 inside.
        view.layout(0, 0, 100, 100)
        var clicks = 0
        view.setOnClickListener { clicks++ }
        val listener = ScaleTouchListener(view, 0.8f, 100)
        fun touch(action: Int, x: Float) =
            listener.onTouch(view, MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50f, 0))
        assertTrue(touch(MotionEvent.ACTION_DOWN, 50f))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0.8f, view.scaleX, 0.01f)
        touch(MotionEvent.ACTION_UP, 150f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1f, view.scaleX, 0.01f)
        assertEquals(0, clicks)
        // A release inside clicks at once, with no idling, even without a new ACTION_DOWN first.
        touch(MotionEvent.ACTION_UP, 50f)
        assertEquals(1, clicks)
    }

    @Test
    fun tabPagerAdapterShowsThePageSelected() {
        ShadowChoreographer.setPaused(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pager needs a view id before the fragment adapter can put its pages in it.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val pages = listOf(Fragment(), Fragment())
        pager.adapter = TabPagerAdapter(activity.supportFragmentManager, pages)
        shadowOf(Looper.getMainLooper()).idle()
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // After page 1 is selected, page 0 stays added as its neighbour, but only page 1 has its
        // user-visible hint set.
        assertTrue(pages[0].isAdded && pages[1].userVisibleHint)
        assertFalse(pages[0].userVisibleHint)
    }
}
