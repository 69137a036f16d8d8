/*
 * Shows a grid of withdrawal amounts and sends the chosen one as a withdrawal to Alipay or WeChat.
 * The balance presenter fills the grid with amount types and small-withdrawal entries, and the
 * game presenter adds the three-day award items. Each item click writes the shared selection
 * fields (amount, acWithdrawId, amountType, isThreeDayAward), and both withdraw paths read those
 * fields. The Alipay button sends its request straight away. The WeChat path runs click checks,
 * then playAd, then reportAdState, then onAdStateSuccess, then requestWithdraw, and ends in
 * onWithdrawResult, which either finishes the screen or re-enables the buttons.
 */
package com.module.exchangelibrary

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.custom.AdSize
import com.domestic.NativeAdListener
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.calrenor.shell.AdSceneSmall
import com.lanvelia.ad.AdManager
import com.lanvelia.abtest.AbTestKey
import com.lanvelia.abtest.AbTestManager
import com.lanvelia.balance.BalanceCallback
import com.lanvelia.balance.BalanceConfig
import com.lanvelia.balance.BalanceManager
import com.lanvelia.balance.BalancePresenter
import com.lanvelia.balance.IBalancePresenter
import com.lanvelia.data.AmountType
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.data.SmallwithdrawalsData
import com.lanvelia.data.SmallwithdrawalsResult
import com.lanvelia.data.WeChatLoginResult
import com.lanvelia.global.basic.BasicActivity
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.global.util.http.HttpHelper
import com.lanvelia.global.util.http.UserManager
import com.lanvelia.main.LoginGuide
import com.lanvelia.main.WithdrawDetailActivity
import com.lanvelia.setting.SettingActivity
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.task.TaskLauncher
import com.lanvelia.view.GridLayoutDivider
import com.module.gamevaluelibrary.GVCallback
import com.module.gamevaluelibrary.GameValueCallback
import com.module.gamevaluelibrary.GameValuePresenterContract
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.data.GameNewPlayerAward
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.library.base.StatusBarHelper
import com.module.library.utils.ActionUtils
import com.module.library.utils.AppInfoUtils
import com.module.wechatlibrary.WXHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import java.util.Collections

/**
 * The route path lets the router library open this screen by its string path instead of by a class
 * reference.
 */
@Route(path = "/exchangeModule/exchangeModule/ExchangeActivity")
class ExchangeActivity : BasicActivity() {

    /**
     * Set only by mBalanceView.setPresenter, so it stays null until the balance presenter hands
     * itself back; every use is a safe call for that reason.
     */
    private var mBalancePresenter: IBalancePresenter? = null
    /**
     * Set only by mGvView.setPresenter when the game presenter hands itself back.
     */
    private var mGvPresenter: GameValuePresenterContract? = null

    private var mAdapter: AmountAdapter? = null
    /**
     * The currently selected withdrawal amount. Both withdraw buttons reject a value of 0.0 or
     * less, and a failed small-withdrawal request resets it to 0.0 so the user has to choose
     * again.
     */
    private var amount = 0.0
    /**
     * Amount type sent with WeChat requests. Only three-day award clicks change it, and an award
     * with no type keeps the previous value.
     */
    private var amountType = "0"
    /**
     * Id of the chosen small-withdrawal or award item, or null for an ordinary amount type. When
     * it is non-null, onWithdrawResult shows the server message on failure and logs an extra stat
     * event on success.
     */
    private var acWithdrawId: String? = null

    /**
     * Set to true by an award click and to false by an amount-type click. It decides whether
     * onAdStateSuccess passes the new-player award game code.
     */
    private var isThreeDayAward = false
    /**
     * Becomes true when the first award's taked flag is "1" or when the award game finishes.
     */
    private var canExchangeThreeDayAward = false

    /**
     * Milliseconds. Null until onAmountTypesLoaded gets a non-empty list.
     */
    private var m3DayWithDrawTime: Long? = null

