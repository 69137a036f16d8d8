/*
 * Shows the result screen after a phone boost and settles a pending charge reward through a
 * GVPresenter. onCreate inflates the layout and calls initView, which creates the presenter,
 * starts the charge game and stores the start result through the callback. When at least one app
 * was boosted, an interstitial ad is loaded, and its close or show failure is reported to the
 * presenter as 1 or 0. onAdStateSuccess passes that outcome to gameFinished, and a finished game
 * with a positive award opens a RewardDialog. The isSide flag, read once from the intent, decides
 * whether every exit goes through MainActivity.
 */
package com.module.boost

import android.os.Bundle
import android.view.View
import com.base.custom.Ad
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.ad.AdConfig
import com.lanvelia.ad.AdManager
import com.lanvelia.ad.AdManager2
import com.lanvelia.ad.AdSwitchType
import com.lanvelia.balance.BalanceManager
import com.lanvelia.event.ExchangeEvent
import com.lanvelia.global.basic.BasicActivity
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.utils.MainThreadExecutor
import com.lanvelia.utils.ViewUtils
import com.lanvelia.view.RewardDialog
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.library.arounter.ARouterHelper
import com.module.library.utils.ActionUtils
import kotlinx.android.synthetic.main.activity_boost_result.*
import org.json.JSONObject

class BoostResultActivity : BasicActivity(), View.OnClickListener {

    /**
     * Created in initView, so it is null until onCreate has run; each use is null-safe.
     */
    private var gvPresenter: GVPresenter? = null
    private var gameValueResult: GameValueResult? = null
    /**
     * Set from the "side" intent extra and false when the extra is absent; it is checked on every
     * back and item exit.
     */
    private var isSide = false

    /**
     * 有兑换奖励时上报事件：exchange=1，未成功播放视频时附带 noVideo=1
     */
    private fun gameFinished(playAdSuccess: Boolean) {
        // This reads whatever onGameStartSuccess last stored, so before that callback arrives it is
        // null and no event is sent.
        val gameCharge = gameValueResult?.data
            ?.extensions?.gameCharge
        val commonAwards = gameCharge?.commonAwards
        // True only when commonAwards has a non-null first entry; a null or empty list gives
        // false, so finishGame is skipped.
        val isWithdraw = commonAwards?.getOrNull(0) != null

        if (isWithdraw) {
            val jsonObject = JSONObject()
            jsonObject.put("exchange", 1)
            // For example, a failed interstitial sends {"exchange":1,"noVideo":"1"}, with exchange
            // as a number and noVideo as a string.
            if (!playAdSuccess) jsonObject.put("noVideo", "1")
            gvPresenter?.run {
                finishGame(GameConfig.chargeEvent, jsonObject.toString())
            }
        }
    }


    override fun onBackClick() {
        // When the screen was opened with side=true, MainActivity is opened before the base class
        // handles the back click.
        if (isSide) {
            ARouterHelper.navigate("/main/main/MainActivity")
        }
        super.onBackClick()
    }

    private fun initView() {
        isSide = intent.getBooleanExtra("side", false)
        // Sizes the spacer view to the status bar height, so the content below starts under the
        // bar.
        topStatusHeightView.layoutParams = topStatusHeightView.layoutParams.apply {
            height = DeviceUtil.getStatusBarHeight()
        }
        // The presenter takes this activity as its second argument, and its callbacks write into
        // this activity's fields.
        gvPresenter = GVPresenter(object : GVCallback() {
            override fun onGameStartSuccess(gameCode: String, gameValueResult: GameValueResult) {
                super.onGameStartSuccess(gameCode, gameValueResult)
                this@BoostResultActivity.gameValueResult = gameValueResult
            }

            override fun onGameFinishSuccess(gameCode: String, gameValueResult: GameValueResult) {
                super.onGameFinishSuccess(gameCode, gameValueResult)
                // Uses the first award's amount only: "3.5" gives 3.5, while a null or empty award
                // list gives 0.0 and shows no dialog.
                val amount = gameValueResult.data?.awards?.takeIf { it.isNotEmpty() }?.get(0)?.amount
                    ?.toDouble() ?: 0.0
                if (amount > 0) {
                    // The balance defaults to 0 when the balances list is null or empty.
                    val balance = gameValueResult.data?.balances?.getOrNull(0)?.let { it.amount!! } ?: 0
                    // 有待领奖励，显示领奖弹窗
                    BalanceManager.refresh()
                    RewardDialog.Builder(this@BoostResultActivity)
                        .apply {
                            // toInt truncates, so an amount of 3.5 is shown as 3.
                            setAmount(amount.toInt())
                            setBalance(balance)
                        }
                        .build()
                        .show()
                }
            }

            override fun onAdStateSuccess(gameCode: String, playAdSuccess: Boolean) {
                super.onAdStateSuccess(gameCode, playAdSuccess)
                gameFinished(playAdSuccess)
            }
        }, this)
        // the pending charge reward, settled by the interstitial's outcome
        gvPresenter?.startGame(GameConfig.chargeEvent)
        back.setOnClickListener(this)
        item_0.setOnClickListener(this)
        item_1.setOnClickListener(this)
        item_2.setOnClickListener(this)
        item_3.setOnClickListener(this)

        // A missing "app_count" extra counts as zero boosted apps.
        val boostCount = intent.getIntExtra("app_count", 0)

        if (boostCount == 0) {
            boost_tips.text = "您的手机健步如飞"
            boost_tips2.text = "手机暂不需要优化"
        } else {
            boost_tips.text = "已经加速${boostCount}款应用"
            boost_tips2.text = "手机速度快多了"

            // This is the only call that shows the interstitial, so with a zero count no ad state
            // is reported and gameFinished is never called.
            showInterstitialAd()

        }
        //任务是否开启:决定该场景是否展示全部的任务，关闭则全部不显示
        val taskSwitch = AdManager2.isSwitchOpen(AdSwitchType.TASK_SWITCH)
        // Hides the whole task list when the task switch is closed.
        ViewUtils.setVisible(result_list, taskSwitch)

        StatManager.getInstance().onEvent("手机加速_完成_展示",
            "", StatParam("source", "省电"))
    }


