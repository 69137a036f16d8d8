/*
 * Drives the home tab: today's step count, a withdrawal tip, box and random-coin rewards, a
 * red-envelope-rain entry and many shortcut buttons that open other screens by route path.
 * onViewCreated runs initMain, which builds the presenters that hand themselves back through
 * setPresenter callbacks, then initOther, which wires header listeners and restores the
 * uploaded-step baseline. onResume reloads data, logging in again first when the stored login time
 * is over ten minutes old. The game presenter's start and finish callbacks turn server results
 * into countdowns and reward dialogs. A main-looper handler ticks the rain countdown each second
 * and the tip each minute, and onDestroyView undoes the setup registrations.
 */
package com.module.homelibrary

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.AdEvent
import com.lanvelia.abtest.AbTestKey
import com.lanvelia.abtest.AbTestManager
import com.lanvelia.ad.AdManager2
import com.lanvelia.ad.AdPreloader
import com.lanvelia.ad.AdSwitchType
import com.lanvelia.balance.BalanceCallback
import com.lanvelia.balance.BalanceConfig
import com.lanvelia.balance.BalanceManager
import com.lanvelia.balance.BalancePresenter
import com.lanvelia.balance.IBalancePresenter
import com.lanvelia.data.AdInfo
import com.lanvelia.data.AmountType
import com.lanvelia.data.GoldStatusData
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.data.SmallwithdrawalsResult
import com.lanvelia.data.Step
import com.lanvelia.data.Task
import com.lanvelia.data.UploadStepData
import com.lanvelia.event.ExchangeEvent
import com.lanvelia.flow.TaskFlow
import com.lanvelia.global.AppStateTracker
import com.lanvelia.global.basic.BasicFragment
import com.lanvelia.global.config.BroadcastActions
import com.lanvelia.global.config.BroadcastConfig
import com.lanvelia.global.manager.HomeKeyRecorder
import com.lanvelia.global.sp.PrefsHelper
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.ActivityChecker
import com.lanvelia.global.util.DateUtil
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.NetworkUtil
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.global.util.UserIdUtil
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.internal.InternalTracker
import com.lanvelia.manager.AppDownloadManager
import com.lanvelia.manager.BoxStateManager
import com.lanvelia.out.OnStepEventListener
import com.lanvelia.rain.RainConfigChangeEvent
import com.lanvelia.rain.RainManager
import com.lanvelia.reward.RewardTipsDialog
import com.lanvelia.sign.OnCountDownListener
import com.lanvelia.sign.SignDialog
import com.lanvelia.sign.SignManage
import com.lanvelia.sign.SignStatus
import com.lanvelia.splash.SplashLoginHelper
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatManager2
import com.lanvelia.stat.StatParam
import com.lanvelia.step.IStepPresenter
import com.lanvelia.step.IStepView
import com.lanvelia.step.StepPresenter
import com.lanvelia.task.BoxRewardCallback
import com.lanvelia.task.BoxTaskHelper
import com.lanvelia.task.ExchangeClickEvent
import com.lanvelia.task.ExchangeGuideEvent
import com.lanvelia.task.ITaskPresenter
import com.lanvelia.task.ITaskView
import com.lanvelia.task.TaskDialogHelper
import com.lanvelia.task.TaskListenerHolder
import com.lanvelia.task.TaskPresenter
import com.lanvelia.task.TaskRecorder
import com.lanvelia.task.TaskType
import com.lanvelia.task.TurntableClickEvent
import com.lanvelia.task.TurntableGuideEvent
import com.lanvelia.task.TurntableHelper
import com.lanvelia.uploadsteps.UploadProgressListener
import com.lanvelia.uploadsteps.UploadStepCallback
import com.lanvelia.uploadsteps.UploadStepPresenter
import com.lanvelia.utils.MainThreadExecutor
import com.lanvelia.utils.TimeFormatter
import com.lanvelia.utils.ViewUtils
import com.lanvelia.view.BroadcastView
import com.lanvelia.view.MainStepView
import com.lanvelia.view.NormalGoldRewardDialog
import com.lanvelia.view.SignGoldRewardDialog
import com.module.chargelibrary.ChargeFragment
import com.module.fzztlibrary.FzztManager
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.GameValueCallback
import com.module.gamevaluelibrary.GameValuePresenterContract
import com.module.gamevaluelibrary.data.AwardData
import com.module.gamevaluelibrary.data.DailyTaskProgress
import com.module.gamevaluelibrary.data.GameOtherConfig
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.gamevaluelibrary.data.InviteCodeResult
import com.module.gamevaluelibrary.data.RainConfig
import com.module.gamevaluelibrary.data.TaskGameCode
import com.module.gamevaluelibrary.data.UserInviteInfoResult
import com.module.gamevaluelibrary.invite.InviteCallback
import com.module.gamevaluelibrary.invite.InviteCodePresenterContract
import com.module.gamevaluelibrary.invite.InviteCodePresenter
import com.module.homelibrary.dialog.InviteCodeInputDialog
import com.module.homelibrary.dialog.UploadStepHintDialog
import com.module.homelibrary.task.InviteCodeShowTask
import com.module.homelibrary.task.NewUserTask
import com.module.homelibrary.utils.HomeDialogManager
import com.module.homelibrary.utils.RandomGoldTimeHelper
import com.module.library.arounter.ARouterHelper
import com.module.library.base.BaseDialogFragment
import com.module.library.utils.ActionUtils
import com.module.library.utils.ClipboardUtil
import com.module.library.utils.AppInfoUtils
import com.module.mealsignlibrary.MealSignHost
import com.module.mealsignlibrary.MealSignUnLockTipsTask
import com.module.wallpaper.StaticWallpaper
import com.module.wallpaper.WallpaperTask
import kotlinx.android.synthetic.main.fragment_home_step.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/home/home/HomeStepFragment")
class HomeStepFragment : BasicFragment(), View.OnClickListener, UploadStepCallback,
    GameValueCallback, InviteCallback, RandomGoldTimeHelper.OnUpdateListener {

    // 新人红包弹窗展示中
    private var newUserDialogShowing = false

    // 新人红包奖励弹窗展示中
    private var newUserRewardDialogShowing = false

    private var hasShowSignDialog = false

    /**
     * Null until a task presenter registers itself. Every call goes through ?., so loadTasks and
     * completeTask are skipped while it is null. Internal visibility lets other classes in this
     * module read and set it.
     */
    internal var mTaskPresenter: ITaskPresenter? = null

    /**
     * Filled through mStepView.setPresenter. While it is null, the loadSteps calls in refreshData
     * and onUploadStepsSuccess do nothing.
     */
    private var mStepPresenter: IStepPresenter? = null

    /**
     * Filled through mBalanceView.setPresenter. updateAmountType needs it to request the amount
     * types that feed minExchangeAmount and the exchange tip.
     */
    private var mBalancePresenter: IBalancePresenter? = null

    /**
     * Assigned by the setPresenter(UploadProgressListener) override. Internal visibility lets
     * other classes in this module reach it.
     */
    internal var mUploadStepPresenter: UploadProgressListener? = null

    /**
     * Assigned by setPresenter(InviteCodePresenterContract). It is used for manual invite-code
     * submission and for the loadInviteInfo calls.
     */
    private var mInviteCodePresenter: InviteCodePresenterContract? = null

    private var mOnStepEventListener: OnStepEventListener? = null

    /**
     * Replaced as a whole by mTaskView.onTasksLoaded, which clears the list before adding, so a
     * reload never duplicates entries.
     */
    internal val taskList: MutableList<Task> = ArrayList()

    /**
     * Holds whatever task onScratchTaskLoaded last delivered, including null.
     */
    internal var mScratchTask: Task? = null

    // 随机金币请求进行中
    private var isRandomCoinLoading = false

    /**
     * True at construction and again after every onStop. calculateTimeInHomePage writes the
     * timestamp only while it is true and then clears it, so the time is stored on the first
     * resume after each stop. No date is checked.
     */
    private var isTodayFirstTimeInHomePage = true

    // 本地计步器的步数
    internal var mStepFromLocal = 0

    // 服务器上的步数
    private var mStepFromService = 0

    // 本地已上传过的步数
    private var mStepFromDb = 0

    // 显示的步数
    private var mStepToShow = 0

    /**
     * Becomes true on the first local step callback in setupStep and is never reset. Until then,
     * the displayed count is the server value alone and goWx opens no dialog.
     */
    private var isLocalStepCanUse = false

    // 每天最多可兑换的步数
    private val mMaxStepNum = 10000

    /**
     * Looked up inside mainHeaderView by setupStep. Both step callbacks write the combined count
     * into it.
     */
    private var stepCountView: TextView? = null

    /**
     * Coin balance, overwritten by every BalanceManager live-data emission. onGameFinishSuccess
     * also adds each award to it locally, and the next emission replaces that sum.
     * updateExchangeTip reads it as coins / 10000, compared against yuan amounts.
     */
    private var mCoinNum = 0

    /**
     * Ten minutes in milliseconds (600000). It is the fallback for minExchangeOnlineTime and the
     * login-age limit checked in onResume.
     */
    private val TEN_MINUTE = 10 * 60 * 1000

    /**
     * Smallest amount across all loaded amount types. While it is 0f, the "can withdraw now" text
     * is never shown.
     */
    private var minExchangeAmount: Float = 0f

    /**
     * Required foreground time in milliseconds. It is taken from the first amount type's duration
     * in seconds × 1000 and falls back to TEN_MINUTE when that is zero or negative.
     */
    private var minExchangeOnlineTime = TEN_MINUTE

    /**
     * Set through setPresenter(GameValuePresenterContract). It starts and finishes the box game
     * and the random-award game and reports ad results for them.
     */
    internal var mGamePresenter: GameValuePresenterContract? = null

    private var mMainStepView: MainStepView? = null

    /**
     * Updated from result.data.currentLevel each time resetBoxStatus runs.
     */
    internal var currentBoxIndex: Int? = 0

    /**
     * Both animators are created in breatheAnim and chain into each other. onResume restarts the
     * first, and onPause cancels both.
     */
    var mInviteCodeAnimatorFirst: ValueAnimator? = null

    var mInviteCodeAnimatorSecond: ValueAnimator? = null

    /**
     * Set only after a successful random-coin click on the flying packet, and cleared when the
     * star view is clicked instead. At most one of this field and clickStarView is non-null.
     * onAdStateSuccess and the reward dialog's onClose read them.
     */
    private var clickFlyRedPackage: View? = null

    private var clickStarView: View? = null

    /**
     * Set once the random-award game has started successfully. From then on, refreshData stops
     * starting it, and the RandomGoldTimeHelper countdown restarts it instead.
     */
    private var mHasLoadGold = false

    /**
     * Ad rules for the next random-coin claim. When video is 1, a click first shows
     * RewardTipsDialog and plays a video. Any other value, or null, sends finishGame directly.
     */
    private var mRandomGoldNextAdsControl: GameValueResult.AdsControl? = null

    /**
     * Filled on the other-config game start. checkRedPacketStatus shows the red packet only while
     * this is non-null and isTake is false.
     */
    private var mGameOtherConfig: GameOtherConfig? = null

    /**
     * Most recent reward or sign dialog. onActivityResult forwards results to it by concrete type,
     * and onDestroyView calls onDestroy on it when it is a SignDialog.
     */
    private var mRewardDialog: Dialog? = null

    /**
     * Set when the open-box game start succeeds, which stops refreshData from starting it again on
     * later resumes.
     */
    private var mHasBoxOpen = false

    /**
     * This flag and the ones down to mBoxRewardDialogShow track which dialog is open. Each is set
     * after show and cleared by that dialog's dismiss listener. onMoveToBack reads them to record
     * which dialog the user left with the home key.
     */
    private var mHasShowInviteCodeDialog = false

    private var mHasShowUploadStepHintDialog = false

    private var mBoxDialogShow = false

    private var mRandomCoinRewardDialogShow = false

    private var mBoxRewardDialogShow = false

    private var broadcastView: BroadcastView? = null

    /**
     * Once the meal-sign task calls back, this stays true and updateExchangeTip always hides the
     * tip and stops its minute tick.
     */
    private var mealSignUnlock = false

    /**
     * Request code that onActivityResult matches to tell that the wallpaper picker has returned.
     */
    private val REQUEST_CODE_SET_WALLPAPER = WallpaperTask.REQUEST_CODE

    // 需要看视频才能提现时展示进度条
    private var isWatchVideoProgressShown = false

    var wallpaperTask: WallpaperTask? = null

    var newUserTask: NewUserTask? = null

    /**
     * A single instance is kept so that the same object passed to
     * BoxTaskHelper.addCountDownListener can be removed in onDestroyView. Each tick forwards the
     * remaining milliseconds to the header's box progress.
     */
    private val boxCountDownListener = object : BoxTaskHelper.OnCountDownListener {
        override fun onTick(millis: Long) {
            mainHeaderView?.setBoxProgress(millis)
        }
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * fragment. onResume posts message 0 with a 120000 ms delay, and this callback restarts the
     * broadcast view only if the synthetic broadcast_view lookup still finds a view. Returning
     * false leaves the message to the handler's own handleMessage as well.
     */
    private val broadcastHandler = Handler(Handler.Callback {
        if (broadcast_view != null) {
            broadcastView?.start()
        }
        false
    })

    private val mTaskView = object : ITaskView {
        override fun setPresenter(presenter: ITaskPresenter) {
            mTaskPresenter = presenter
        }

        override fun onTasksLoaded(tasks: List<Task>) {
            taskList.clear()
            taskList.addAll(tasks)
        }

        override fun onScratchTaskLoaded(task: Task?) {
            mScratchTask = task
        }
    }

    /**
     * Passed to SignManage.showDialog from showSign. Each sign update calls
     * setWallPaperAutoRequest and refreshes the balance.
     */
    private var mOnSignDialogListener: SignDialog.OnSignDialogListener = object : SignDialog.OnSignDialogListener {
        override fun onUpdate() {
            setWallPaperAutoRequest()
            BalanceManager.refresh()
        }
    }

    /**
     * Handed to StepPresenter in initMain. A server result updates mStepFromService, and the shown
     * count adds only the steps taken locally since the last upload. Example: local 7200, uploaded
     * baseline 5000, server 5000 gives 7200 - 5000 + 5000 = 7200. Before any local callback, the
     * server count is shown alone.
     */
    private val mStepView = object : IStepView {
        override fun onStepLoaded(step: Step?) {
            LogUtil.v(getLogTag(), "step=$step")
            if (step != null) {
                val todaySteps = step.todaySteps
                mOnStepEventListener?.onStepChanged(todaySteps)
                mStepFromService = todaySteps
                mStepToShow = if (isLocalStepCanUse) {
                    mStepFromLocal - mStepFromDb + mStepFromService
                } else {
                    mStepFromService
                }
                stepCountView?.text = mStepToShow.toString()
            }
        }

        override fun setPresenter(presenter: IStepPresenter) {
            mStepPresenter = presenter
        }
    }

    /**
     * Handed to BalancePresenter in initMain. It derives the tip thresholds from the amount-type
     * list, then decides between the ad-progress bar and the exchange tip.
     */
    private val mBalanceView = object : BalanceCallback {
        override fun onAmountTypesLoaded(list: List<AmountType>?) {
            var amount = 0.0
            // 取第一档的配置，提现金额取各档最小值
            list?.forEachIndexed { index, type ->
                if (index == 0) {
                    amount = type.amount
                    isHandlerMoneyTask = type.fewFlag != 1
                    // duration is in seconds, so 600 becomes 600000 ms. Only the first entry's
                    // duration and fewFlag are used.
                    minExchangeOnlineTime = type.duration * 1000
                }
                amount = amount.coerceAtMost(type.amount)
            }
            minExchangeAmount = amount.toFloat()
            if (minExchangeOnlineTime <= 0) {
                minExchangeOnlineTime = TEN_MINUTE
            }
            updateExchangeTip()
            // In the AbTestKey.A group, the ad-progress bar is never shown, and the first type's
            // adTimes are ignored.
            if (AbTestManager.isHit(AbTestKey.A)) {
                switchToShow(null)
            } else {
                switchToShow(list?.getOrNull(0)?.adTimes)
            }
        }

        override fun setPresenter(presenter: IBalancePresenter) {
            mBalancePresenter = presenter
        }

        override fun onWithdrawResult(result: RequestWithdrawResult) {
        }

        override fun onSmallWithdrawalsResult(smallwithdrawalsResult: SmallwithdrawalsResult) {
        }
    }

    /**
     * True when the first amount type's fewFlag is not 1. updateExchangeTip then skips the
     * online-time and 0.3-yuan checks and compares the balance with minExchangeAmount directly.
     * switchToShow also keeps the progress frame hidden in that case.
     */
    private var isHandlerMoneyTask = false

    /**
     * The what values used on countDownHandler to tell the exchange-tip tick from the rain
     * countdown tick.
     */
    val countDownFlag = 9574

    val rainCountDownFlag = 3489

    /**
     * Seconds left before the rain opens. The click on rain_enter opens the chat screen at 0 or
     * below and the rule screen otherwise.
     */
    var rainCountDownSecond: Int = 0

    /**
     * Gates the tip click in initExchangeTips. It is set to true only in the branches that compare
     * the balance with minExchangeAmount.
     */
    private var canGoToExchangeActivity = false

    /**
     * Bound to the main looper so the ticks can touch views. The exchange tick runs
     * updateExchangeTip, and that method posts the next one. The rain tick reposts itself every
     * second with no end condition; only updateRainEnter and onDestroyView remove it.
     */
    private val countDownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if (what == countDownFlag) {
                AdPreloader.getInstance().preload()
                updateExchangeTip()
            } else if (what == rainCountDownFlag) {
                // Counts down by one each second and keeps rescheduling after reaching zero, so
                // the text stays at "立即开抢" while the value goes negative.
                rainCountDownSecond -= 1
                if (rainCountDownSecond > 0) {
                    rain_count_down_text.text = DateUtil.formatCountdown(rainCountDownSecond.toLong()) + "后开抢"
                } else {
                    rain_count_down_text.text = "立即开抢"
                }
                sendEmptyMessageDelayed(rainCountDownFlag, 1000L)
            }
        }
    }

    /**
     * Registered for the local broadcast actions in initBroadcast and unregistered in
     * onDestroyView.
     */
    private val receiver = StepReceiver()

    /**
     * Runs after initMain. It wires the header's box, random-coin and game buttons, registers the
     * broadcast receiver and countdown listeners, restores today's uploaded-step baseline, sets up
     * the invite image and rain entry, and requests invite info.
     */
    private fun initOther() {
        mainHeaderView?.setOnBoxClickListener(View.OnClickListener {
            onBoxClicked()
        })
        mainHeaderView?.setOnRandomCoinClickListener(object : MainHeaderView.OnRandomCoinClickListener {
            // 统计、登录校验后领取随机金币，需要看视频时先弹提示
            private fun onClick(view: View): Boolean {
                // The count key is per calendar day. The count is stored before the login check,
                // so clicks that end at the login screen are counted too.
                val countKey = DateUtil.formatDay(System.currentTimeMillis()) + "_randomCoin"
                val sp = SpHelper.getInstance()
                val count = sp.get(countKey, 0) + 1
                StatManager.getInstance()
                    .onEvent("随机金币_点击", "30076", StatParam("event_info", count))
                SpHelper.getInstance().put(countKey, count)
                if (!UserManager.isLogin()) {
                    ARouterHelper.navigate("/wechatModule/wechatModule/WeChatLoginActivity")
                    return false
                }
                // Stops duplicate claims while a request is in flight. The flag is cleared by
                // onGameFinishSuccess, onGameFinishFailure and onAdStateFailure.
                if (isRandomCoinLoading) {
                    return false
                }
                isRandomCoinLoading = true
                if (mRandomGoldNextAdsControl?.video != 1) {
                    val json = JSONObject()
                    // The view tag must hold a decimal integer string; toInt throws on anything
                    // else.
                    json.put("rewardId", view.tag.toString().toInt())
                    mGamePresenter?.finishGame(GameConfig.getRandomAwardEvent(), json.toString())
                } else {
                    // The video path needs an AwardData stored under tag_award_data. After the
                    // user confirms, a rewarded video plays, and its outcome is reported.
                    // onAdStateSuccess then sends the actual finish request.
                    val awardData = view.getTag(R.id.tag_award_data) as AwardData
                    val value = awardData.amount?.toInt() ?: 0
                    val dialog: BaseDialogFragment = RewardTipsDialog(value) {
                        val data = GoldStatusData()
                        data.before = AdIdManager.getAdId(AdSceneBig.SUIJI, AdSceneSmall.TANKUANGQIAN)
                        // Ensures that only the first of onVideoFailed and onVideoSuccess reports
                        // the ad state, so one claim never reports twice.
                        var needReport = true
                        TaskDialogHelper.playRewardVideo(requireActivity(), data, object : BoxRewardCallback {
                            override fun onVideoFailed() {
                                if (!needReport) return
                                needReport = false
                                mGamePresenter?.reportAdState(GameConfig.getRandomAwardEvent(), 0, "rvideo")
                            }

                            override fun onVideoSuccess() {
                                if (!needReport) return
                                needReport = false
                                mGamePresenter?.reportAdState(GameConfig.getRandomAwardEvent(), 1, "rvideo")
                            }
                        })
                    }
                    // Shown through showWhenResume with this fragment's view lifecycle rather than
                    // immediately.
                    dialog.showWhenResume(viewLifecycleOwner, childFragmentManager, null)
                }
                // True means a claim started, so the caller records which view was clicked for the
                // later finish and close steps.
                return true
            }

            override fun onFlyPackageClicked(view: View) {
                if (onClick(view)) {
                    clickFlyRedPackage = view
                    clickStarView = null
                }
            }

            override fun onRandomCoinClicked(view: View) {
                if (onClick(view)) {
                    clickStarView = view
                    clickFlyRedPackage = null
                }
            }
        })
        // The game entry is visible only while the GAME2_SWITCH ad switch is open.
        ViewUtils.setVisible(mainHeaderView?.findViewById<LinearLayout>(R.id.btnGame),
            AdManager2.isSwitchOpen(AdSwitchType.GAME2_SWITCH))
        mainHeaderView?.findViewById<LinearLayout>(R.id.btnGame)?.setOnClickListener {
            StatManager.getInstance().onEvent("首页_游戏厅_入口", "")
            com.duoyou.task.openapi.b_2.a()
                .a(requireContext(), UserIdUtil.getUserId(requireContext()), 0)
        }
        initBroadcast()

        // The retry button hides the offline layout, shows loading and goes through refresh(),
        // which logs in before reloading.
        refresh.setOnClickListener {
            net_work_layout.visibility = View.GONE
            loading_view.visibility = View.VISIBLE
            refresh()
        }
        addCountDownListener()
        // 不是今天上传的步数记录不算数
        val updateTime = SpHelper.getInstance().get("key_upload_step_time", 0L)
        val todayStartTime = TimeFormatter.getTodayStartTime()
        // Example: a baseline saved yesterday has an upload time that differs from today's start
        // time, so it resets to 0 and the whole local count is added on top of the server count.
        mStepFromDb = SpHelper.getInstance().get("key_local_steps", 0)
        if (updateTime != todayStartTime) {
            mStepFromDb = 0
        }
        inviteFriendIv.visibility = View.GONE
        inviteFriendIvAb.visibility = View.GONE
        val inviteView = inviteFriendIvAb
        scratchCardIv.visibility = View.GONE
        Glide.with(requireActivity())
            .load("https://static.example/source/invite/home_pic_invite.png")
            .into(inviteView)
        // post runs after the view is laid out. breatheAnim builds both animators, and the first
        // is started here. onResume's start call only acts once they exist.
        inviteView?.post {
            breatheAnim(inviteView)
            mInviteCodeAnimatorFirst?.start()
        }
        rain_enter.setOnClickListener(View.OnClickListener {
            // Without a loaded rain config, a tap shows a toast and opens nothing.
            if (RainManager.getConfig() == null) {
                ToastUtil.show(activity, "网络开小差了，稍等一下~")
                return@OnClickListener
            }
            if (rainCountDownSecond <= 0) {
                ARouterHelper.navigate("/rainModule/rainModule/RainChatActivity")
            } else {
                ARouterHelper.navigate("/rainModule/rainModule/RainRuleActivity")
            }
        })
        // False means invite info is requested only when the clipboard does not hold an invite
        // code. refreshData passes true for the opposite case.
        loadInviteInfo(false)
        val appLaunchCount = SpHelper.getInstance().get("key_app_launch_count", 0)
        val hasActiveType1 = SpHelper.getInstance().get("key_activated_type_1", false)
        // Calls InternalTracker.track(1) only when the stored launch count is at most 1 and
        // key_activated_type_1 is still false.
        if (appLaunchCount <= 1 && !hasActiveType1) {
            InternalTracker.track(1)
        }
    }

    /**
     * Creates the wallpaper task and passes the new-user, meal-sign and invite-code tasks to
     * TaskFlow in that order. The new-user callbacks drive the red packet's visibility and the two
     * flags read by onMoveToBack. The meal-sign callback hides the exchange tip for good and tells
     * a MealSignHost activity whether to show the meal sign.
     */
    private fun initTaskFlow() {
        wallpaperTask = WallpaperTask(requireActivity())
        val newUserTask = NewUserTask(
            requireActivity(),
            viewLifecycleOwner,
            { visible -> ViewUtils.setVisible(redPacketIv, visible) },
            { showing -> newUserDialogShowing = showing },
            { showing -> newUserRewardDialogShowing = showing })
        this.newUserTask = newUserTask
        val mealSignTask = MealSignUnLockTipsTask(
            requireActivity().supportFragmentManager,
            viewLifecycleOwner
        ) { show ->
            mealSignUnlock = true
            updateExchangeTip()
            (requireActivity() as? MealSignHost)?.showMealSign(!show)
        }
        TaskFlow(newUserTask, mealSignTask, InviteCodeShowTask()).start()
    }

    /**
     * Logged-out users go to the login route. Otherwise, the box dialog is shown, and its open
     * result is reported as 1 or 0. onAdStateSuccess then finishes the box game, adding noVideo
     * when no ad played.
     */
    private fun onBoxClicked() {
        if (!UserManager.isLogin()) {
            ARouterHelper.navigate("/wechatModule/wechatModule/WeChatLoginActivity")
            return
        }
        activity?.let {
            BoxTaskHelper.showBoxDialog(it, object : BoxTaskHelper.OnBoxOpenListener {
                override fun onOpen(playAdSuccess: Boolean) {
                    mGamePresenter?.reportAdState(GameConfig.getOpenboxEvent(), if (playAdSuccess) 1 else 0, "rvideo")
                }
            }, DialogInterface.OnDismissListener { mBoxDialogShow = false })
            mBoxDialogShow = true
        }
    }

    /**
     * Public entry for reloading the balance and the amount types together.
     */
    fun onRefreshBalanceData() {
        BalanceManager.refresh()
        activity?.let {
            updateAmountType(it)
        }
    }

    /**
     * Logs in again and runs refreshData plus the Fzzt config and task loads only on success. A
     * failed login leaves the screen as it was.
     */
    private fun refresh() {
        SplashLoginHelper().login(activity, object : SplashLoginHelper.OnLoginListener {
            override fun onSuccess() {
                refreshData()
                FzztManager.loadConfig()
                FzztManager.loadTasks()
            }

            override fun onFailure() {}
        })
    }

    /**
     * The box and random-award games are started only until their first successful start, which
     * sets mHasBoxOpen and mHasLoadGold. Invite info is requested only when the clipboard holds an
     * invite code.
     */
    private fun refreshData() {
        TaskListenerHolder.setListener(null)
        mTaskPresenter?.loadTasks()
        BalanceManager.refresh()
        activity?.let {
            updateAmountType(it)
        }
        mStepPresenter?.loadSteps()
        if (!mHasBoxOpen) {
            mGamePresenter?.startGame(GameConfig.getOpenboxEvent())
        }
        if (!mHasLoadGold) {
            mGamePresenter?.startGame(GameConfig.getRandomAwardEvent())
        }
        loadInviteInfo(true)
    }

    private fun setWallPaperAutoRequest() {}

    /**
     * Creates the local step source and wires the exchange button, which sends logged-out users to
     * login and everyone else to goWx. Each local count makes local steps usable and updates the
     * shown total.
     */
    private fun setupStep() {
        mMainStepView = MainStepView(activity)
        stepCountView = mainHeaderView.findViewById(R.id.step_count_view)
        mainHeaderView.findViewById<View>(R.id.exchange_view).setOnClickListener(View.OnClickListener {
            StatManager.getInstance().onEvent("兑换步数-点击", "")
            if (!UserManager.isLogin()) {
                ARouterHelper.navigate("/wechatModule/wechatModule/WeChatLoginActivity")
                return@OnClickListener
            }
            StatManager2.getInstance().onEvent("main_stepsync_click", StatParam("event_info", "wechat"))
            goWx()
        })
        mMainStepView?.setOnStepListener(object : MainStepView.OnStepListener {
            override fun onStepChanged(steps: Int) {
                mStepFromLocal = steps
                // Example: 12500 local steps with a 10000 baseline and 10000 on the server shows
                // 12500.
                mStepToShow = mStepFromLocal - mStepFromDb + mStepFromService
                stepCountView?.text = mStepToShow.toString()
                isLocalStepCanUse = true
            }

            override fun onStepFailed() {}
        })
    }

    /**
     * Waits 500 ms, scrolls to the top, then waits another 500 ms so the scroll can settle before
     * measuring. It posts the cash-out fragment's visible rect, and the Rect stays unset when that
     * fragment or its view is missing.
     */
    fun showExchangeGuidance() {
        MainThreadExecutor.postDelayed(500L) {
            main_scrollview?.smoothScrollTo(0, 0)
            MainThreadExecutor.postDelayed(500L) {
                val rect = Rect()
                val fragment = childFragmentManager.findFragmentById(R.id.fragmentCashOut)
                fragment?.view?.getGlobalVisibleRect(rect)
                ActionUtils.post(ExchangeGuideEvent(rect))
            }
        }
    }

    /**
     * Returns when detached. The returned dialog is kept in mRewardDialog so that activity results
     * reach it.
     */
    private fun showSign() {
        if (activity == null) {
            return
        }
        LogUtil.d(SignManage.getInstance().TAG, "签到--要求--点击弹出")
        mRewardDialog = SignManage.getInstance().showDialog(requireActivity(), mOnSignDialogListener)
    }

    /**
     * Posts a new Rect that is never measured.
     */
    fun showTurntableGuidance() {
        val rect = Rect()
        ActionUtils.post(TurntableGuideEvent(rect))
    }

    // 展示兑换提示条
    private fun updateExchangeTip() {
        // Returns when the activity is not valid, before any synthetic view is touched.
        if (!ActivityChecker.isValid(activity)) {
            return
        }
        // Runs only while neither the meal sign nor the ad-progress bar has taken over. Otherwise,
        // the code after this block cancels the tick and hides the tip.
        if (!mealSignUnlock && !isWatchVideoProgressShown) {
            if (isHandlerMoneyTask) {
                canGoToExchangeActivity = true
                // Example: 12000 coins is 1.2, which exceeds a minimum of 0.3, so "当前可提现0.3元"
                // shows. At exactly 0.3, the tip is hidden because the check is a strict
                // greater-than. Each of the three "展示" stat types is sent at most once per
                // install, under one shared pref key.
                if (minExchangeAmount != 0f && mCoinNum * 1.0f / 10000 > minExchangeAmount) {
                    exchange_tips.visibility = View.VISIBLE
                    exchange_tips_text.text = "当前可提现${minExchangeAmount}元"
                    exchange_tips_wx.text = "提现到微信钱包"
                    if (!PrefsHelper.get("首页底栏提现_展示", false)) {
                        PrefsHelper.put("首页底栏提现_展示", true)
                        StatManager.getInstance().onEvent("首页底栏提现_展示", "30191", StatParam("type", 3))
                    }
                } else {
                    exchange_tips.visibility = View.GONE
                }
            } else {
                // Accumulated foreground time in milliseconds. Until it reaches
                // minExchangeOnlineTime, the tip asks the user to keep playing, and a tap does
                // nothing.
                val foregroundTime = SpHelper.getInstance().get("foreground_live_time", 0L)
                canGoToExchangeActivity = false
                if (foregroundTime < minExchangeOnlineTime) {
                    exchange_tips.visibility = View.VISIBLE
                    // Example: 600000 required and 150000 spent leaves 450000 ms = 7.5 minutes,
                    // shown as 7 + 1 = 8.
                    val leftMinutes = ((minExchangeOnlineTime - foregroundTime) * 1.0f / 60 / 1000).toInt() + 1
                    exchange_tips_text.text = "【新人专享】再玩 $leftMinutes 分钟,立可提现${minExchangeAmount}元"
                    exchange_tips_wx.text = ""
                    // At most one tick is pending. After 60 s, the handler calls this method
                    // again, which reposts while time is still short.
                    if (!countDownHandler.hasMessages(countDownFlag)) {
                        countDownHandler.sendEmptyMessageDelayed(countDownFlag, 60000L)
                    }
                    if (!PrefsHelper.get("首页底栏提现_展示", false)) {
                        PrefsHelper.put("首页底栏提现_展示", true)
                        StatManager.getInstance().onEvent("首页底栏提现_展示", "30191", StatParam("type", 1))
                    }
                } else {
                    val coinNum = mCoinNum
                    val rate = 10000f
                    // Below 0.3 yuan (3000 coins), only the accumulate text is set, and the tip's
                    // visibility is left as it was.
                    if (coinNum * 1.0f / rate < 0.3f) {
                        exchange_tips_text.text = "【新人专享】累计金额${minExchangeAmount}元立可提现"
                        exchange_tips_wx.text = ""
                        if (!PrefsHelper.get("首页底栏提现_展示", false)) {
                            PrefsHelper.put("首页底栏提现_展示", true)
                            StatManager.getInstance().onEvent("首页底栏提现_展示", "30191", StatParam("type", 2))
                        }
                    } else {
                        canGoToExchangeActivity = true
                        val amount = minExchangeAmount
                        if (amount != 0f && coinNum * 1.0f / rate > amount) {
                            exchange_tips.visibility = View.VISIBLE
                            exchange_tips_text.text = "当前可提现${minExchangeAmount}元"
                            exchange_tips_wx.text = "提现到微信钱包"
                            if (!PrefsHelper.get("首页底栏提现_展示", false)) {
                                PrefsHelper.put("首页底栏提现_展示", true)
                                StatManager.getInstance().onEvent("首页底栏提现_展示", "30191", StatParam("type", 3))
                            }
                        } else {
                            exchange_tips.visibility = View.GONE
                        }
                    }
                }
            }
            return
        }
        // Cancels the pending minute tick and hides the tip.
        countDownHandler.removeMessages(countDownFlag)
        ViewUtils.setVisible(exchange_tips, false)
    }

    /**
     * Rebuilds the rain entry from the config. A null config shows "立即开抢" and hides the entry,
     * banner and info.
     */
    private fun updateRainEnter() {
        countDownHandler.removeMessages(rainCountDownFlag)
        // Seconds since the config was fetched. Example: a countdown of 300 fetched 120 s ago
        // leaves 180, floored at 0.
        val timeDiffer = (System.currentTimeMillis() - RainManager.getConfigTime()) / 1000
        val config: RainConfig? = RainManager.getConfig()
        if (config != null) {
            // 剩余多少秒
            val remain = Math.max(config.countdown - timeDiffer, 0L)
            rainCountDownSecond = remain.toInt()
            rain_count_down_text.text = DateUtil.formatCountdown(remain) + "后开抢"
            // Sent without delay, so the first tick runs at once and replaces this text with the
            // value one second lower.
            countDownHandler.sendEmptyMessage(rainCountDownFlag)
            ViewUtils.setVisible(rain_enter_top, true)
            rain_enter_top.text = config.timeConfig
            val isRainTime = !TextUtils.isEmpty(RainManager.getConfig()?.redEnvelopeTime)
            // The banner-shown event fires only when the entry changes from hidden to visible.
            if (rain_enter.visibility != View.VISIBLE && isRainTime) {
                StatManager.getInstance().onEvent("首页_红包雨banner_展示", "")
            }
            if (isRainTime) {
                rain_enter.setImageResource(R.drawable.bg_home_rain)
            }
            ViewUtils.setVisible(rain_enter, isRainTime)
            ViewUtils.setVisible(rain_enter_info, isRainTime)
            return
        }
        rain_count_down_text.text = "立即开抢"
        ViewUtils.setVisible(rain_enter_top, false)
        ViewUtils.setVisible(rain_enter, false)
        ViewUtils.setVisible(rain_enter_info, false)
    }

    /**
     * Passes the result to the last reward dialog by its type. After the wallpaper request, it
     * checks whether this app's wallpaper is set, logs success or failure, and hides the entry
     * once it is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!ActivityChecker.isValid(activity)) {
            return
        }
        when (val dialog = mRewardDialog) {
            is NormalGoldRewardDialog -> dialog.onActivityResult(requireActivity(), requestCode)
            is SignGoldRewardDialog -> dialog.onActivityResult(requireActivity(), requestCode)
            is SignDialog -> dialog.reportOfferIfNeed(requireActivity(), requestCode)
        }

        // 设置壁纸
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            val enable = WallpaperTask.isWallpaperSet(requireActivity(), requireActivity().packageName)
            wallpaperTask?.onSetResult()
            StatManager.getInstance()
                .onEvent("设置壁纸_点击", "", StatParam("source", "新人引导"),
                    StatParam("status", if (enable) "成功" else "失败"))
            ViewUtils.setVisible(wallpaper_enter, !enable)
        }
    }

    /**
     * Dispatch for every view that initMain and initOther registered with this listener. Ids not
     * listed here, such as downloadApkIv, do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.to_sign_text_layout -> {
                LogUtil.d(getLogTag(), "点击——检查签到任务状态——可弹出签到弹窗——B")
                showSign()
            }
            R.id.scratchCardIv -> {
                ActionUtils.post(ExchangeEvent(3))
                StatManager.getInstance().onEvent("刮刮卡_点击", "30080")
            }
            R.id.upgradeIv -> {
                if (!UserManager.isLogin()) {
                    ARouterHelper.navigate("/wechatModule/wechatModule/WeChatLoginActivity")
                    return
                }
                // Completing the download task marks it done through the task presenter, and an ad
                // show counts toward the daily GameDownload step.
                AppDownloadManager.getInstance()
                    .showDownloadTask(true, requireActivity(), object : AppDownloadManager.OnDownloadTaskListener {
                        override fun onTaskFinish(task: Task) {
                            mTaskPresenter?.completeTask(task, false)
                        }

                        override fun onAdShow() {
                            DailyTaskProgress.INSTANCE.completeStep(TaskGameCode.GameDownload)
                        }
                    })
            }
            R.id.redPacketIv -> {
                newUserTask?.execute()
            }
            R.id.inviteFriendIv, R.id.inviteFriendIvAb -> {
                StatManager.getInstance()
                    .onEvent("邀请_邀请新用户入口_点击邀请页入口", "30049")
                ARouterHelper.navigate("/inviteCodeModule/inviteCodeModule/InviteCodeActivity")
            }
            R.id.inputInviteCodeIv -> {
                StatManager.getInstance()
                    .onEvent("邀请_被邀请_点击填写邀请码入口", "30057")
                activity?.let {
                    val inputInviteCode = InviteCodeInputDialog(it)
                    inputInviteCode.setOnInputListener(object : InviteCodeInputDialog.OnInputListener {
                        override fun onSubmit(mInviteCode: String) {
                            StatManager.getInstance()
                                .onEvent("邀请码_手动弹出邀请码填写框_填写提交", "30059",
                                    StatParam("event_info", mInviteCode))
                            mInviteCodePresenter?.inputInviteCode(mInviteCode, GameConfig.getInviteEvent())
                        }

                        override fun onCloseClick() {}
                    })
                    // The dismiss listener is set before show, so the flag is cleared however the
                    // dialog closes.
                    inputInviteCode.setOnDismissListener { mHasShowInviteCodeDialog = false }
                    inputInviteCode.show()
                    mHasShowInviteCodeDialog = true
                    StatManager.getInstance().onEvent("邀请_被邀请_手动弹出邀请码填写框", "30058")
                }
            }
            R.id.threeDayLoginIv -> {
                StatManager.getInstance().onEvent("提现-飘窗", "")
                ARouterHelper.navigate("/exchangeModule/exchangeModule/ExchangeActivity")
            }
            R.id.enter_boost -> {
                // The boost, check and cool entries each keep a lifetime counter under their own
                // key, incremented before navigation and sent as info_value.
                val times = PrefsHelper.get("boost_battery", 0) + 1
                StatManager.getInstance().onEvent("首页_手机加速_点击", "",
                    StatParam("reward_value", ChargeFragment.getRewardCoin().toString()),
                    StatParam("info_value", times.toString())
                )
                PrefsHelper.put("boost_battery", times)
                ARouterHelper.navigate("/boost/BoostActivity")
            }
            R.id.enter_battery_check -> {
                val times = PrefsHelper.get("check_battery_times", 0) + 1
                StatManager.getInstance().onEvent("首页_电池检测_点击", "",
                    StatParam("reward_value", ChargeFragment.getRewardCoin().toString()),
                    StatParam("info_value", times.toString())
                )
                PrefsHelper.put("check_battery_times", times)
                ARouterHelper.navigate("/checkbatteryLibaray/checkbatteryLibaray/CheckBatteryActivity")
            }
            R.id.enter_battery_cool -> {
                val times = PrefsHelper.get("code_battery", 0) + 1
                StatManager.getInstance().onEvent("首页_电池降温_点击", "",
                    StatParam("reward_value", ChargeFragment.getRewardCoin().toString()),
                    StatParam("info_value", times.toString())
                )
                PrefsHelper.put("code_battery", times)
                ARouterHelper.navigate("/cool/CoolActivity")
            }
            R.id.wallpaper_enter -> {
                StatManager.getInstance().onEvent("首页_壁纸设置_点击", "")
                // Starts the wallpaper task only when this app's wallpaper is not set yet. The
                // entry is hidden as soon as it is.
                val wallpaperEnabled = WallpaperTask.isWallpaperSet(requireActivity(), requireActivity().packageName)
                if (!wallpaperEnabled) {
                    wallpaperTask?.start()
                }
                ViewUtils.setVisible(wallpaper_enter, !wallpaperEnabled)
            }
        }
    }

    /**
     * Undoes what initMain and initOther registered: the ActionUtils registration, the receiver,
     * the step source, the box and random-gold listeners, and all countdownHandler messages. A
     * SignDialog held in mRewardDialog is also destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ActionUtils.unregister(this)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        val dialog = mRewardDialog
        if (dialog is SignDialog) {
            dialog.onDestroy()
        }
        BoxTaskHelper.dismissDialog()
        mMainStepView?.release()
        RandomGoldTimeHelper.removeListener(this)
        RandomGoldTimeHelper.stop()
        countDownHandler.removeCallbacksAndMessages(null)
        HomeDialogManager.getInstance().release()
        BoxTaskHelper.removeCountDownListener(boxCountDownListener)
        SignManage.getInstance().release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExchangeClickEvent) {
        // Simulates a tap on the cash-out child fragment's root view. Nothing happens if that
        // fragment or its view is absent.
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentCashOut)
        fragment?.view?.performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RainConfigChangeEvent) {
        updateRainEnter()
    }

    /**
     * Stops the invite animation loop and the broadcast view, and drops the pending 120 s restart
     * message.
     */
    override fun onPause() {
        super.onPause()
        mInviteCodeAnimatorFirst?.cancel()
        mInviteCodeAnimatorSecond?.cancel()
        broadcastView?.stop()
        broadcastHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Records the home-page entry time, opens the header box after layout, then reloads. Example:
     * a login stored 11 minutes ago goes through refresh() to log in first, while 5 minutes goes
     * straight to refreshData. It also restarts the invite animation and the broadcast view,
     * schedules the broadcast restart after 120000 ms, and may post the turntable guide.
     */
    override fun onResume() {
        super.onResume()
        calculateTimeInHomePage()
        mainHeaderView?.post { mainHeaderView?.openBox() }
        // 登录超过十分钟先重新登录再刷新
        if (System.currentTimeMillis() - SpHelper.getInstance().get("key_login_succeed_time", 0L) > TEN_MINUTE) {
            if (ActivityChecker.isValid(activity)) {
                refresh()
            }
        } else {
            refreshData()
            LogUtil.d(getLogTag(), "回到主界面——检查签到任务状态")
        }
        // The unopenable-box stat fires only while BoxTaskHelper still reports remaining time.
        if (BoxTaskHelper.getRemainTime() > 0L) {
            StatManager.getInstance().onEvent("宝箱_不可打开的宝箱_展示", "30046")
        }
        mInviteCodeAnimatorFirst?.start()
        broadcastView?.start()
        broadcastHandler.sendEmptyMessageDelayed(0, 120000L)
        if (TurntableHelper.needShowGuide()) {
            ActionUtils.post(TaskType.TURNTABLE)
        }
    }

    /**
     * Preloads ads and refreshes the tip each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        AdPreloader.getInstance().preload()
        updateExchangeTip()
    }

    /**
     * Re-arms the home-page timestamp for the next resume and stops the minute tick. The rain tick
     * keeps running.
     */
    override fun onStop() {
        super.onStop()
        isTodayFirstTimeInHomePage = true
        countDownHandler.removeMessages(countDownFlag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initMain must come first. It creates the presenters, views and listeners, and the
        // refresh button in initOther relies on them being in place.
        initMain()
        initOther()
    }

    /**
     * Underlines the secondary tip text. A tap opens the exchange screen only while
     * canGoToExchangeActivity is true.
     */
    private fun initExchangeTips() {
        exchange_tips_wx.paint.flags = TextPaint.UNDERLINE_TEXT_FLAG
        exchange_tips_wx.paint.isAntiAlias = true
        exchange_tips.setOnClickListener {
            if (canGoToExchangeActivity) {
                ARouterHelper.navigate("/exchangeModule/exchangeModule/ExchangeActivity")
            }
        }
    }

    /**
     * The presenters are created without being stored. The fields are filled only when each
     * presenter calls back through setPresenter or a view object's setPresenter.
     */
    private fun initMain() {
        TaskPresenter(TaskViewCallback(this))
        StepPresenter(mStepView)
        BalancePresenter(mBalanceView)
        UploadStepPresenter(this)
        GVPresenter(this, viewLifecycleOwner)
        InviteCodePresenter(this)
        AppStateTracker.setState(AppStateTracker.State.SPLASH_MAIN)
        ViewUtils.setVisible(to_sign_text_layout, false)
        ViewUtils.setVisible(to_sign_text_old, false)
        broadcastView = BroadcastView(broadcast_view)
        // Hands the cash-out fragment's root view and coin icon to the header. requireView throws
        // if the fragment exists but has no view yet.
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentCashOut)
        if (fragment != null) {
            mainHeaderView?.setCoinView(fragment.requireView())
            mainHeaderView?.setCoinImageView(fragment.requireView().findViewById<ImageView>(R.id.ivCoin))
        }
        // Chooses between the offline layout and the loading view from the current connection
        // state.
        if (NetworkUtil.isNetworkConnected()) {
            net_work_layout.visibility = View.GONE
            loading_view.visibility = View.VISIBLE
        } else {
            net_work_layout.visibility = View.VISIBLE
            loading_view.visibility = View.GONE
        }
        StatManager.getInstance().onEvent("首页_展示", "30001")
        downloadApkIv.setOnClickListener(this)
        redPacketIv.setOnClickListener(this)
        upgradeIv.setOnClickListener(this)
        scratchCardIv.setOnClickListener(this)
        to_sign_text_layout?.setOnClickListener(this)
        inputInviteCodeIv.setOnClickListener(this)
        inviteFriendIv.setOnClickListener(this)
        inviteFriendIvAb.setOnClickListener(this)
        threeDayLoginIv.setOnClickListener(this)
        enter_boost.setOnClickListener(this)
        enter_battery_check.setOnClickListener(this)
        enter_battery_cool.setOnClickListener(this)
        setupStep()
        initExchangeTips()
        activity?.let {
            updateAmountType(it)
        }
        // Paired with ActionUtils.unregister in onDestroyView.
        ActionUtils.register(this)
        RainManager.setAutoRefresh(true)
        updateRainEnter()
        // The rain config is initialised with the application only when none is loaded yet. Later
        // changes arrive as RainConfigChangeEvent.
        if (RainManager.getConfig() == null) {
            activity?.application?.let { application ->
                RainManager.init(application)
            }
        }
        // Observed with the view lifecycle, so updates stop when the view is destroyed. The
        // cash-balance stat is sent at most once per install.
        BalanceManager.balanceLiveData().observe(viewLifecycleOwner, Observer { balance ->
            mCoinNum = balance.getCoin()
            updateExchangeTip()
            if (!PrefsHelper.get("提现_提现入口_用户现金余额", false)) {
                PrefsHelper.put("提现_提现入口_用户现金余额", true)
                StatManager.getInstance()
                    .onEvent("提现_提现入口_用户现金余额", "30060")
            }
        })
        // The wallpaper entry shows only when the static wallpaper is not running and the
        // wallpaper ad switch is open.
        ViewUtils.setVisible(wallpaper_enter,
            !StaticWallpaper.isRunning() && AdManager2.isSwitchOpen(AdSwitchType.WALLPAPER))
        wallpaper_enter.setOnClickListener(this)
        // 签到天数与倒计时
        SignManage.getInstance()
            .requestData(object : SignManage.SignDataCallback {
                // The sign entry becomes visible on the first data callback. The switching text
                // offers "可签到" only when signing in is possible now.
                override fun onSignDataChanged(days: Int, signStatus: SignStatus) {
                    to_sign_text_layout?.visibility = View.VISIBLE
                    if (signStatus == SignStatus.CanSignIn) {
                        to_sign_text?.setSwitchText("已签${days}天", "可签到")
                    } else {
                        to_sign_text?.setSwitchText("已签${days}天")
                    }
                }
            }, object : OnCountDownListener {
                override fun onTimeChanged(remaining: Long) {
                    // When the sign countdown reaches zero, the sign dialog is opened on the main
                    // thread.
                    if (remaining <= 0L) {
                        MainThreadExecutor.postDelayed { showSign() }
                    }
                }
            })
        initTaskFlow()
    }

    /**
     * True only for text that starts with "<invite_code>" and ends with "</invite_code>". Null or
     * empty text is false.
     */
    private fun isInviteCode(clipString: String?): Boolean {
        return clipString != null && clipString.isNotEmpty() &&
                clipString.startsWith("<invite_code>") && clipString.endsWith("</invite_code>")
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_home_step
    }

    /**
     * Records which home dialogs were open when the app went to the background, using the flags
     * the dialogs keep up to date.
     */
    override fun onMoveToBack() {
        super.onMoveToBack()
        if (newUserDialogShowing) {
            HomeKeyRecorder.record("新人红包-跳出")
            StatManager.getInstance()
                .onEvent("新人红包_Home键_点击", "", StatParam("source", "新人引导"))
        }
        if (newUserRewardDialogShowing) {
            StatManager.getInstance()
                .onEvent("新人红包_奖励_Home键_点击", "", StatParam("source", "新人引导"))
        }
        if (hasShowSignDialog) {
            StatManager.getInstance().onEvent("高级签到_Home键_点击", "")
        }
        if (mHasShowInviteCodeDialog) {
            HomeKeyRecorder.record("邀请码-跳出")
        }
        if (mHasShowUploadStepHintDialog) {
            HomeKeyRecorder.record("步数兑换-跳出")
        }
        if (mBoxDialogShow) {
            HomeKeyRecorder.record("宝箱-跳出")
        }
        if (mRandomCoinRewardDialogShow) {
            HomeKeyRecorder.record("随机金币-领取-跳出")
        }
        if (mBoxRewardDialogShow) {
            HomeKeyRecorder.record("宝箱金币-领取-跳出")
        }
        if (HomeDialogManager.getInstance().isTipsShowing() || AppDownloadManager.getInstance().isDialogShowing()) {
            HomeKeyRecorder.record("温馨提示-跳出")
        }
        if (HomeDialogManager.getInstance().isNextStepShowing()) {
            HomeKeyRecorder.record("下一步-跳出")
        }
    }

    /**
     * The matching removals are in onDestroyView.
     */
    private fun addCountDownListener() {
        BoxTaskHelper.addCountDownListener(boxCountDownListener)
        RandomGoldTimeHelper.addListener(this)
    }

    /**
     * Stores the entry time only once per stop-to-resume cycle, as guarded by
     * isTodayFirstTimeInHomePage.
     */
    private fun calculateTimeInHomePage() {
        if (isTodayFirstTimeInHomePage) {
            SpHelper.getInstance().put("key_last_time_in_home_page", System.currentTimeMillis())
            isTodayFirstTimeInHomePage = false
        }
    }

    /**
     * Hidden until the other-config game result arrives.
     */
    private fun checkRedPacketStatus() {
        val config = mGameOtherConfig
        ViewUtils.setVisible(redPacketIv, config != null && !config.isTake)
    }

    /**
     * Listens for five local broadcast actions: task, balance and sign changes, plus
     * refresh-balance and update-balance.
     */
    private fun initBroadcast() {
        val filter = IntentFilter()
        filter.addAction(BroadcastConfig.ACTION_TASK_CHANGED)
        filter.addAction(BroadcastConfig.ACTION_BALANCE_CHANGED)
        filter.addAction(BroadcastConfig.ACTION_SIGN_CHANGED)
        filter.addAction(BroadcastActions.ACTION_REFRESH_BALANCE)
        filter.addAction(BroadcastActions.ACTION_UPDATE_BALANCE)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)
    }

    override fun onUploadStepsFailure(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.d(getLogTag(), "onUploadStepsFailure : $msg")
        }
    }

    override fun onInputInviteCodeFailure(msg: String?) {
        LogUtil.d(getLogTag(), "onInputInviteCodesFailure : $msg")
        ToastUtil.show(context, msg)
    }

    override fun onGameStartFailure(msg: String?) {
        if (!ActivityChecker.isValid(activity)) {
            return
        }
        LogUtil.d(getLogTag(), "onGameStartFailure—$msg")
    }

    /**
     * Builds a reward dialog for the step exchange. Example: an award of 500 with a balance of
     * 2000 shows a current amount of 2500. Nothing is shown when the fragment is detached.
     */
    private fun showUploadStepDialog(awardAmount: Int) {
        val activity = activity
        if (activity != null) {
            val task = Task()
            task.code = "uploadStep"
            val info = AdInfo()
            info.dialog_id = AdIdManager.getAdId(AdSceneBig.DUIHUANBUSHU, AdSceneSmall.TANKUANG)
            info.double_id = AdIdManager.getAdId(AdSceneBig.DUIHUANBUSHU, AdSceneSmall.TANKUANGFANBEI)
            info.rvideo_id = AdIdManager.getAdId(AdSceneBig.DUIHUANBUSHU, AdSceneSmall.TANKUANGHOU)
            val rr = ReportReturn()
            rr.umkDouble = false
            rr.awardAmount = awardAmount
            rr.currentAmount = BalanceManager.getCoin() + rr.awardAmount
            mRewardDialog = TaskDialogHelper.showRewardDialog(activity, task, info, rr, TaskCallbackImpl())
            StatManager.getInstance()
                .onEvent("弹窗_奖励弹窗_展示", "30018", StatParam("event_info", "兑换步数"))
        }
    }

    override fun onAdStateSuccess(gameCode: String, playAdSuccess: Boolean) {
        // The box path finishes the game and adds noVideo only when no ad played.
        if (gameCode == GameConfig.getOpenboxEvent()) {
            val json = JSONObject()
            if (!playAdSuccess) {
                json.put("noVideo", 1)
            }
            mGamePresenter?.finishGame(gameCode, json.toString())
        } else if (gameCode == GameConfig.getRandomAwardEvent()) {
            // The star view's tag takes precedence. Without a numeric String tag, no finish
            // request is sent and the loading flag stays set.
            val tag = clickStarView?.tag ?: clickFlyRedPackage?.tag
            // A tag that is not a numeric String yields null.
            val rewardId = (tag as? String)?.toIntOrNull()
            if (rewardId != null) {
                val json = JSONObject()
                json.put("rewardId", rewardId)
                if (!playAdSuccess) {
                    json.put("noVideo", "1")
                }
                mGamePresenter?.finishGame(gameCode, json.toString())
            }
        }
    }

    override fun onAdStateFailure(msg: String?, playAdSuccess: Boolean) {
        LogUtil.d(getLogTag(), "onAdStateFailure: $msg")
        // Clears the loading flag so that another random-coin claim can start.
        isRandomCoinLoading = false
    }

    // 用户类型为1时，根据剪贴板里是否有邀请码决定是否拉取邀请信息
    private fun loadInviteInfo(isInviteCode: Boolean) {
        // Only user type 1 is checked. The clipboard is read in a task posted to the main thread.
        if (UserManager.getUserType() == 1) {
            MainThreadExecutor.postDelayed {
                val clipString = ClipboardUtil.getText()
                if (isInviteCode && this@HomeStepFragment.isInviteCode(clipString)) {
                    mInviteCodePresenter?.loadInviteInfo(GameConfig.getInviteEvent())
                } else if (!isInviteCode && !this@HomeStepFragment.isInviteCode(clipString)) {
                    mInviteCodePresenter?.loadInviteInfo(GameConfig.getInviteEvent())
                }
            }
        }
    }

    private fun resetRandomGoldTimes(result: GameValueResult) {
        val interval = result.data?.extensions?.gameRandomAward?.interval
        // interval is in seconds. A missing interval throws.
        RandomGoldTimeHelper.start(interval!! * 1000L)
    }

    override fun onLoadInviteInfoFailure(msg: String?) {
        LogUtil.d(getLogTag(), "onLoadInviteInfoFailure : $msg")
    }

    // 邀请入口的呼吸动画：缩放一轮后停顿5秒再重复
    private fun breatheAnim(view: View?) {
        if (view != null) {
            // Scales to 0.96 and back twice in 1400 ms. The second animator then holds 1.0 for
            // 5000 ms, and each end starts the other while the tab is resumed, forming a loop that
            // onPause's cancel ends (a cancel ends the animator too).
            mInviteCodeAnimatorFirst = ValueAnimator.ofFloat(1.0f, 0.96f, 1.0f, 0.96f, 1.0f)
            mInviteCodeAnimatorFirst?.duration = 1400L
            mInviteCodeAnimatorFirst?.interpolator = LinearInterpolator()
            mInviteCodeAnimatorFirst?.addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            mInviteCodeAnimatorFirst?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (isResumed) mInviteCodeAnimatorSecond?.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            mInviteCodeAnimatorSecond = ValueAnimator.ofFloat(1.0f, 1.0f)
            mInviteCodeAnimatorSecond?.duration = 5000L
            mInviteCodeAnimatorSecond?.interpolator = LinearInterpolator()
            mInviteCodeAnimatorSecond?.addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            mInviteCodeAnimatorSecond?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (isResumed) mInviteCodeAnimatorFirst?.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }

    /**
     * Ignored once detached. The first award's amount becomes the dialog's reward, and canDouble
     * is true only when awardExtra.type is 1. mCoinNum is raised locally until the next balance
     * emission replaces it. No dialog appears when awards is null.
     */
    override fun onGameFinishSuccess(gameCode: String, mGameValueResult: GameValueResult) {
        if (activity == null) {
            return
        }
        isRandomCoinLoading = false
        val data = mGameValueResult.data
        if (data != null && data.awards != null) {
            val task = Task()
            val rr = ReportReturn()
            rr.awardAmount = mGameValueResult.data!!.awards!![0].amount!!.toInt()
            rr.currentAmount = BalanceManager.getCoin() + rr.awardAmount
            rr.canDouble = mGameValueResult.data?.awardExtra?.type == 1
            mCoinNum += rr.awardAmount
            val info = AdInfo()
            when (gameCode) {
                // Refreshes the balance, counts the daily box step, resets the box countdown from
                // the result, closes the box dialog and then shows the reward dialog.
                GameConfig.getOpenboxEvent() -> {
                    BalanceManager.refresh()
                    DailyTaskProgress.INSTANCE.completeStep(TaskGameCode.GameOpenbox)
                    resetBoxStatus(mGameValueResult)
                    task.code = "openBox"
                    info.dialog_id = AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANG)
                    info.double_id = AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGFANBEI)
                    info.rvideo_id = AdIdManager.getAdId(AdSceneBig.BAOXIANG, AdSceneSmall.TANKUANGHOU)
                    BoxTaskHelper.dismissDialog()
                    val dialog = TaskDialogHelper.showRewardDialog(requireActivity(), task, info, rr)
                    mRewardDialog = dialog
                    dialog?.setOnDismissListener { mBoxRewardDialogShow = false }
                    mBoxRewardDialogShow = true
                }
                GameConfig.getRandomAwardEvent() -> {
                    // The finish result carries the ad rules for the next claim and replaces the
                    // ones from the start result.
                    mRandomGoldNextAdsControl = mGameValueResult.data?.ads?.actual
                    DailyTaskProgress.INSTANCE.completeStep(TaskGameCode.GameRandomAward)
                    task.code = "randomCoin"
                    info.dialog_id = AdIdManager.getAdId(AdSceneBig.SUIJI, AdSceneSmall.TANKUANG)
                    info.double_id = AdIdManager.getAdId(AdSceneBig.SUIJI, AdSceneSmall.TANKUANGFANBEI)
                    info.rvideo_id = AdIdManager.getAdId(AdSceneBig.SUIJI, AdSceneSmall.TANKUANGHOU)
                    val dialog = TaskDialogHelper.showRewardDialog(requireActivity(), task, info, rr,
                        object : TaskDialogHelper.OnRewardDialogListener {
                            override fun onClose(doubled: Boolean) {
                                // A click on the flying packet animates coins from that view. A
                                // click on the star view refreshes the balance instead.
                                val flyView = clickFlyRedPackage
                                if (flyView != null) {
                                    mainHeaderView?.removeStar(flyView, BalanceRefreshAction)
                                }
                                if (clickStarView != null) {
                                    BalanceManager.refresh()
                                    clickStarView?.let { mainHeaderView?.removeStar(it) {} }
                                }
                            }

                            override fun onDouble() {}

                            override fun onAdded(amount: Int) {}

                            override fun onAdEvent(event: AdEvent) {}
                        })
                    mRewardDialog = dialog
                    dialog?.setOnDismissListener { mRandomCoinRewardDialogShow = false }
                    mRandomCoinRewardDialogShow = true
                }
                GameConfig.getOtherConfigEvent() -> {
                }
            }
        }
    }

    override fun setPresenter(mPresenter: GameValuePresenterContract) {
        mGamePresenter = mPresenter
    }

    /**
     * Stores results per game code. The box and random-award flags stop refreshData from
     * restarting those games. The new-player award hides threeDayLoginIv once its first award has
     * been exchanged.
     */
    override fun onGameStartSuccess(gameCode: String, mGameValueResult: GameValueResult) {
        if (gameCode == GameConfig.getOpenboxEvent()) {
            mHasBoxOpen = true
            resetBoxStatus(mGameValueResult)
        } else if (gameCode == GameConfig.getRandomAwardEvent()) {
            mHasLoadGold = true
            mRandomGoldNextAdsControl = mGameValueResult.data?.ads?.actual
            resetRandomGold(mGameValueResult)
        } else if (gameCode == GameConfig.getOtherConfigEvent()) {
            LogUtil.d(getLogTag(), "新人红包--数据获得成功")
            mGameOtherConfig = mGameValueResult.data?.extensions?.gameOtherConfig
            checkRedPacketStatus()
        } else if (gameCode == GameConfig.getNewPlayerAwardEvent()) {
            val awards = mGameValueResult.data?.extensions?.gameNewPlayerAward?.awards
            val award = awards?.takeIf { it.isNotEmpty() }?.get(0)
            if (award != null) {
                ViewUtils.setVisible(threeDayLoginIv, !award.alreadyExchanged())
            }
        }
    }

    override fun onGameFinishFailure(gameCode: String, code: Int?, msg: String?) {
        if (!ActivityChecker.isValid(activity)) {
            return
        }
        // Clears the flag so that the user can tap again after a network error.
        isRandomCoinLoading = false
        LogUtil.e("random", "网络异常：$msg")
    }

    // 根据宝箱进度设置下次开宝箱的倒计时
    private fun resetBoxStatus(result: GameValueResult) {
        // Needs data, currentLevel and totalLevel to be non-null, because each is force-unwrapped.
        LogUtil.e("box", "${result.data!!.currentLevel!!}  ${result.data!!.totalLevel!!}")
        val currentLevel = result.data!!.currentLevel!!
        val nextCountdown: Long
        // At or past the last level, the longer nextCountdown is used. Below it, countdown is
        // used. Both are in seconds.
        if (currentLevel >= result.data!!.totalLevel!!) {
            nextCountdown = result.data!!.nextCountdown.toLong()
            BoxTaskHelper.stopCountDown()
        } else {
            nextCountdown = result.data!!.countdown!!.toLong()
        }
        currentBoxIndex = result.data!!.currentLevel
        // Example: a countdown of 300 stores now + 300000 ms under key_open_box_interval for
        // BoxTaskHelper's countdown.
        val nextOpenTime = System.currentTimeMillis() + nextCountdown * 1000
        SpHelper.getInstance().put("key_open_box_interval", nextOpenTime)
        BoxTaskHelper.startCountDown()
        mainHeaderView?.showBox(AdManager2.isSwitchOpen(AdSwitchType.AD))
        BoxStateManager.getInstance().setBoxOpened(true)
    }

    override fun setPresenter(mPresenter: UploadProgressListener) {
        mUploadStepPresenter = mPresenter
    }

    /**
     * Restarts the random-gold timer first. The stars are replaced only when the list is
     * non-empty, and a missing list throws.
     */
    private fun resetRandomGold(result: GameValueResult) {
        resetRandomGoldTimes(result)
        val list = result.data?.extensions?.gameRandomAward?.list
        if (list!!.isNotEmpty()) {
            mainHeaderView?.clearStars()
            mainHeaderView?.addStar(list)
            mainHeaderView?.openBox()
        }
    }

    /**
     * Saves today's upload and caps key_upload_steps at 10000 while storing the full local count
     * as the new baseline. Example: 12500 local steps store 10000 uploaded and 12500 local, so the
     * display then shows the server total until new steps arrive. The reward dialog appears only
     * when addCoin is present.
     */
    override fun onUploadStepsSuccess(mUploadStepData: UploadStepData) {
        val addCoin = mUploadStepData.data?.addCoin
        val todayStartTime = TimeFormatter.getTodayStartTime()
        SpHelper.getInstance().put("key_upload_step_time", todayStartTime)
        val uploadSteps = if (mStepFromLocal > mMaxStepNum) mMaxStepNum else mStepFromLocal
        SpHelper.getInstance().put("key_upload_steps", uploadSteps)
        SpHelper.getInstance().put("key_local_steps", mStepFromLocal)
        mStepFromDb = mStepFromLocal
        TaskRecorder.setFinished("uploadStep", true)
        StatManager2.getInstance().onEvent("main_stepsync_click", StatParam("event_info", "local"))
        if (addCoin != null) {
            showUploadStepDialog(addCoin.toInt())
        }
        mStepPresenter?.loadSteps()
        BalanceManager.refresh()
        DailyTaskProgress.INSTANCE.completeStep(TaskGameCode.GameExchange)
    }

    /**
     * At zero, the random-award game starts again. A successful start calls resetRandomGold, which
     * restarts this timer.
     */
    override fun onGoldTimeUpdate(millis: Long) {
        if (millis <= 0L) {
            mGamePresenter?.startGame(GameConfig.getRandomAwardEvent())
        }
    }

    override fun onLoadInviteAwardsFailure(msg: String?) {
        LogUtil.d(getLogTag(), "onLoadInviteAwardsFailure : $msg")
    }

    override fun onInputInviteCodeSuccess(mInviteCodeResult: InviteCodeResult) {
        ToastUtil.show(context, "填写邀请码成功")
        // Reloads invite info right after a successful submission.
        mInviteCodePresenter?.loadInviteInfo(GameConfig.getInviteEvent())
    }

    /**
     * The fourth argument is the stored install version, or the current version code when none was
     * stored (0).
     */
    private fun updateAmountType(context: Context) {
        val installVersion = SpHelper.getInstance().get("install_version", 0)
        val versionCode = getAppVersionCode(context)
        mBalancePresenter?.loadAmountTypes(
            BalanceConfig.getExchangeType(),
            versionCode,
            AppInfoUtils.getVersionName(),
            if (installVersion == 0) versionCode else installVersion.toString()
        )
    }

    override fun setPresenter(mPresenter: InviteCodePresenterContract) {
        mInviteCodePresenter = mPresenter
    }

    // 弹出步数兑换弹窗，每天最多兑换 mMaxStepNum 步
    private fun goWx(toWxApp: Int = -1, taskId: Int = -1) {
        // Opens nothing until a local step count has arrived.
        if (isLocalStepCanUse) {
            val activity = activity
            if (activity != null) {
                val uploadTime = SpHelper.getInstance().get("key_upload_step_time", 0L)
                var uploadSteps = SpHelper.getInstance().get("key_upload_steps", 0)
                val todayStartTime = TimeFormatter.getTodayStartTime()
                if (uploadTime != todayStartTime) {
                    uploadSteps = 0
                }
                if (uploadSteps > mMaxStepNum) {
                    uploadSteps = mMaxStepNum
                }
                // Example: 12500 local steps with 4000 uploaded today gives 10000 - 4000 = 6000
                // exchangeable. 7000 local steps with 4000 uploaded gives 3000. A server count of
                // 10000 or more forces 0.
                var exchangeSteps = mStepFromLocal - uploadSteps
                if (mStepFromLocal > mMaxStepNum) {
                    exchangeSteps = mMaxStepNum - uploadSteps
                }
                if (mStepFromService >= mMaxStepNum) {
                    exchangeSteps = 0
                }
                Task().apply { code = "uploadStep" }
                val dialog = UploadStepHintDialog(activity, exchangeSteps, uploadSteps)
                dialog.setOnButtonClickListener(GoWxClickListener(exchangeSteps, todayStartTime, this))
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnDismissListener { mHasShowUploadStepHintDialog = false }
                dialog.show()
                mHasShowUploadStepHintDialog = true
                StatManager.getInstance().onEvent("步数兑换_可兑换步数弹框_展示", "30088",
                    StatParam("exchangeable", exchangeSteps),
                    StatParam("totalstep", mStepFromLocal))
                // The per-day click counter starts at 1 and is stored incremented after the stat
                // is sent.
                val clickKey = DateUtil.formatDay(System.currentTimeMillis()) + "_uploadStep"
                val clickCount = SpHelper.getInstance().get(clickKey, 1)
                StatManager.getInstance()
                    .onEvent("步数兑换_主界面入口_点击", "30075", StatParam("event_info", clickCount))
                SpHelper.getInstance().put(clickKey, clickCount + 1)
            }
        }
    }

    /**
     * A positive adTimes stores that count, hides the tip, and shows the progress frame only when
     * isHandlerMoneyTask is false. Null or zero shows the tip first, then lets updateExchangeTip
     * decide its final visibility.
     */
    private fun switchToShow(adTimes: Int?) {
        if (adTimes != null && adTimes > 0) {
            isWatchVideoProgressShown = true
            SpHelper.getInstance().put("key_watch_count_encourage_needed", adTimes)
            if (isHandlerMoneyTask) {
                flWatchVideoProgress.visibility = View.GONE
            } else {
                flWatchVideoProgress.visibility = View.VISIBLE
            }
            exchange_tips.visibility = View.GONE
        } else {
            isWatchVideoProgressShown = false
            flWatchVideoProgress.visibility = View.GONE
            exchange_tips.visibility = View.VISIBLE
            updateExchangeTip()
        }
    }

    /**
     * Reads this app's own package info and returns its integer versionCode as a string. If the
     * lookup throws NameNotFoundException, packageInfo stays null and the !! throws.
     */
    private fun getAppVersionCode(context: Context): String {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo!!.versionCode.toString()
    }

    override fun onLoadInviteAwardsSuccess(mInviteCodeResult: InviteCodeResult) {
    }

    override fun onLoadInviteInfoSuccess(mUserInviteInfoResult: UserInviteInfoResult) {
    }

    override fun onReportEcpmFailure(msg: String?) {}

    override fun onGameDoubleSuccess(gameCode: String, mGameValueResult: GameValueResult) {
    }

    override fun onGameDoubleFailure(msg: String?) {}

    override fun onReportEcpmSuccess() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TurntableClickEvent) {
    }
}
