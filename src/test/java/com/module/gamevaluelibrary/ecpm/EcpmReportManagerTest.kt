/*
 * Calls EcpmReportManager.report and reads reportState after each call: 12.5 reads LOADING at once
 * and SUCCESS once the backend's answer is in, while null and -1 read UNNECESSARY straight after
 * the call, with no waiting.
 */
package com.module.gamevaluelibrary.ecpm

import com.lanvelia.testing.TestEnv
import com.module.gamevaluelibrary.ecpm.EcpmReportManager.ReportState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ecpm report states, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EcpmReportManagerTest {

    @Before
    fun setUp() = TestEnv.start()

    @Test
    fun reportStates() {
        EcpmReportManager.report(12.5f)
        assertEquals(ReportState.LOADING, EcpmReportManager.reportState)
        // Answers come back through the main looper; settle runs it until the state leaves
        // LOADING.
        TestEnv.settle { EcpmReportManager.reportState != ReportState.LOADING }
        assertEquals(ReportState.SUCCESS, EcpmReportManager.reportState)
        EcpmReportManager.report(null)
        assertEquals(ReportState.UNNECESSARY, EcpmReportManager.reportState)
        EcpmReportManager.report(-1f)
        assertEquals(ReportState.UNNECESSARY, EcpmReportManager.reportState)
    }
}