    override fun onBackPressed() {
        StatManager.getInstance().onEvent("手机加速_完成_返回", "")
        if (isSide) {
            ARouterHelper.navigate("/main/main/MainActivity")
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            // The back view goes through onBackPressed, so the back statistic is logged before
            // leaving.
            back -> onBackPressed()
            item_0 -> {
                StatManager.getInstance().onEvent("手机加速_完成_步行挑战赛_点击", "")
                // In side mode, MainActivity is opened first, and the jump to the walk page is
                // posted 1500 ms later on the main thread. The same pattern is used for the other
                // three items.
                if (isSide) {
                    ARouterHelper.navigate("/main/main/MainActivity")
                    MainThreadExecutor.postDelayed(1500) {
                        ActionUtils.jumpToMainPage(YXPageType.WALK)
                    }
                } else {
                    ARouterHelper.navigate("/match/match/JoinMatchActivity")
                }
                // The screen finishes right away in both branches, before the delayed jump runs.
                finish()
            }
            item_1 -> {
                StatManager.getInstance().onEvent("手机加速_完成_福利券_点击", "")
                if (isSide) {
                    ARouterHelper.navigate("/main/main/MainActivity")
                    MainThreadExecutor.postDelayed(1500) {
                        ActionUtils.jumpToMainPage(YXPageType.COUPON)
                    }
                } else {
                    ARouterHelper.navigateWithString(
                        "/lotteryticket/lotteryticket/LotteryTicketActivity",
                        "from", "result"
                    )
                }
                finish()
            }
            item_2 -> {
                StatManager.getInstance().onEvent("手机加速_完成_大转盘_点击", "")
                if (isSide) {
                    ARouterHelper.navigate("/main/main/MainActivity")
                    MainThreadExecutor.postDelayed(1500) {
                        ActionUtils.jumpToMainPageAndOpenTurntable()
                    }
                } else {
                    // In non-side mode, posts an ExchangeEvent with code 2 instead of navigating
                    // to a route.
                    ActionUtils.post(ExchangeEvent(2))
                }
                finish()
            }
            item_3 -> {
                StatManager.getInstance().onEvent("手机加速_完成_成语_点击", "")
                if (isSide) {
                    ARouterHelper.navigate("/main/main/MainActivity")
                    MainThreadExecutor.postDelayed(1500) {
                        ActionUtils.jumpToMainPageAndOpenIdiomGameBox()
                    }
                } else {
                    ActionUtils.post(ExchangeEvent(3))
                }
                finish()
            }
            else -> {}
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView reads the synthetic view
        // references.
        setContentView(R.layout.activity_boost_result)
        initView()
    }


    private fun showInterstitialAd() {
        // Looks up the ad id for the BOOST and DONGJIE scenes, with AdConfig.DEFAULT passed as the
        // third argument.
        val adId = AdIdManager.getAdId(
            AdSceneBig.BOOST, AdSceneSmall.DONGJIE,
            AdConfig.DEFAULT
        )
        AdManager.loadAd(
            this,
            adId,
            object : AdLoadCallback() {
                override fun onAdClosed(adId: String?, rewarded: Boolean, ad: Ad?) {
                    // A closed ad is reported as state 1, and onAdShowFailure below reports state
                    // 0. Both are reported for the same charge event.
                    gvPresenter?.reportAdState(GameConfig.chargeEvent, 1, "interstitial")
                }

                override fun onAdShowFailure(adId: String?, ad: Ad?) {
                    gvPresenter?.reportAdState(GameConfig.chargeEvent, 0, "interstitial")
                }
            })
    }
}
