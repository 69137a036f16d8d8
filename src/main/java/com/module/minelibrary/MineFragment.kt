/*
 * Builds the mine page. It shows gold and cash with gradient text, sends image taps to the match,
 * lottery and turntable screens for a result, and hosts the amount and Tuia child fragments. A
 * fragment result under "req_key_meal_sign_unlock" asks BalancePresenter for amount types, and its
 * callback wires up the meal-sign view, the welfare exchange task and the countdown from the first
 * type. Balance updates arrive through BalanceManager's LiveData, which is observed only between
 * onResume and onPause, and reach updateBalance, which HideReceiveDialogAction also calls.
 * updateBalance and startCoinFly both call requireView, so they work only while the fragment's
 * view exists.
 */
package com.module.minelibrary

import android.animation.Animator
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.base.custom.Ad
import com.lanvelia.balance.BalanceCallback
import com.lanvelia.balance.BalanceConfig
import com.lanvelia.balance.BalanceManager
import com.lanvelia.balance.BalancePresenter
import com.lanvelia.balance.BalanceResult
import com.lanvelia.balance.MyBalance
import com.lanvelia.data.AmountType
import com.lanvelia.data.RequestWithdrawResult
import com.lanvelia.data.SmallwithdrawalsResult
import com.lanvelia.global.basic.BasicFragment
import com.lanvelia.global.GlobalApplication
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.LogUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.stat.StatParam
import com.lanvelia.tuia.TuiaFragment
import com.mediamain.android.view.FoxCustomerTm
import com.module.library.arounter.ARouterHelper
import com.module.library.utils.AppInfoUtils
import com.module.mealsignlibrary.MealSignManager
import com.module.mealsignlibrary.exchange.WelfareExchangeTask
import com.module.mealsignlibrary.view.MealSignView

class MineFragment : BasicFragment(){

    /**
     * Tag for the LogUtil output in updateBalance.
     */
    private val mTag="MINE_TAG"

    /**
     * Running coin animation, if any; it is cancelled before each new flight in startCoinFly and
     * when the view is destroyed.
     */
    var coinAnim: Animator? = null

    /**
     * Last balance shown; initBalance sets it to a zero balance in onActivityCreated, so the check
     * in onResume passes once the view has been built.
     */
    private var currentBalance: MyBalance? = null

    private val balancePresenter: BalancePresenter = BalancePresenter(object :
        BalanceCallback {
        override fun onAmountTypesLoaded(amountTypes: List<AmountType>?) {

            // Only the first amount type configures meal sign; a null or empty list returns here
            // and leaves the page unchanged.
            val accountType = amountTypes?.getOrNull(0) ?: return

           MealSignManager.attachView(requireView().findViewById<MealSignView>(R.id.home_meal_sign_layout))
           requireView().findViewById<MealSignView>(R.id.home_meal_sign_layout).setSignButtonListener {
                MealSignManager.showReceiveHistoryDialog(requireActivity())

                StatManager.getInstance().onEvent(
                    "每日餐补_入口_点击", "", StatParam("source", "首页")
                )
            }

            // The task reads activity and viewLifecycleOwner when MealSignManager fires this
            // callback, not when it is registered; WelfareExchangeCallback starts the unlock on
            // success.
            MealSignManager.setShowTaskCallback {
                val hostActivity = activity
                val lifecycleOwner = viewLifecycleOwner
                WelfareExchangeTask(hostActivity, lifecycleOwner, true, WelfareExchangeCallback()).start()
            }

            // The countdown takes the first type's duration, adTimes and times, in that order.
            MealSignManager.setCountDownConfig(
                GlobalApplication.get(),
                accountType.duration,
                accountType.adTimes,
                accountType.times
            )
            // The Boolean that initConfig reports back is dropped by IgnoreBooleanAction.
            MealSignManager.initConfig(
                requireActivity(),
                IgnoreBooleanAction
            )
        }

        override fun onBalanceResult(balanceResult: BalanceResult?) {
        }

        override fun onSmallWithdrawalsResult(smallwithdrawalsResult: SmallwithdrawalsResult) {
        }

        override fun onWithdrawResult(result: RequestWithdrawResult) {
        }
    })

    /**
     * Lazy, so the same observer instance is added in onResume and removed in onPause; a new
     * instance each time could not be removed.
     */
    private val balanceObserver: Observer<MyBalance> by lazy {
        createBalanceObserver(this)
    }

    //余额
    private var balanceData: LiveData<MyBalance>? = null

    /**
     * Destroyed in onDestroyView if it has been set.
     */
    private var mAd: Ad? = null

