/*
 * Checks the ad id that AdIdManager gives for a scene, alone or with a step. Covers known ids,
 * empty results and one case that throws.
 */
package com.calrenor.shell

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad ids per scene and step; no region named, so no suffix. */
@RunWith(RobolectricTestRunner::class)
class AdIdManagerTest {

    @Test
    fun idsPerSceneAndStep() {
        assertEquals("宝箱_原生", AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANG))
        assertEquals("宝箱", AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGQIAN))
        assertEquals("成语消除", AdIdManager.getAdId(AdSceneBig.NEW_IDIOM, AdSceneSmall.IDIOM_COIN))
        assertEquals("充电赚", AdIdManager.getAdId(AdSceneBig.CHONGDIAN))
    }

    @Test
    fun emptyStepsPlainScenesWithStepsAndMissingSteps() {
        // A step without an id, a scene that has steps but none given, and a plain scene given a
        // step all yield an empty string.
        assertEquals("", AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGHOU))
        assertEquals("", AdIdManager.getAdId(AdSceneBig.BAOXIANG))
        assertEquals("", AdIdManager.getAdId(AdSceneBig.CHONGDIAN, AdSceneSmall.TANKUANG))
        // A scene lacking the requested step throws TypeCastException instead of returning empty.
        assertThrows(TypeCastException::class.java) {
            AdIdManager.getAdId(AdSceneBig.NEWQIANDAO, AdSceneSmall.TANKUANGQIAN)
        }
    }
}