    /**
     * Native ad shown at the bottom of the screen; held so that onDestroy can release it.
     */
    private var mAd: com.base.custom.Ad? = null

    /**
     * Picks the channel: which input rows and button are visible, which amount list is loaded, and
     * whether a success posts the WeChat notification.
     */
    private var isAlipay = false

    /**
     * Receives the balance presenter's results: the withdrawal outcome, small-withdrawal entries
     * and the list of amount options.
     */
    private val mBalanceView: BalanceCallback = object : BalanceCallback {
        override fun onWithdrawResult(result: RequestWithdrawResult) {
            // Records the outcome as "1" or "0" before any UI handling, so failures are counted
            // too.
            StatManager.getInstance().onEvent("withdraw_status", "30188",
                    StatParam("withdraw_status", if (result.isResultOk) "1" else "0"))
            if (result.isResultOk) {
                Toast.makeText(this@ExchangeActivity, getText(R.string.money_sdk_wait_for_money), Toast.LENGTH_SHORT).show()

                val account = findViewById<EditText>(R.id.account)
                // For WeChat the account row is hidden (see initView), so the account text passed
                // on is whatever that field holds.
                WithdrawDetailActivity.show(this@ExchangeActivity, if (isAlipay) "支付宝" else "微信", amount.toFloat().toString(), account.text.toString().trim(), false)
                StatManager.getInstance().onEvent("提现_提现成功页_页面展示", "30109")
                if (acWithdrawId != null) {
                    StatManager.getInstance().onEvent("提现_提现成功页_页面展示_来源低门槛", "30110")
                }
                // Only WeChat withdrawals post the local arrival notification; Alipay goes
                // straight to the detail screen.
                if (!isAlipay) notifyWeiXin(amount.toString())
                // RESULT_OK lets a caller that started this screen for a result see that a
                // withdrawal went through.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val withdrawAlipay = findViewById<TextView>(R.id.withdraw_alipay)
                // The buttons are only re-enabled on failure. On success the activity finishes.
                withdrawAlipay.isClickable = true
                findViewById<FrameLayout>(R.id.withdraw_wx).isClickable = true
                // For small-withdrawal or award requests the server message is shown as it is, the
                // balance is reloaded and the selection is cleared.
                if (acWithdrawId != null) {
                    ToastUtil.show(this@ExchangeActivity, result.msg)

                    mBalancePresenter?.refresh()
                    amount = 0.0
                } else {
                    // Maps the known codes 20000–20008 to local strings; any other code falls back
                    // to the server's msg. For example, code 20004 shows
                    // money_sdk_get_money_no_gold.
                    val msg: String = when (result.code) {
                        20001 -> getString(R.string.money_sdk_get_money_no_exit)
                        20002 -> getString(R.string.money_sdk_get_money_smoll_count_over)
                        20003 -> getString(R.string.money_sdk_get_money_money_error)
                        20004 -> getString(R.string.money_sdk_get_money_no_gold)
                        20005 -> getString(R.string.money_sdk_get_money_type_error)
                        20006 -> getString(R.string.money_sdk_get_money_error)
                        20007 -> getString(R.string.money_sdk_get_money_no_exchange_rate)
                        20008 -> getString(R.string.money_sdk_get_money_over_today)
                        20000 -> getString(R.string.money_sdk_app_withdrawa_quota_is_not_configured)
                        else -> result.msg
                    }
                    ToastUtil.show(this@ExchangeActivity, msg)
                }
            }
        }

        override fun setPresenter(balancePresenter: IBalancePresenter) {
            mBalancePresenter = balancePresenter
        }

        // Only the first acWithdrawResp entry reaches the adapter; null data or an empty list
        // leaves the grid unchanged.
        override fun onSmallWithdrawalsResult(smallwithdrawalsResult: SmallwithdrawalsResult) {
            val data = smallwithdrawalsResult.data
            val list = data?.acWithdrawResp
            if (!list.isNullOrEmpty()) {
                mAdapter?.setSmallwithdrawalsData(list[0])
            }
        }

        // The adapter receives the list before it is sorted in place by AmountType's natural
        // order, and the first element after sorting supplies the wait time. For example, duration
        // 600 becomes 600000 ms. A null or empty list leaves m3DayWithDrawTime null, and that
        // makes the WeChat button do nothing.
        override fun onAmountTypesLoaded(amountTypes: List<AmountType>?) {
            mAdapter?.run { setData(amountTypes) }
            amountTypes?.run {
                Collections.sort(this)
                if (isNotEmpty()) {
                    this[0]?.run { m3DayWithDrawTime = duration * 1000L }
                }
            }
        }
    }

