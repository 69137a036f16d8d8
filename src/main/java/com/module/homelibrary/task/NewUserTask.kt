/*
 * Runs one step of a task flow that offers a new-user cash package. execute logs a request event
 * and starts a game-value request, and GameValueAdapter handles the answer. When the package is
 * not yet taken, the adapter records the show times, shows NewUserDialog2 and routes that dialog's
 * fragment results. Accepting leads through a tips dialog, and an ad when ads are enabled, to
 * finishGame; its success callback refreshes the balance and shows a progress dialog. Declining
 * runs an ad or the scratch guide and then calls next(). The three visibility callbacks tell the
 * host which entry or dialog is showing, until the lifecycle owner is destroyed.
 */
package com.module.homelibrary.task

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.ad.AdConfig
import com.lanvelia.ad.AdConfig2
import com.lanvelia.balance.BalanceManager
import com.lanvelia.flow.BaseTaskNode
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.internal.InternalTracker
import com.lanvelia.newuser.NewUserDialog2
import com.lanvelia.reward.RewardProgressDialog
import com.lanvelia.reward.RewardTipsDialog
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatManager2
import com.lanvelia.stat.StatParam
import com.lanvelia.task.TaskConfig
import com.lanvelia.task.TaskLauncher
import com.lanvelia.task.TaskType
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.GameValuePresenterContract
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.library.base.BaseDialogFragment
import com.module.library.utils.ActionUtils
import java.util.Calendar
import java.util.Date

/**
 * 获取新人红包
 */
