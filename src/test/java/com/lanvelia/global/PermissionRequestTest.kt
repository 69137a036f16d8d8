/*
 * Tests the path from PermissionUtil.requestPermissions to PermissionRequestingActivity and back.
 * The helper starts from a host activity and builds the screen from the started intent. Grant
 * results reach the callback only for request code 1. Statistics logged under StatManager report
 * grants per group; 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
 */
package com.lanvelia.global

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.lanvelia.global.util.PermissionUtil
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** PermissionUtil -> PermissionRequestingActivity -> callback and stats. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {
    private var got: IntArray? = null
    private val callback = object : PermissionUtil.PermissionCallback {
        override fun onResult(permissions: Array<out String>?, grantResults: IntArray?) { got = grantResults }
    }
    private val fine = Manifest.permission.ACCESS_FINE_LOCATION
    private val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
    private val phone = Manifest.permission.READ_PHONE_STATE

    @Before
    fun setUp() = TestEnv.start()

    /**
     * Messages logged under the StatManager tag.
     */
    private fun stats() = ShadowLog.getLogsForTag("StatManager").map { it.msg }

    private fun request(vararg permissions: String): PermissionRequestingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "splash" source given here reappears in the shown statistic.
        PermissionUtil.requestPermissions(host, arrayOf(*permissions), "splash", callback)
        val intent = TestEnv.nextStarted(PermissionRequestingActivity::class.java)
        return Robolectric.buildActivity(PermissionRequestingActivity::class.java, intent).setup().get()
    }

    @Test
    fun requestAsksPassesTheResultsOnAndFinishes() {
        val activity = request(fine, phone)
        assertArrayEquals(arrayOf(fine, phone), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(stats().contains("系统授权_展示[] source=splash"))
        // Fine granted and phone denied give location=1 and phone=0 in the final statistic, and
        // the raw results reach the callback unchanged.
        activity.onRequestPermissionsResult(1, arrayOf(fine, phone), intArrayOf(0, -1))
        assertArrayEquals(intArrayOf(0, -1), got)
        assertEquals("授权弹窗_请求结束_展示[] location=1, phone=0", stats().last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherRequestCodeRecordsOnlyStatsAndLocationTakesTheLaterEntry() {
        val activity = request(fine, coarse)
        // Code 2 leaves the callback uncalled but still logs and finishes. Fine granted then
        // coarse denied gives location=0, so the later entry wins, and with no phone request there
        // is no phone key.
        activity.onRequestPermissionsResult(2, arrayOf(fine, coarse), intArrayOf(0, -1))
        assertNull(got)
        assertEquals("授权弹窗_请求结束_展示[] location=0", stats().last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nothingToRequestFinishesWithoutStats() {
        // An empty permissions array makes the screen finish during setup without logging
        // anything.
        val intent = Intent().putExtra("permissions", arrayOf<String>())
        val activity = Robolectric.buildActivity(PermissionRequestingActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertTrue(stats().isEmpty())
    }
}
