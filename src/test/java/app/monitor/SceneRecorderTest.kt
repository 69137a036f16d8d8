/*
 * Tests SceneRecorder's per-scene interval and daily count checks. State lives in the app_monitor
 * preferences reached through SceneStore. isDisplayable(scene, interval, limit) answers from
 * recorded actions. onSceneAction records one. displayCountOf reports the count for a scene name.
 */
package app.monitor

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Interval and daily count limits per scene, reset by day. */
@RunWith(RobolectricTestRunner::class)
class SceneRecorderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // SceneStore must hold a context before any SceneRecorder call, so it is set before each
        // test.
        SceneStore.appContext = app
    }

    @Test
    fun intervalAndCountLimits() {
        assertTrue(SceneRecorder.isDisplayable(SceneType.HOME, 30, 2))
        // The count reads 1 before any action and 3 after two actions; an unknown name gives 0.
        assertEquals(1, SceneRecorder.displayCountOf("HOME"))
        SceneRecorder.onSceneAction(SceneType.HOME)
        assertFalse(SceneRecorder.isDisplayable(SceneType.HOME, 30, 2))
        // WIFI has no actions of its own, yet it is refused within the interval right after a HOME
        // action. LOCK_SCREEN is allowed.
        assertFalse(SceneRecorder.isDisplayable(SceneType.WIFI, 30, 0))
        assertTrue(SceneRecorder.isDisplayable(SceneType.LOCK_SCREEN, 30, 0))
        // With a limit of 2, HOME passes at count 2 and is refused once the count reaches 3. WIFI
        // still passes, as counts are kept per scene.
        assertTrue(SceneRecorder.isDisplayable(SceneType.HOME, 0, 2))
        SceneRecorder.onSceneAction(SceneType.HOME)
        assertEquals(3, SceneRecorder.displayCountOf("HOME"))
        assertFalse(SceneRecorder.isDisplayable(SceneType.HOME, 0, 2))
        assertTrue(SceneRecorder.isDisplayable(SceneType.WIFI, 0, 2))
        assertEquals(0, SceneRecorder.displayCountOf("NO_SUCH_SCENE"))
    }

    @Test
    fun limitsResetOnANewDay() {
        SceneRecorder.onSceneAction(SceneType.HOME)
        SceneRecorder.onSceneAction(SceneType.HOME)
        // 86,400,000 ms is one day. Writing it into both the HOME date key and the moment date key
        // makes the stored records look like yesterday's, so the interval passes and the count
        // starts over at 1.
        val yesterday = System.currentTimeMillis() - 86_400_000L
        app.getSharedPreferences("app_monitor", Context.MODE_PRIVATE).edit()
            .putLong("key_scene_record_time_HOME_date", yesterday)
            .putLong("key_scene_record_moment__date", yesterday).commit()
        assertTrue(SceneRecorder.isDisplayable(SceneType.HOME, 30, 2))
        assertEquals(1, SceneRecorder.displayCountOf("HOME"))
    }
}
