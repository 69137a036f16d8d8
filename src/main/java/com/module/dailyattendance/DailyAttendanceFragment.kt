/*
 * Shows a list of timed daily check-in tasks and lets the user punch each one once its hour has
 * passed. On creation the fragment wires a game-value presenter, loads the punch state with
 * startGame, and sends finishGame with the row's punchId when a row is clicked. Start and finish
 * results both go through setPunchTimeData, which maps server entries onto fixed local slots, then
 * refreshPunchState, which marks rows punchable or sets their countdown. A minute-tick broadcast
 * is relayed through EventBus to onEvent, which reloads near the daily reset, and a successful
 * finish opens a reward dialog.
 */
package com.module.dailyattendance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.shell.AdIdManager
import com.calrenor.shell.AdSceneBig
import com.lanvelia.balance.BalanceManager
import com.lanvelia.global.basic.BasicFragment
import com.lanvelia.global.util.ToastUtil
import com.lanvelia.stat.StatManager
import com.module.gamevaluelibrary.GameValuePresenterContract
import com.module.gamevaluelibrary.GVPresenter
import com.module.gamevaluelibrary.GameConfig
import com.module.gamevaluelibrary.GameValueCallback
import com.module.gamevaluelibrary.data.GamePunchTimeResult
import com.module.gamevaluelibrary.data.GameValueResult
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DailyAttendanceFragment : BasicFragment() {
    /**
     * Null until the callback's setPresenter runs; every call goes through ?. so nothing is sent
     * while it is null.
     */
    private var mGVPresenter: GameValuePresenterContract? = null
    private var dailyAdapter: DailyAttendanceAdapter? = null
    /**
     * The last clicked row, kept so showRewardDialog can read its award after the finish request
     * returns.
     */
    private var mOperateItem: GamePunchTimeResult.PunchTimeEntity? = null
    private val dailyList = arrayListOf<GamePunchTimeResult.PunchTimeEntity>()
    /**
     * Stays at the sentinel until the first result arrives, which keeps onEvent from reloading
     * before any data is loaded.
     */
    private var mResetTime = NO_RESET_TIME
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // the presenter hands itself back through setPresenter
        GVPresenter(mGameValueView)
        dailyAdapter = DailyAttendanceAdapter(requireContext())
        dailyAdapter!!.data = dailyList
        // The stat event name uses a 1-based row number, so the first row logs "打卡1-点击". The
        // request body is a JSON object holding only punchId.
        dailyAdapter!!.listener = { holder, item ->
            val eventJson = JSONObject()
            StatManager.getInstance().onEvent("打卡${holder.position + 1}-点击", "")
            mOperateItem = item
            eventJson.put("punchId", item.id)
            mGVPresenter?.finishGame(GameConfig.punchTimeEvent, eventJson.toString())
        }
        // requireView is usable here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = dailyAdapter

        // Must come after the GVPresenter construction above, since that is what sets
        // mGVPresenter.
        mGVPresenter?.startGame(GameConfig.punchTimeEvent)
        // The system sends ACTION_TIME_TICK once a minute, and only to receivers registered in
        // code, which is why this filter is registered at runtime rather than declared.
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        // Registered on the activity here and unregistered in onDestroy, as is the EventBus
        // subscription below.
        requireActivity().registerReceiver(timeChangeReceiver, intentFilter)
        EventBus.getDefault().register(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_daily_attendance, container, false)
    }

    private val intentFilter = IntentFilter()
    private val timeChangeReceiver = TimeChangeReceiver()
    /**
     * A nested class, so it holds no reference to the fragment; it reaches onEvent only by posting
     * a DailyAttendanceModel on EventBus.
     */
    class TimeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_TIME_TICK -> EventBus.getDefault().post(DailyAttendanceModel())
            }
        }
    }

    override fun onDestroyView() {
        // Recycles the rows, which stops their countdowns.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(timeChangeReceiver)
        EventBus.getDefault().unregister(this)
    }


    /**
     * mResetTime is only tested against the sentinel; the hour compared is fixed at 2. A tick at
     * 02:00:00.400 gives a difference of 400 and reloads, while one at 02:00:01.200 gives 1200 and
     * does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DailyAttendanceModel) {
        //当前时间，距离2点的毫秒数在1s内时再刷新数据，
        if (mResetTime != NO_RESET_TIME) {
            val endDayTime = getMillisNextEarlyMorning(2, 0)
            if (System.currentTimeMillis() - endDayTime in 0..999) {
                mGVPresenter?.startGame(GameConfig.punchTimeEvent)
            }
        }
    }


    //check the punchTime state
    private fun refreshPunchState() {
        // Reloads only when now equals, to the millisecond, tomorrow at hour mResetTime; in every
        // other case each row's state is recomputed.
        if (System.currentTimeMillis() == getMillisNextEarlyMorning(mResetTime, 1)) {
            mGVPresenter?.startGame(GameConfig.punchTimeEvent)
        } else {
            dailyList.forEach {
                // A row is punchable once its time has passed and it has uses left. Otherwise
                // cdPunchTime is the time remaining: a 09:00 row at 08:30 gets 1,800,000 ms, and a
                // used-up 09:00 row at 09:10 gets -600,000. A null punchTime throws here.
                if (System.currentTimeMillis() >= it.punchTime!! && it.remainTimes > 0) {
                    it.punchable = true
                } else {
                    it.punchable = false
                    it.cdPunchTime = it.punchTime!! - System.currentTimeMillis()
                }
            }
            dailyAdapter?.notifyDataSetChanged()
        }
    }

    private fun showRewardDialog() {
        val task = com.lanvelia.data.Task()
        task.code = "daily_punch"
        val reportReturn = com.lanvelia.data.ReportReturn()
        // With no clicked row or no award the dialog shows 0.
        reportReturn.awardAmount = mOperateItem?.award?.amount ?: 0
        // The new balance is computed locally, so 500 coins plus a 20 award shows 520 before the
        // server balance is fetched again on dismiss.
        reportReturn.currentAmount = BalanceManager.getCoin() + reportReturn.awardAmount
        reportReturn.canDouble = false
        val ad = com.lanvelia.data.AdInfo()
        ad.dialog_id = AdIdManager.getAdId(AdSceneBig.PUNCH_DIALOG)
        //展示对话框
        val mDialog = com.lanvelia.task.TaskDialogHelper.showRewardDialog(
            requireActivity(),
            task,
            ad,
            reportReturn
        )
        mDialog.setOnDismissListener { BalanceManager.refresh() }

    }

    /**
     * Created with the fragment, so it already exists when onActivityCreated passes it to
     * GVPresenter. Only the start-success and finish callbacks do anything.
     */
    private val mGameValueView = object : GameValueCallback {
        override fun setPresenter(mPresenter: GameValuePresenterContract) {
            mGVPresenter = mPresenter
        }

        override fun onAdStateSuccess(gameCode: String, playAdSuccess: Boolean) {
        }

        override fun onAdStateFailure(message: String?, playAdSuccess: Boolean) {
        }

        override fun onGameDoubleFailure(message: String?) {
        }

        override fun onGameStartFailure(message: String?) {
        }

        override fun onReportEcpmSuccess() {
        }

        override fun onReportEcpmFailure(message: String?) {
        }

        override fun onGameDoubleSuccess(
            gameCode: String,
            mGameValueResult: GameValueResult
        ) {
        }

        override fun onGameFinishFailure(
            gameCode: String,
            code: Int?,
            message: String?
        ) {
            // Only the punch game shows a toast; failures of other game codes are ignored.
            when (gameCode) {
                GameConfig.punchTimeEvent -> {
                    //失败了
                    ToastUtil.show(requireContext(), "打卡失败")
                }
                else -> {}
            }
        }

        override fun onGameFinishSuccess(
            gameCode: String,
            mGameValueResult: GameValueResult
        ) {
            // A null result leaves the list as it was, because setPunchTimeData ignores null; the
            // reward dialog opens after any finish success, whatever the game code.
            when (gameCode) {
                GameConfig.punchTimeEvent -> {
                    val punchTimeResult = mGameValueResult.data?.extensions?.gamePunchTime
                    setPunchTimeData(punchTimeResult)
                }
            }
            //提交成功后，本地调用一次显示领取弹框，
            showRewardDialog()

        }

        override fun onGameStartSuccess(
            gameCode: String,
            mGameValueResult: GameValueResult
        ) {
            when (gameCode) {
                GameConfig.punchTimeEvent -> {
                    val punchTimeResult = mGameValueResult.data?.extensions?.gamePunchTime
                    setPunchTimeData(punchTimeResult)
                }
            }
        }
    }
    /**
     * Punch times are today's hour on the hour, computed when the fragment is created and again on
     * each load. For example, (6, 0) gives today at 06:00:00.000 local time.
     */
    private val localDailyList: List<GamePunchTimeResult.PunchTimeEntity> = listOf(
        GamePunchTimeResult.PunchTimeEntity(
            "早起", "早起精神抖擞，6点后可打卡", "", "morning_images", "morning_data.json",
            getMillisNextEarlyMorning(6, 0), 0, false
        ),
        GamePunchTimeResult.PunchTimeEntity(
            "吃早餐", "吃早餐身体棒，7点后可打卡", "", "breakfast_images", "breakfast_data.json",
            getMillisNextEarlyMorning(7, 0), 0, false
        ),
        GamePunchTimeResult.PunchTimeEntity(
            "每天8杯水", "多喝水皮肤好，8点后可打卡", "", "drink_walter_images", "drink_walter_data.json",
            getMillisNextEarlyMorning(8, 0), 0, false
        ),
        GamePunchTimeResult.PunchTimeEntity(
            "运动5分钟", "常运动能减肥，9点后可打卡", "shape_bg_circle_walk", "people_walk_images", "people_walk.json",
            getMillisNextEarlyMorning(9, 0), 0, false
        ),
        GamePunchTimeResult.PunchTimeEntity(
            "深呼吸1分钟", "深呼吸心脏强，10点后可打卡", "", "breathe_images", "breathe_data.json",
            getMillisNextEarlyMorning(10, 0), 0, false
        ),

        GamePunchTimeResult.PunchTimeEntity(
            "吃午餐", "来一顿海底捞，11点后可打卡", "", "lunch_images", "lunch_data.json",
            getMillisNextEarlyMorning(11, 0), 0, false
        ),

        GamePunchTimeResult.PunchTimeEntity(
            "吃晚餐", "云吞还是面条，17点后可打卡", "", "dinner_images", "dinner_data.json",
            getMillisNextEarlyMorning(17, 0), 0, false
        ),
        GamePunchTimeResult.PunchTimeEntity(
            "早睡", "早睡养精蓄锐，20点后可打卡", "", "sleep_images", "sleep_data.json",
            getMillisNextEarlyMorning(20, 0), 0, false
        )
    )

    /**
     * A null result is ignored, leaving the list and mResetTime unchanged.
     */
    private fun setPunchTimeData(punchTimeResult: GamePunchTimeResult?) {
        if (punchTimeResult != null) {
            // localDailyList is reused on every load, so all ids are first reset to "" to mark
            // every slot as free again, and each time moves to today at its hour.
            localDailyList.forEach {
                it.id = ""
                // The hour is read back from the stored time and rebuilt for today, so a slot left
                // at yesterday 09:00 becomes today 09:00.
                it.punchTime = getMillisNextEarlyMorning(Calendar.getInstance().apply { timeInMillis = it.punchTime!! }.get(Calendar.HOUR_OF_DAY), 0)
            }
            dailyList.clear()
            // Once set, this value stops onEvent from skipping its reset check.
            mResetTime = punchTimeResult.resetTime
            punchTimeResult.punchTimes.forEach {
                // Server entries fill the eight local slots in order, not by id. Three entries
                // fill the morning, breakfast and water slots; a ninth or later entry finds no
                // free slot and is dropped. An entry whose id is "" leaves its slot free for the
                // next one.
                val item = localDailyList.firstOrNull { localEntity -> localEntity.id == "" }
                item?.id = it.id
                item?.remainTimes = it.remainTimes
                item?.dayTimes = it.dayTimes
                item?.award = it.award
                if (item != null) {
                    dailyList.add(item)
                }
            }
            refreshPunchState()
        }
    }

    /**
     * Returns the start of hour hoursOfToday, plusDay days from today, in local time: (2, 0) gives
     * today 02:00:00.000 and (5, 1) gives tomorrow 05:00:00.000. Calendar is lenient by default,
     * so an hour past 23 rolls into later days.
     */
    private fun getMillisNextEarlyMorning(hoursOfToday: Int, plusDay: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, plusDay)
        calendar.set(Calendar.HOUR_OF_DAY, hoursOfToday)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }


    companion object {
        /**
         * Lies outside the 0 to 23 hour range, so it can only mean that no reset time has been
         * received yet.
         */
        const val NO_RESET_TIME = 99
    }
}
