/*
 * Sets the default time zone so that local time falls in the noon hour, hosts
 * DailyAttendanceFragment in a bare AppCompatActivity, and waits for its eight rows. It then
 * checks two rows: the first offers its punch button, and the seventh shows a countdown of four to
 * five hours that changes as looper time passes. Clicking the first row's button shows a
 * RewardDialog paying 72, and the row turns to 1/1 with its finish mark. tearDown puts the zone
 * captured at construction back after each test.
 */
package com.module.dailyattendance

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.testing.TestEnv
import com.lanvelia.view.RewardDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone


/** At local noon the 6:00 slot punches and pays, the 17:00 one counts down. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DailyAttendanceFragmentTest {
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * restore the machine's own zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TestEnv.start()
        // The offset is 12 minus the current UTC hour, which puts local time in the noon hour. For
        // example, at 09:xx UTC the offset is +3 and local time is 12:xx, and at 20:xx UTC it is
        // -8. Minutes are not adjusted, so the 17:00 slot is between 4:00:01 and 5:00:00 away,
        // which is the range the countdown regex accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun dueSlotPunchesAndFutureSlotCountsDown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DailyAttendanceFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The 3000dp-tall screen qualifier gives the list room to attach all eight rows at once.
        TestEnv.settle { list.childCount == 8 }
        val morning = list.getChildAt(0)
        val evening = list.getChildAt(6)
        assertEquals(View.VISIBLE, morning.findViewById<View>(R.id.llButtom).visibility)
        assertEquals(View.VISIBLE, evening.findViewById<View>(R.id.tvCountDown).visibility)
        val countdown = evening.findViewById<TextView>(R.id.tvCountDown)
        TestEnv.settle { countdown.text.matches(Regex("0[4-5]:\\d\\d:\\d\\d")) }
        val first = countdown.text.toString()
        // Two seconds of main-looper time must tick the countdown, so its text can no longer match
        // the first reading.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2))
        assertNotEquals(first, countdown.text.toString())

        assertEquals("0/1", morning.findViewById<TextView>(R.id.tvTimes).text.toString())
        morning.findViewById<View>(R.id.llButtom).performClick()
        TestEnv.settle { ShadowDialog.getLatestDialog() is RewardDialog }
        assertEquals(72, (ShadowDialog.getLatestDialog() as RewardDialog).amount)
        // Child 0 is fetched again instead of reusing morning, because the list may rebind its
        // rows after the punch.
        TestEnv.settle { list.getChildAt(0).findViewById<TextView>(R.id.tvTimes).text == "1/1" }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tvFinish).visibility)
    }
}
