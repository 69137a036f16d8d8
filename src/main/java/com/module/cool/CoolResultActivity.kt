/*
 * Shows the result screen after a phone-cooling run and settles a charge reward through
 * GVPresenter. initView reads the "side" and "cool_temperature" extras, starts the charge game
 * and, for a nonzero temperature, loads an interstitial ad. The ad's close or show failure is
 * reported to the presenter, and its onAdStateSuccess callback calls sendExchangeRequest, which
 * finishes the game. A successful finish may show the reward dialog. gameValueResult is shared
 * state: onGameStartSuccess must store it before the ad callback arrives, or the finish request is
 * skipped.
 */
package com.module.cool

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.custom.Ad
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.ad.AdCallback
import com.lanvelia.ad.AdConfig
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.AdManager2
import com.lanvelia.ad.AdSwitchType
import com.lanvelia.balance.BalanceManager
import com.lanvelia.event.ExchangeEvent
import com.lanvelia.global.basic.BasicActivity
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.utils.MainThreadExecutor
import com.lanvelia.utils.ViewUtils
import com.lanvelia.view.RewardDialog
import com.module.boost.R
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.library.arounter.ARouterHelper
import com.module.library.utils.ActionUtils
import org.json.JSONObject

class CoolResultActivity : BasicActivity(), View.OnClickListener {
    /**
     * Read from the "side" extra. When true, the title is replaced, back presses open the main
     * screen first, and item clicks reach their target only after the main screen.
     */
    private var isSide = false
    private var gvPresenter: GVPresenter? = null
    /**
     * Null until onGameStartSuccess stores the start result; sendExchangeRequest checks it.
     */
    private var gameValueResult: GameValueResult? = null

