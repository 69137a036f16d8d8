package com.tool.`in`

import androidx.appcompat.app.AppCompatActivity
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall

/** Base of the Wi-Fi tool screens: the screen type and the ad code WifiActivity asks for at each stage. */
open class BaseActivity : AppCompatActivity() {

    /** 1 = network speed-up, 2 = safety check, from the "type" extra. */
    open fun getType(): Int = intent.getIntExtra("type", 1)

    private fun adId(small: AdSceneSmall) = AdIdManager.getAdId(AdSceneBig.NETWORKSPEED, small)

    private fun speedUpAd() = adId(AdSceneSmall.TANKUANGFANBEI)

    private fun safetyAd() = adId(AdSceneSmall.TANKUANGQIAN)

    open fun getFirstViewAd() = adId(AdSceneSmall.TANKUANG)
    open fun getSecondViewAd() = adId(AdSceneSmall.TANKUANG)
    open fun getThirdViewAd() = adId(AdSceneSmall.TANKUANG)
    open fun getFourViewAd() = adId(AdSceneSmall.TANKUANG)

    open fun getFirstCloseAd() = adId(AdSceneSmall.TANKUANGHOU)
    open fun getSecondCloseAd() = adId(AdSceneSmall.TANKUANGHOU)
    open fun getThirdCloseAd() = adId(AdSceneSmall.TANKUANGHOU)
    open fun getFourCloseAd() = adId(AdSceneSmall.TANKUANGHOU)

    /** After the first function's animation. */
    open fun getSecondFunctionAd() = if (getType() == 2) safetyAd() else speedUpAd()

    /** After the other function's animation. */
    open fun getThirdFunctionAd() = if (getType() == 2) speedUpAd() else safetyAd()

    /** When the speed test starts. */
    open fun getFourFunctionAd() = adId(AdSceneSmall.TANKUANG)
}