class NewUserTask(
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private var onPackageEntryVisible: ((Boolean) -> Unit)?,
    private var onNewUserDialogVisible: ((Boolean) -> Unit)?,
    private var onRewardDialogVisible: ((Boolean) -> Unit)?
) : BaseTaskNode() {

    /**
     * All three callbacks are cleared on ON_DESTROY. Any game-value or dialog callback that
     * arrives later finds them null, so its safe-call invocations do nothing.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event: Lifecycle.Event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onPackageEntryVisible = null
                    onNewUserDialogVisible = null
                    onRewardDialogVisible = null
                }
            }
        )
    }

    private val tag = NewUserTask::class.java.simpleName

    /**
     * Both stored times are read with a default of 0L, so before the first show the logged year
     * and day are those of the epoch in the local time zone. The result is true in every case, and
     * the calendars feed only the two log lines.
     */
    override fun onEnter(): Boolean {
        val currCalendar: Calendar = Calendar.getInstance()
        val lastCalendar: Calendar = Calendar.getInstance().apply {
            val lastShowTime = SpHelper.getInstance().getLong("key_new_user_last_show_time", 0L)
            time = Date(lastShowTime)
        }
        val firstCalendar: Calendar = Calendar.getInstance().apply {
            val firstShowTime = SpHelper.getInstance().getLong("key_new_user_first_show_time", 0L)
            time = Date(firstShowTime)
        }
        LogUtil.d(
            tag,
            "1、${currCalendar[Calendar.YEAR]}  ${firstCalendar[Calendar.YEAR]}" +
                    " ${lastCalendar[Calendar.YEAR]}"
        )
        LogUtil.d(
            tag,
            "2、${currCalendar[Calendar.DAY_OF_YEAR]}  ${firstCalendar[Calendar.DAY_OF_YEAR]}" +
                    "  ${lastCalendar[Calendar.DAY_OF_YEAR]}"
        )
        return true
    }

    /**
     * The outcome of startGame is handled by the GameValueAdapter passed to gvPresenter, through
     * its start success and start failure overrides.
     */
    override fun execute() {
        StatManager.getInstance().onEvent(
            "新人红包_请求人数",
            "",
            StatParam("source", "新人引导")
        )
        gvPresenter.startGame(GameConfig.getOtherConfigEvent())
    }

    /**
     * Initialized in declaration order, after the init block and tag. The adapter is an inner
     * class, so its callbacks can call this node's next() and read its activity and callbacks.
     */
    private val gvPresenter = GVPresenter(GameValueAdapter(), lifecycleOwner)

    /**
     * 礼包是否领取
     */
    private fun GameValueResult.packageIsTake(): Boolean {
        // Any incomplete answer counts as taken. A result that is not OK, or a null data,
        // extensions, gameOtherConfig or isTake, yields true. Only an OK result with isTake false
        // yields false, which is the one case that shows the package.
        return this.takeIf { it.isResultOk }
            ?.data
            ?.extensions
            ?.gameOtherConfig
            ?.isTake ?: true
    }

    /**
     * Receives the presenter's callbacks and drives the dialogs. Each path that ends the node
     * reaches next() from one of these overrides or from a dialog or ad callback they set up.
     */
    inner class GameValueAdapter : GVCallback() {

        /**
         * Set only in setPresenter. The tips dialog goes through it to call finishGame, so while
         * it is null the accept path never reaches finishGame.
         */
        var localGVPresenter: GameValuePresenterContract? = null

        override fun onGameStartSuccess(
            gameCode: String,
            gameValueResult: GameValueResult
        ) {
            super.onGameStartSuccess(gameCode, gameValueResult)
            // Example: isTake false passes true to the entry callback and runs the dialog flow.
            // isTake true, or a failed result, passes false and goes straight to next().
            val packageIsTake = gameValueResult.packageIsTake()
            onPackageEntryVisible?.invoke(!packageIsTake)
            if (!packageIsTake) {
                StatManager.getInstance().onEvent(
                    "main_eventdialog_show",
                    "30021",
                    StatParam("event_info", "新人红包")
                )
                StatManager.getInstance().onEvent(
                    "新人红包_展示",
                    "",
                    StatParam("source", "新人引导")
                )
                // 激活
                if (!SpHelper.getInstance().getBoolean("key_activated_type_10", false)) {
                    // Reported once: track sets key_activated_type_10.
                    InternalTracker.track(10)
                }
                // Uses -1L as the "never written" marker, so the first show time and the guide
                // flag are written once. Later shows keep the original first time. onEnter, unlike
                // this check, reads the same key with a default of 0L.
                if (SpHelper.getInstance().getLong("key_new_user_first_show_time", -1L) == -1L) {
                    SpHelper.getInstance().putLong(
                        "key_new_user_first_show_time",
                        System.currentTimeMillis()
                    )
                    SpHelper.getInstance().putBoolean("guide_task_exchange_doll_show", true)
                }
                // Overwritten on every show, so it holds the time of the most recent display.
                SpHelper.getInstance().putLong(
                    "key_new_user_last_show_time",
                    System.currentTimeMillis()
                )

                // 出弹窗

                onNewUserDialogVisible?.invoke(true)
                val gameOtherConfig = gameValueResult.data?.extensions?.gameOtherConfig

                // The award amount falls back to 0 when the config or award is missing. The accept
                // branch reads the same value again for the tips dialog.
                val dialog: DialogFragment = NewUserDialog2.newInstance(gameOtherConfig?.award?.amount ?: 0)
                // One listener serves all three request keys and dispatches on requestKey. Any
                // other key falls through the when without effect.
                val resultListener = FragmentResultListener { requestKey, result ->
                    // 这个弹窗的响应结果逻辑集中在这里
                    LogUtil.d(tag, "onAmountTypesGot: $result")
                    when (requestKey) {
                        "key_on_positive" -> {
                            // Accepting sends four events: the privacy accept event, the dialog
                            // click, the package click with status 领取, and the reward show.
                            StatManager2.getInstance().onEvent("privacy_dialog_accpt")
                            StatManager.getInstance().onEvent(
                                "main_eventdialog_click",
                                "30022",
                                StatParam("event_info", "新人红包")
                            )
                            StatManager.getInstance().onEvent(
                                "新人红包_点击",
                                "",
                                StatParam("source", "新人引导"),
                                StatParam("status", "领取")
                            )
                            StatManager.getInstance().onEvent(
                                "新人红包_奖励_展示",
                                "",
                                StatParam("source", "新人引导")
                            )

                            // The positive branch never calls next() here. The node finishes
                            // through finishGame, in onGameFinishSuccess or onGameFinishFailure.
                            val amount = gameOtherConfig?.award?.amount ?: 0

                            // This lambda runs from the tips dialog. With ads enabled, finishGame
                            // waits for the TaskLauncher callback, whose arguments are not
                            // checked. Without ads, finishGame is requested at once.
                            val tipsDialog: BaseDialogFragment = RewardTipsDialog(amount) {
                                if (AdConfig2.instance.isAdEnabled()) {
                                    TaskLauncher().launch(
                                        activity,
                                        AdIdManager.getAdId(
                                            AdSceneBig.XINRENHONGBAO,
                                            AdSceneSmall.TANKUANGQIAN
                                        )
                                    ) { rewardType, _ ->
                                        localGVPresenter?.let {
                                            it.finishGame(
                                                GameConfig.getOtherConfigEvent()
                                            )
                                        }
                                    }
                                } else {
                                    localGVPresenter?.let {
                                        it.finishGame(
                                            GameConfig.getOtherConfigEvent()
                                        )
                                    }
                                }
                            }
                            tipsDialog.showWhenResume(lifecycleOwner, activity.supportFragmentManager, null)
                        }
                        "key_on_negative" -> {
                            // Declining sends the privacy reject event and a package click with
                            // status 放弃. Unlike accepting, it never calls finishGame, so the
                            // package stays untaken.
                            StatManager2.getInstance().onEvent("privacy_dialog_reject")
                            StatManager.getInstance().onEvent(
                                "新人红包_点击",
                                "",
                                StatParam("source", "新人引导"),
                                StatParam("status", "放弃")
                            )

                            // Both branches run the optional scratch guide and then next().
                            // With ads enabled, this waits for the ad callback.
                            if (AdConfig2.instance.isAdEnabled()) {
                                // The ad callback ignores its arguments, so the guide check and
                                // next() run whatever the ad reports.
                                TaskLauncher().launch(
                                    activity,
                                    AdIdManager.getAdId(AdSceneBig.XINRENHONGBAO, AdSceneSmall.DONGJIE, AdConfig)
                                ) { rewardType, _ ->
                                    if (TaskConfig.instance.isGuideEnabled()) {
                                        ActionUtils.perform(TaskType.SCRATCH)
                                    }
                                    next()
                                }
                            } else {
                                if (TaskConfig.instance.isGuideEnabled()) {
                                    ActionUtils.perform(TaskType.SCRATCH)
                                }
                                next()
                            }
                        }
                        "key_on_dismiss" -> {
                            // Dismiss only reports the dialog as hidden. It neither finishes the
                            // game nor calls next(); those come from the positive and negative
                            // keys.
                            onNewUserDialogVisible?.invoke(false)
                        }
                    }
                }
                // The listeners are registered before dialog.show, so no result is delivered
                // before they are in place. FragmentManager keeps one listener per key, so a later
                // registration replaces this one. Tying it to lifecycleOwner removes it when that
                // owner is destroyed.
                activity.supportFragmentManager.setFragmentResultListener(
                    "key_on_positive",
                    lifecycleOwner,
                    resultListener
                )
                activity.supportFragmentManager.setFragmentResultListener(
                    "key_on_negative",
                    lifecycleOwner,
                    resultListener
                )
                activity.supportFragmentManager.setFragmentResultListener(
                    "key_on_dismiss",
                    lifecycleOwner,
                    resultListener
                )
                dialog.show(activity.supportFragmentManager, null)
            } else {
                // A taken package skips every dialog and advances the flow immediately.
                next()
            }
        }

        /**
         * Reached after the tips dialog's finishGame call succeeds.
         */
        override fun onGameFinishSuccess(
            gameCode: String,
            mGameValueResult: GameValueResult
        ) {
            super.onGameFinishSuccess(gameCode, mGameValueResult)
            StatManager.getInstance().onEvent(
                "新人红包_完成_展示",
                "",
                StatParam("source", "新人引导")
            )
            // Entry visibility is re-evaluated from the finish result. For example, once the
            // service reports isTake true, false is passed and the entry hides.
            onPackageEntryVisible?.invoke(!mGameValueResult.packageIsTake())

            // 去余额变化的逻辑
            BalanceManager.refresh()

            // 新人红包完成弹窗
            onRewardDialogVisible?.invoke(true)

            // Coins come from the first award, truncated by toInt(). The balance comes from the
            // first balance entry. The progress dialog is shown only when both exist; otherwise
            // the node finishes at once.
            mGameValueResult.data.let {
                val coinNum = it?.awards
                    ?.getOrNull(0)
                    ?.amount
                    ?.toInt()
                val rmbNum = it?.balances
                    ?.getOrNull(0)
                    ?.amount

                if (coinNum != null && rmbNum != null) {
                    RewardProgressDialog(coinNum, rmbNum) {
                        StatManager.getInstance().onEvent(
                            "新人红包_完成_点击",
                            "",
                            StatParam("source", "新人引导"),
                            StatParam("status", "去赚更多")
                        )
                        // next() is reached on this path only from the dialog button.
                        next()
                    }.apply {
                        // Dismissing the progress dialog only reports it hidden and leaves next()
                        // to its button.
                        onDismiss = {
                            onRewardDialogVisible?.invoke(false)
                        }
                    }.showWhenResume(activity, activity.supportFragmentManager, null)
                } else {
                    // No dialog is shown on this path, so the earlier true is paired with false
                    // here before the flow moves on.
                    onRewardDialogVisible?.invoke(false)
                    next()
                }
            }
        }

        /**
         * A failed finish still advances the flow. It sends no event and leaves the entry and
         * reward-dialog visibility as they were.
         */
        override fun onGameFinishFailure(
            gameCode: String,
            code: Int?,
            msg: String?
        ) {
            super.onGameFinishFailure(gameCode, code, msg)
            next()
        }

        /**
         * A failed start is counted as a network failure, then next() keeps the flow moving.
         * onPackageEntryVisible is not called here, so the host's entry keeps its prior state.
         */
        override fun onGameStartFailure(message: String?) {
            super.onGameStartFailure(message)
            // 请求错误次数
            StatManager.getInstance().onEvent(
                "新人红包_网络请求失败",
                "",
                StatParam("source", "新人引导")
            )
            next()
        }

        /**
         * Keeps the presenter handed to this callback so the tips dialog can later call finishGame
         * on it.
         */
        override fun setPresenter(mPresenter: GameValuePresenterContract) {
            super.setPresenter(mPresenter)
            localGVPresenter = mPresenter
        }
    }
}