    private fun initView() {
        isSide = intent.getBooleanExtra("side", false)
        if (isSide){
            findViewById<TextView>(R.id.cool_title).text = "一键省电"
        }
        gvPresenter = GVPresenter(object :GVCallback(){
            override fun onGameStartSuccess(gameCode: String, result: GameValueResult) {
                super.onGameStartSuccess(gameCode, result)
                gameValueResult = result
            }

            override fun onGameFinishSuccess(gameCode: String, result: GameValueResult) {
                super.onGameFinishSuccess(gameCode, result)
                // Uses the first award's amount, or 0.0 when data or awards is missing or empty.
                // For example, a first amount of 50 gives 50.0 and opens the dialog. Values at or
                // below zero show nothing.
                val rewardAmount = result.data?.awards?.takeIf { it.isNotEmpty() }?.get(0)?.amount?.toDouble() ?: 0.0
                //弹出奖励弹窗
                if (rewardAmount > 0){
                    // Takes the first balance's amount, or 0 when there are no balances.
                    val finalAmount = result.data?.balances?.getOrNull(0)?.let { balance -> balance.amount!! } ?: 0
                    BalanceManager.refresh()
                    RewardDialog.Builder(this@CoolResultActivity).apply {
                        // toInt truncates, so 12.7 would display as 12.
                        setAmount(rewardAmount.toInt())
                        setBalance(finalAmount)
                    }.build().show()
                }
            }

            // The video flag goes straight into the finish payload as the noVideo marker.
            override fun onAdStateSuccess(gameCode: String, video: Boolean) {
                super.onAdStateSuccess(gameCode, video)
                sendExchangeRequest(video)
            }
        }, this@CoolResultActivity)
        // the pending charge reward, settled by the interstitial's outcome
        gvPresenter?.startGame(GameConfig.getChargeEvent())

        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.item_0).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.item_1).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.item_2).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.item_3).setOnClickListener(this)
        val temperature = intent.getIntExtra("cool_temperature",0)
        // A missing extra also gives 0. In that case no ad loads, so no ad state is reported and
        // no charge is finished.
        if (temperature == 0){
            findViewById<TextView>(R.id.cool_tips).text = "温度持下降中 稍后再来"
        }else{
            findViewById<TextView>(R.id.cool_tips).text = "已优化 温度下降${temperature}°C"
            showInterstitialAd()
        }

        val tipsView = findViewById<ScrollView>(R.id.result_list)
        // The result list is shown only while the task switch is open.
        ViewUtils.setVisible(tipsView, AdManager2.isSwitchOpen(AdSwitchType.TASK_SWITCH))

        StatManager.getInstance().onEvent("手机降温_完成_展示", "",StatParam("source","省电"))
    }

    private fun sendExchangeRequest(video: Boolean) {
        // Charges only after onGameStartSuccess has stored a result whose first commonAwards entry
        // exists; before any query, or with an empty list, the game finish is ignored.
        if (gameValueResult?.data?.extensions?.gameCharge?.commonAwards.isNullOrEmpty() ||
            gameValueResult?.data?.extensions?.gameCharge?.commonAwards?.getOrNull(
                0
            ) == null){
            return
        }
        // With video false, the payload is {"exchange":1,"noVideo":"1"}. With video true, only
        // exchange is sent.
        val obj = JSONObject()
        obj.put("exchange", 1)
        if (!video){
            obj.put("noVideo", "1")
        }
        gvPresenter?.finishGame(GameConfig.getChargeEvent(), obj.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_result)
        initView()
    }

    /**
     * Logs the return event. In side mode, it launches the main screen before the normal back
     * handling closes this one.
     */
    override fun onBackPressed() {
        StatManager.getInstance().onEvent("手机降温_完成_返回","")
        if (isSide){
            ARouterHelper.navigate("/main/main/MainActivity")
        }
        super.onBackPressed()
    }

    /**
     * Tells the clicked views apart by comparing the clicked view against each view looked up by
     * id. Every item click logs its event, routes, then finishes this activity.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.back)){
            onBackPressed()
        }else if (v == findViewById<ConstraintLayout>(R.id.item_0)){
            StatManager.getInstance().onEvent("手机降温_完成_步行挑战赛_点击","")
            if (isSide){
                ARouterHelper.navigate("/main/main/MainActivity")
                // The target route is opened 1.5 s after the main screen launch, so the two
                // navigations happen in that order.
                MainThreadExecutor.postDelayed(1500L) {
                    ARouterHelper.navigate("/match/match/JoinMatchActivity")
                }
            }else{
                ARouterHelper.navigate("/match/match/JoinMatchActivity")
            }
            // Called right away, without waiting for the delayed navigation.
            finish()
        }else if (v == findViewById<ConstraintLayout>(R.id.item_1)){
            StatManager.getInstance().onEvent("手机降温_完成_福利券_点击","")
            if (isSide){
                ARouterHelper.navigate("/main/main/MainActivity")
                MainThreadExecutor.postDelayed(1500L) {
                    // Passes "from" = "result" as a string extra to the target screen.
                    ARouterHelper.navigateWithString("/lotteryticket/lotteryticket/LotteryTicketActivity", "from","result")
                }
            }else{
                ARouterHelper.navigateWithString("/lotteryticket/lotteryticket/LotteryTicketActivity", "from","result")
            }
            finish()
        }else if (v == findViewById<ConstraintLayout>(R.id.item_2)){
            StatManager.getInstance().onEvent("手机降温_完成_大转盘_点击","")
            if (isSide){
                ARouterHelper.navigate("/main/main/MainActivity")
                MainThreadExecutor.postDelayed(1500L) {
                    // Posts ExchangeEvent(2) through ActionUtils instead of navigating. Item 3
                    // does the same with 3.
                    ActionUtils.post(ExchangeEvent(2))
                }
            }else{
                ActionUtils.post(ExchangeEvent(2))
            }
            finish()
        }else if (v == findViewById<ConstraintLayout>(R.id.item_3)){
            StatManager.getInstance().onEvent("手机降温_完成_成语_点击","")
            if (isSide){
                ARouterHelper.navigate("/main/main/MainActivity")
                MainThreadExecutor.postDelayed(1500L) {
                    ActionUtils.post(ExchangeEvent(3))
                }
            }else{
                ActionUtils.post(ExchangeEvent(3))
            }
            finish()
        }
    }



    /**
     * Runs only from initView, and only when the reported temperature is nonzero.
     */
    private fun showInterstitialAd() {
        // The ad id comes from the COLL / TANKUANGHOU scene pair, falling back to
        // AdConfig.DEFAULT_AD_ID.
        val adId = AdIdManager.getAdId(AdSceneBig.COLL, AdSceneSmall.TANKUANGHOU, AdConfig.DEFAULT_AD_ID)
        AdManager.loadAd(this, adId, object : AdCallback() {
            // A close reports state 1 and a show failure reports state 0. Either one can lead to
            // onAdStateSuccess and the charge. No other ad outcome is handled here.
            override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) {
                gvPresenter?.reportAdState(GameConfig.getChargeEvent(), 1, "interstitial")
            }

            override fun onAdShowFailure(adId: String?, ad: Ad?) {
                gvPresenter?.reportAdState(GameConfig.getChargeEvent(), 0, "interstitial")
            }
        })
    }
}
