/*
 * Tests small helpers, one per test: the channel-name fallback, AES text encryption, span
 * highlighting, ThrottleUtil, the launch-time report, font loading, the privacy consent flags and
 * AmountType ordering. TestEnv.start runs before each test, and several tests use the application
 * context and its stored preferences.
 */
package com.lanvelia.utils

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.Base64
import com.lanvelia.data.AmountType
import com.lanvelia.data.PrivacyData
import com.lanvelia.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The small utilities. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun channelFallsBackToDefaultThenKeepsTheStoredOne() {
        val context = RuntimeEnvironment.getApplication()
        // An empty stored channel makes getChannelName fall back to "default" and store it, which
        // the next assert reads back.
        StepChannelPrefs.getInstance().putString(ChannelUtil.SP_CHANNEL, "")
        assertEquals("default", ChannelUtil.getChannelName(context))
        assertEquals("default", StepChannelPrefs.getInstance().getString(ChannelUtil.SP_CHANNEL, ""))
        StepChannelPrefs.getInstance().putString(ChannelUtil.SP_CHANNEL, "store")
        assertEquals("store", ChannelUtil.getChannelName(context))
    }

    @Test
    fun aesTextDecryptsWithTheDerivedKey() {
        // encodeBase64Key16 returns Base64 text, decoded here to the raw bytes that SecretKeySpec
        // needs.
        val key = Base64.decode(CryptoUtil.encodeBase64Key16(System::class.java.name), Base64.DEFAULT)
        // The bare "AES" transformation takes the provider's default mode and padding, so encrypt
        // must produce Base64 ciphertext that decrypts that way.
        val cipher = Cipher.getInstance("AES").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES")) }
        val plain = cipher.doFinal(Base64.decode(CryptoUtil.encrypt("{\"a\":1}"), Base64.DEFAULT))
        assertEquals("{\"a\":1}", String(plain, Charsets.UTF_8))
    }

    @Test
    fun highlightsEachPartInTurn() {
        val context = RuntimeEnvironment.getApplication()
        // Each part is searched for after the previous match. The first "12" marks 0..2, and the
        // second, searched from 2, marks 7..9.
        val sp = SpanUtil.highlightParts(context, Color.RED, "12 and 12", "12", "12")!!
        val spans = sp.getSpans(0, sp.length, ForegroundColorSpan::class.java).map { sp.getSpanStart(it) to sp.getSpanEnd(it) }
        assertEquals(setOf(0 to 2, 7 to 9), spans.toSet())
        // a part missing after the last match is skipped
        val skipped = SpanUtil.highlightParts(context, Color.RED, "a b", "x", "b")!!
        assertEquals(listOf(2), skipped.getSpans(0, skipped.length, ForegroundColorSpan::class.java).map { skipped.getSpanStart(it) })
        // Null text gives null, not an empty span.
        assertNull(SpanUtil.highlightParts(context, Color.RED, null, "x"))
    }

    @Test
    fun throttleLetsOneRunPerIntervalAndId() {
        val throttle = ThrottleUtil.INSTANCE
        assertTrue(throttle.shouldRun(901, 60_000))
        // A second call for the same id within the interval is refused. Another id is counted on
        // its own.
        assertFalse(throttle.shouldRun(901, 60_000))
        assertTrue(throttle.shouldRun(902, 60_000))
        // Moving id 901's stored time back 60 001 ms, past the 60 000 interval, lets it run again.
        ThrottleUtil.lastTimes.put(901, ThrottleUtil.lastTimes.get(901) - 60_001)
        assertTrue(throttle.shouldRun(901, 60_000))
    }

    @Test
    fun launchTimeIsReportedOnce() {
        val timer = LaunchTimer.getInstance()
        // Clearing reported lets the report run even if an earlier test sent it. Moving the start
        // back 1500 ms makes the elapsed time at least 1.5 s.
        timer.reported = false
        timer.launchTime -= 1500
        timer.reportLaunchToExit()
        timer.reportLaunchToExit()
        val logs = ShadowLog.getLogsForTag("StatManager2").map { it.msg }
        assertEquals(1, logs.size)
        val seconds = logs[0].substringAfterLast("=").toFloat()
        // The value after the last "=" is the elapsed seconds and must fall between 1.5 and 60.
        assertTrue(logs[0], logs[0].startsWith("open_launchtoexit_time open_launchtoexit_time=") && seconds >= 1.5f && seconds < 60f)
    }

    @Test
    fun fontsLoad() {
        assertNotNull(FontUtil.getDin1451Typeface())
        assertNotNull(FontUtil.getDinProMediumTypeface())
    }

    @Test
    fun consentComesFromAgreementOrTheSwitch() {
        // Without agreement both flags are false. Turning the privacy switch off makes both true,
        // and agreeing keeps both true once the switch is back on.
        assertFalse(PrivacyData.isAgree())
        assertFalse(PrivacyData.isInitAgree())
        PrivacyData.setPrivacySwitch(false)
        assertTrue(PrivacyData.isAgree() && PrivacyData.isInitAgree())
        PrivacyData.setPrivacySwitch(true)
        PrivacyData.agreePrivacy()
        assertTrue(PrivacyData.isAgree() && PrivacyData.isInitAgree())
    }

    @Test
    fun amountTypesSortByAmount() {
        // sorted() needs AmountType to be Comparable, and orders by amount from smallest up.
        val list = listOf(1.0, 0.3, 5.0).map { a -> AmountType().apply { amount = a } }.sorted()
        assertEquals(listOf(0.3, 1.0, 5.0), list.map { it.amount })
    }
}