    /**
     * Receives the game presenter's results: ad-state reports and start or finish of the
     * new-player award game.
     */
    private val mGvView: GameValueCallback = object : GVCallback() {
        @Throws(JSONException::class)
        override fun onAdStateSuccess(gameCode: String, playAdSuccess: Boolean) {
            super.onAdStateSuccess(gameCode, playAdSuccess)

            // The WeChat withdrawal is sent from this game callback, not from the click handler.
            // The game code is passed only when a three-day award is selected. The "arrived"
            // notification is posted once onWithdrawResult reports success.
            mBalancePresenter?.requestWithdraw(BalanceConfig.wechatType(), amount.toFloat(), acWithdrawId, amountType, if (isThreeDayAward) GameConfig.newPlayerAwardEvent else null)
            LogUtil.d("WeiXin", "微信提$amount 元")
        }

        override fun onReportEcpmFailure(message: String?) {
            super.onReportEcpmFailure(message)
        }

        override fun onAdStateFailure(message: String?, playAdSuccess: Boolean) {
            super.onAdStateFailure(message, playAdSuccess)
        }

        // The first award's taked flag steers this step. "0" starts the award game and still goes
        // on to rebuild the list. "1" marks the award as exchangeable. "2" returns at once, so the
        // award list is not rebuilt. A missing or other value just falls through.
        override fun onGameStartSuccess(gameCode: String, mGameValueResult: GameValueResult) {
            super.onGameStartSuccess(gameCode, mGameValueResult)
            mGameValueResult.data?.extensions?.gameNewPlayerAward?.awards?.getOrNull(0)?.taked?.let {
                when (it) {
                    "0" -> {
                        mGvPresenter?.startGame(GameConfig.newPlayerAwardEvent)
                    }
                    "1" -> {
                        canExchangeThreeDayAward = true
                    }
                    "2" -> {
                        return
                    }
                    else -> {}
                }
            }
            // Builds the award items for the grid: it drops exchanged awards, unwraps each award
            // and keeps those whose frequency is at most the user's activeDay. For example, with
            // activeDay 2 and frequencies "1" and "3", only the first stays. A non-numeric
            // frequency, a null frequency or a null activeDay drops the item, and a null award
            // list becomes empty.
            if (gameCode == GameConfig.newPlayerAwardEvent) {
                val activeDay = mGameValueResult.data?.exts?.userInfo?.activeDay
                val awards = mGameValueResult.data?.extensions?.gameNewPlayerAward?.awards
                        ?.filter {
                            it.alreadyExchanged().not()
                        }
                        ?.map {
                            it.award
                        }?.filter {
                            try {
                                it?.frequency?.toInt()?.let { frequency ->
                                    activeDay?.let { day -> day >= frequency }
                                } ?: false
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                                false
                            }
                        }
                mAdapter?.setThreeDayData(awards ?: emptyList())
            }
        }

        // Storing the presenter here is what lets the startGame call in initView run after
        // construction.
        override fun setPresenter(mPresenter: GameValuePresenterContract) {
            super.setPresenter(mPresenter)
            this@ExchangeActivity.mGvPresenter = mPresenter
        }

        // Finishing the award game also makes the three-day award exchangeable.
        override fun onGameFinishSuccess(gameCode: String, mGameValueResult: GameValueResult) {
            super.onGameFinishSuccess(gameCode, mGameValueResult)
            if (gameCode == GameConfig.newPlayerAwardEvent) {
                canExchangeThreeDayAward = true
            }
        }

        override fun onGameStartFailure(message: String?) {
            super.onGameStartFailure(message)
        }
    }