    /**
     * Created on first use with the host activity; FoxAdListener receives this same instance.
     */
    private val foxTm: FoxCustomerTm by lazy {
        FoxCustomerTm(requireActivity()).apply {
            setAdListener(FoxAdListener(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //渐变字体
        val tvGold = requireView().findViewById<TextView>(R.id.tvGold)
        // The gradient runs horizontally from x 0 to one text size and is clamped beyond that.
        // With a 48 px text size, the first 48 px fade from #FFA800 to #F26500 and the rest of the
        // digits stay #F26500.
        tvGold.paint.shader = LinearGradient(
            0f, 0f, tvGold.textSize, 0f,
            Color.parseColor("#FFA800"), Color.parseColor("#F26500"),
            Shader.TileMode.CLAMP
        )

        //渐变字体
        val tvCash = requireView().findViewById<TextView>(R.id.tvCash)
        tvCash.paint.shader = LinearGradient(
            0f, 0f, tvCash.textSize, 0f,
            Color.parseColor("#FF7734"), Color.parseColor("#FF4319"),
            Shader.TileMode.CLAMP
        )

        //赛事
        requireView().findViewById<ImageView>(R.id.ivWalkGame)
            .setOnClickListener {
                StatManager.getInstance().onEvent("步行赛-点击", "")

                // The result comes back tagged with joinMatchRequestCode, which onActivityResult
                // compares against.
                ARouterHelper.navigateForResult(
                    activity,
                    "/match/match/JoinMatchActivity",
                    joinMatchRequestCode
                )
            }

        //福利券抽奖
        requireView().findViewById<ImageView>(R.id.ivWelfare)
            .setOnClickListener {
                StatManager.getInstance().onEvent("福利券-点击", "")
                ARouterHelper.navigateForResult(
                    activity,
                    "/lotteryticket/lotteryticket/LotteryTicketActivity",
                    lotteryRequestCode
                )
            }

        //大转盘
        requireView().findViewById<ImageView>(R.id.ivTurntable)
            .setOnClickListener {
                StatManager.getInstance().onEvent("大转盘-点击", "")
                ARouterHelper.navigateForResult(
                    activity,
                    "/turntableModule/turntableModule/TurntableActivity",
                    turntableRequestCode
                )
            }

        //金币账户
        requireView().findViewById<LinearLayout>(R.id.containerCoin)
            .setOnClickListener(CoinClickListener)

        //现金账户
        requireView().findViewById<LinearLayout>(R.id.containerCash)
            .setOnClickListener(CashClickListener)

        // Zero values are filled in before any LiveData update, so the labels and currentBalance
        // are set before onResume runs.
        initBalance()

        // A recreated view keeps the amount list that the child fragment manager restores.
        if (childFragmentManager.findFragmentById(R.id.containerAmount) == null) {
            (ARouterHelper.navigate("/exchangeModule/exchangeModule/AmountFragment") as Fragment).apply {
                // The label is needed because inside apply, this is the new AmountFragment.
                this@MineFragment.childFragmentManager.beginTransaction().add(R.id.containerAmount, this).commit()
            }
        }

        //推啊热门任务
        (childFragmentManager.findFragmentById(R.id.fragmentTuiaHot) as TuiaFragment).setConfig(0, 2)

        //推啊任务
        (childFragmentManager.findFragmentById(R.id.fragmentTuia) as TuiaFragment).setConfig(2, 7)

        // Amount types load only when this result arrives, so meal sign is configured only after
        // an unlock request, not when the page opens.
        setFragmentResultListener("req_key_meal_sign_unlock") { _: String, _: Bundle ->
            val sp = SpHelper.getInstance()
            // 0 means no install version has been stored.
            val lastInstallVersion = sp.getInt("install_version",  0)

            val currentVersion = AppInfoUtils.getVersionCode()  //当前版本
            // The last argument falls back to the current version code when no install version is
            // stored. For example, a stored 0 with version code 57 sends "57", while a stored 42
            // sends "42".
            balancePresenter.loadAmountTypes(
                BalanceConfig.getExchangeType(),
                currentVersion.toString(),
                AppInfoUtils.getVersionName(),
                if(lastInstallVersion == 0) currentVersion.toString() else lastInstallVersion.toString()
            )
        }
    }

    companion object {
        /**
         * The distinct codes let onActivityResult tell which screen returned; the getters expose
         * them outside the class.
         */
        private var turntableRequestCode = 9802   //大转盘Code
        fun getTurntableRequestCode() = turntableRequestCode

        private var lotteryRequestCode = 9803   //福利券抽奖Code
        fun getLotteryRequestCode() = lotteryRequestCode

        private var joinMatchRequestCode = 9804  //赛事Code
        fun getJoinMatchRequestCode() = joinMatchRequestCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == lotteryRequestCode || requestCode == joinMatchRequestCode){
           return
        }

        if (requestCode == turntableRequestCode) {
          return
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAd?.destroy()
        foxTm.destroy()
        coinAnim?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Removing and then clearing the reference pairs with onResume, so each resume adds the
        // observer exactly once.
        balanceData?.removeObserver(balanceObserver)
        balanceData = null
    }

    override fun onResume() {
        super.onResume()
        if(currentBalance != null){
            balanceData = BalanceManager.balanceLiveData()
            // Observing with viewLifecycleOwner also removes the observer when the view is
            // destroyed.
            balanceData?.observe(viewLifecycleOwner, balanceObserver)
        }
    }

    /**
     * 显示初始余额
     */
    private fun initBalance() {
        updateBalance(MyBalance(0, "0", 0, 0f))
    }

    /**
     * 更新余额
     */
     fun updateBalance(myBalance: MyBalance) {
        LogUtil.d(mTag,"更新资产："+myBalance+".toString()")
        // Stored before the views are touched; requireView throws if no view exists at this point.
        currentBalance = myBalance

        // gold is converted with toString, while cash is already text and is set as is.
        this.requireView().findViewById<TextView>(R.id.tvGold).text = myBalance.gold.toString()
        this.requireView().findViewById<TextView>(R.id.tvCash).text = myBalance.cash
    }

    fun startCoinFly(onEnd: () -> Unit) {
        // Any running animation is cancelled first so that two flights do not play together.
        coinAnim?.cancel()
        // post queues CoinFlyRunnable on animCoin's UI thread after pending work, and hands onEnd
        // on to it.
        requireView().findViewById<LottieAnimationView>(R.id.animCoin).post(CoinFlyRunnable(this,onEnd))
    }
}