    /**
     * Sets up a three-column grid whose click listener writes the selection fields that both
     * withdraw paths read.
     */
    private fun initListView() {
        val rvAmountList = findViewById<RecyclerView>(R.id.amount_list)
        rvAmountList.layoutManager = GridLayoutManager(this, 3)
        mAdapter = AmountAdapter(this, true)
        mAdapter?.onItemClickListener = object : AmountAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, amountType: AmountType) {
                // The adapter reports -1 for an item that cannot be chosen. The user then gets a
                // not-enough-coins toast, and the previous selection stays in place.
                if (position != -1) {
                    isThreeDayAward = false
                    if (amountType is SmallwithdrawalsData.SmallwithdrawalsResp) {
                        this@ExchangeActivity.acWithdrawId = amountType.id
                        this@ExchangeActivity.amount = amountType.withdrawAmount!!.toDouble()
                    } else {
                        this@ExchangeActivity.amount = amountType.amount
                        this@ExchangeActivity.acWithdrawId = null
                    }
                } else {
                    Toast.makeText(this@ExchangeActivity, "金币不足", Toast.LENGTH_SHORT).show()
                }
            }

            // Award amounts are divided by 10000, so an amount of 3000 becomes 0.3. A null award
            // or a null amount gives 0.0, and both withdraw buttons reject that.
            override fun onItemClick(position: Int, awardX: GameNewPlayerAward.Award.AwardX?) {
                isThreeDayAward = true
                this@ExchangeActivity.acWithdrawId = awardX?.id
                this@ExchangeActivity.amountType = awardX?.amountType ?: amountType
                this@ExchangeActivity.amount = if (awardX == null || awardX.amount == null) {
                    0.0
                } else {
                    awardX.amount!! / 10000.0
                }
            }

        }

        rvAmountList.adapter = mAdapter
        // Adds 5 dp of spacing between grid cells.
        rvAmountList.addItemDecoration(GridLayoutDivider(DeviceUtil.dp2px(5f), 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.exchange_activity_exchange)
        initView()
    }

    /**
     * Unregisters the receiver registered in initView and releases the native ad, if one was
     * delivered.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActionUtils.unregister(this)
        mAd?.destroy()
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views directly. It resumes a
     * WeChat withdrawal after the login that the WeChat button asked for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WeChatLoginResult) {
        StatManager.getInstance().onEvent("wechat_bind_status", "30187", StatParam("wechat_bind_status", if (event.isResultOk) "1" else "0"))
        LogUtil.d("WeiXin", "登录信息: =================$event")
        // After a successful WeChat login, this runs the same ad step as the WeChat button.
        if (!event.isResultOk) return
        // Disabling the button first keeps repeated taps from starting more ads; only a failed
        // result in onWithdrawResult re-enables it.
        findViewById<FrameLayout>(R.id.withdraw_wx).isClickable = false
        // 激励视频 成功后再提现
        playAd()
    }

    /**
     * Wires up the views, creates both presenters, starts the data loads and the balance observer,
     * and loads the bottom native ad. It runs once from onCreate.
     */
    private fun initView() {
        ActionUtils.register(this)
        StatusBarHelper.init(this)
        // Sizes the spacer view to the status bar height so content starts below it.
        val layoutParams = findViewById<View>(R.id.topStatusHeightView).layoutParams
        layoutParams.height = DeviceUtil.getStatusBarHeight()
        findViewById<View>(R.id.topStatusHeightView).layoutParams = layoutParams
        initListView()

        findViewById<ImageView>(R.id.setting).setOnClickListener { startActivity(Intent(this@ExchangeActivity, SettingActivity::class.java)) }

        // Makes the name text bold while it has content and regular when it is empty; the account
        // field below does the same.
        findViewById<EditText>(R.id.name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nameEt = findViewById<EditText>(R.id.name)
                if (s != null && s.isNotEmpty()) {                // 有内容，加粗
                    nameEt.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {                // 为空，常规字
                    nameEt.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        })

        findViewById<EditText>(R.id.account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val accountEt = findViewById<EditText>(R.id.account)
                if (s != null && s.isNotEmpty()) {
                    // 有内容，加粗
                    accountEt.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // 为空，常规字
                    accountEt.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        })

        findViewById<ImageView>(R.id.back).setOnClickListener {
            StatManager.getInstance().onEvent("提现返回-点击", "")
            finish()
        }

        // The Alipay path needs a non-empty account, a non-empty name and a positive amount. It
        // sends the request without an ad and disables the button until the result arrives.
        findViewById<TextView>(R.id.withdraw_alipay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val account = findViewById<EditText>(R.id.account).text.toString().trim()
                val name = findViewById<EditText>(R.id.name).text.toString().trim()
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                    Toast.makeText(this@ExchangeActivity, getText(R.string.money_sdk_invalid_account_name), Toast.LENGTH_SHORT).show()
                    return
                }
                if (amount <= 0) {
                    Toast.makeText(this@ExchangeActivity, "请选择提现金额", Toast.LENGTH_SHORT).show()
                    return
                }

                mBalancePresenter?.requestWithdraw(BalanceConfig.alipayType(),
                        account,
                        name,
                        amount.toFloat(),
                        acWithdrawId)
                findViewById<TextView>(R.id.withdraw_alipay).isClickable = false
            }
        })

        // Checks run in this order: an amount is chosen, the wait time has loaded, the A/B gate
        // for 0.3 passes, WeChat is installed and the user is logged in. Only then is the ad
        // played.
        findViewById<FrameLayout>(R.id.withdraw_wx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 点击提现 停时闪烁效果
                findViewById<View>(R.id.withdraw_wx).clearAnimation()
                // Foreground time in ms read from preferences; it is 0 when none has been stored.
                val foregroundDuration = SpHelper.getInstance().getLong("foreground_live_time", 0)
                if (amount <= 0) {
                    Toast.makeText(this@ExchangeActivity, "请选择提现金额", Toast.LENGTH_SHORT).show()
                    return
                }
                if (m3DayWithDrawTime == null) {
                    return
                }
                // Group A gates 0.3 on foreground time. For example, a limit of 600000 with 250000
                // already spent leaves 350000 ms, which is 5.83 minutes; toInt gives 5, plus 1
                // shows "6 minutes".
                if (AbTestManager.isHit(AbTestKey.A)) {
                    val withDrawTime = m3DayWithDrawTime ?: 600000L
                    if (amount == 0.3 && foregroundDuration < withDrawTime) {
                        Toast.makeText(this@ExchangeActivity, "再玩 ${(((withDrawTime - foregroundDuration) * 1.0f / 60 / 1000)).toInt() + 1} 分钟,立可提现0.3元", Toast.LENGTH_LONG).show()
                        return
                    }

                } else {
                    // The other group gates 0.3 on ad views. For example, with 5 needed and 3
                    // watched, the toast asks for 2 more.
                    if (amount == 0.3 && SpHelper.getInstance().getInt("key_watch_count_encourage", 0) < SpHelper.getInstance().getInt("key_watch_count_encourage_needed", 0)) {
                        val watchCount = SpHelper.getInstance().getInt("key_watch_count_encourage_needed", 0) - SpHelper.getInstance().getInt("key_watch_count_encourage", 0)
                        Toast.makeText(this@ExchangeActivity, "再看 $watchCount 次广告,即可提现", Toast.LENGTH_LONG).show()
                        return
                    }
                }
                StatManager.getInstance().onEvent("提现微信_点击", "",
                        StatParam("reward_value", BalanceManager.rewardValue()),
                        StatParam("info_value", HttpHelper.instance.infoValue()),
                        StatParam("source", amount)
                )
                if (!WXHelper.getInstance().api.isWXAppInstalled) {
                    Toast.makeText(this@ExchangeActivity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
                    return
                }
                // A user who is not logged in is sent to the login guide; the WeChatLoginResult
                // handler picks the flow up again after a successful login.
                if (!UserManager.isLogin()) {
                    LoginGuide.show()
                    return
                }
                findViewById<FrameLayout>(R.id.withdraw_wx).isClickable = false
                // 激励视频 成功后再提现
                playAd()
            }
        })

        // The Alipay input row and button show only for Alipay, and the WeChat button shows only
        // otherwise.
        findViewById<RelativeLayout>(R.id.input_zfb_account).visibility = if (isAlipay) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.withdraw_alipay).visibility = if (isAlipay) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.withdraw_wx).visibility = if (isAlipay) View.GONE else View.VISIBLE
        val rule1 = SpannableStringBuilder("1、\"新人专享\"福利，仅首次提现用户所享有。")
        val rule2 = SpannableStringBuilder("2、提现申请将在1-3个工作日内审核，一经审核通过即发放提现金额。")
        val rule3 = SpannableStringBuilder("3、若用户有作弊行为，晨星乐园有权对用户的“可提现金额”作清零处理。")

        val tmpSbr = rule1.append("\n").append(rule2).append("\n").append(rule3)
        // Indexes 3 to 7 color the four characters inside the quotes of the first rule red.
        tmpSbr.setSpan(ForegroundColorSpan(Color.RED), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_rule).text = tmpSbr

        if (!isAlipay) {
            // Pulses the WeChat button between 1.0x and 1.1x around its centre, 1 s each way,
            // without end; the WeChat click clears it.
            val scaleAnimation = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = 1000
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.repeatCount = Animation.INFINITE
            findViewById<View>(R.id.withdraw_wx).startAnimation(scaleAnimation)
        }

        // These constructors hand the presenters back through setPresenter and
        // setPresenter. The load and refresh calls below run only if that handback has
        // already happened; otherwise the safe calls skip them.
        BalancePresenter(mBalanceView)
        GVPresenter(mGvView)
        // Starts the award game only if the presenter was handed back during construction; the
        // result arrives in onGameStartSuccess.
        mGvPresenter?.startGame(GameConfig.newPlayerAwardEvent)

        // A stored install_version of 0 means none was saved, so the current version code is sent
        // in its place.
        val installVersion = SpHelper.getInstance().getInt("install_version", 0)
        val versionCode = getAppVersionCode(this@ExchangeActivity)
        mBalancePresenter?.loadAmountTypes((if (isAlipay) BalanceConfig.alipayType() else BalanceConfig.wechatType()), versionCode, AppInfoUtils.getVersionName(), if (installVersion == 0) versionCode else installVersion.toString())

        mBalancePresenter?.refresh()
        BalanceManager.refresh()
        // The observer is tied to this activity's lifecycle. The coin count tells the adapter
        // which items are affordable, and money updates the tip text.
        BalanceManager.balanceLiveData().observe(this, Observer {
            mAdapter?.setPossessCoin(it.coin)
            setAmountData(it.money.toFloat())
        })
        StatManager.getInstance().onEvent("提现_展示", "",
                StatParam("reward_value", BalanceManager.rewardValue()),
                StatParam("info_value", HttpHelper.instance.infoValue())
        )

        // Posting waits until the container has been laid out, so its width is known when the ad
        // size is built.
        findViewById<View>(R.id.containerAd).post {
            val nativeAdView = AdManager.getNativeAdView(com.lanvelia.R.layout.ad_idiom_native_answer_result,
                    AdSize(findViewById<FrameLayout>(R.id.containerAd).width, 0)
                    , null
                    , false
            )
            AdManager.loadAd(this@ExchangeActivity, AdIdManager.getAdId(AdSceneBig.TIXIANSHENQING, AdSceneSmall.INITIALIZATION), object : NativeAdListener {
                override fun onAdClosed(adId: String?, flag: Boolean, ad: com.base.custom.Ad?) {

                }

                override fun onAdClicked(adId: String?, ad: com.base.custom.Ad?) {

                }

                override fun onAdRewarded(adId: String?, ad: com.base.custom.Ad?) {

                }

                override fun onAdShow(adId: String?, ad: com.base.custom.Ad?) {

                }

                override fun onAdShowFailure(adId: String?, ad: com.base.custom.Ad?) {

                }

                // Replaces whatever the container holds with the delivered view and keeps the ad
                // for onDestroy.
                override fun onNative(adId: String?, adView: View?, ad: com.base.custom.Ad?) {
                    mAd = ad
                    adView?.let {
                        findViewById<FrameLayout>(R.id.containerAd).removeAllViews()
                        findViewById<FrameLayout>(R.id.containerAd).addView(it)
                    }
                }

            }, nativeAdView
            )
        }


    }

    /**
     * Plays a rewarded video and passes the outcome to the game presenter; the withdrawal itself
     * goes out from onAdStateSuccess.
     */
    private fun playAd() {
        StatManager.getInstance().onEvent("提现_激励", "")
        // 激励
        val adId = AdIdManager.getAdId(AdSceneBig.TIXIANSHENQING, AdSceneSmall.TANKUANGQIAN)
        TaskLauncher().launch(this, adId) { success, _ ->
            LogUtil.d("TAG", "播放广告完成")
            // The ad outcome is reported to the game presenter as 1 or 0. The withdrawal request
            // itself goes out from onAdStateSuccess.
            mGvPresenter?.reportAdState("null", if (success) 1 else 0, "rvideo")
        }
    }

    /**
     * Posts the WeChat arrival notification. On Android 8 and later it first creates a channel
     * whose id is the package name. Tapping the notification launches the app's launcher activity
     * with request code 100, and FLAG_UPDATE_CURRENT updates any existing intent with that code.
     */
    private fun notifyWeiXin(earnMoney: String) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = packageName
            val channel = NotificationChannel(channelId, getString(R.string.shell_app_name), NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
            NotificationCompat.Builder(this, channelId)
        } else {
            NotificationCompat.Builder(this)
        }
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        val pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder
                .setContentTitle("悦跑星球")
                .setContentText("微信到账${earnMoney}元，继续做任务赚更多！")
                .setSmallIcon(R.mipmap.money_sdk_ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.money_sdk_ic_launcher))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build()
        manager.notify(1684, builder.build())
        StatManager.getInstance().onEvent("提现成功提示_展示", "",
                StatParam("reward_value", BalanceManager.rewardValue()),
                StatParam("info_value", HttpHelper.instance.infoValue()),
                StatParam("source", this.amount)
        )
    }

    /**
     * Formats the balance into the tip string and colors everything from index 5 to the end
     * orange. For example, a 12-character tip colors characters 5 to 11.
     */
    private fun setAmountData(money: Float) {
        val tips = String.format(getString(R.string.activity_exchange_amount_tips), money)
        val ss = SpannableStringBuilder(tips)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#FF6314")), 5, tips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_can_getamount).text = ss
    }

    /**
     * Reads the app's version code as a string. If the lookup fails, the exception is printed and
     * `pi!!` then throws.
     */
    private fun getAppVersionCode(context: Context): String {
        val pm = context.packageManager
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pi!!.versionCode.toString()
    }
}
