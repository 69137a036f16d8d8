/*
 * Shows up to three exchange amount options and opens ExchangeActivity when one is tapped. Amount
 * types arrive through the BalancePresenter callback, which trims them before handing them to the
 * adapter. The coin balance comes separately from BalanceManager's LiveData and goes into the same
 * adapter. Loading runs when the view is set up, on each resume, and after ExchangeActivity
 * returns RESULT_OK.
 */
package com.module.exchangelibrary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.lanvelia.global.sp.SpHelper
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.stat.StatManager
import com.lanvelia.view.GridLayoutDivider
import com.module.gamevaluelibrary.data.GameNewPlayerAward
import com.module.library.utils.AppInfoUtils
import kotlinx.android.synthetic.main.fragment_amount.*

@Route(path = "/exchangeModule/exchangeModule/AmountFragment")
class AmountFragment : BasicFragment() {

    // Lazy because requireContext() throws until the fragment is attached, and a plain property
    // initializer would run at construction, before that.
    private val adapter by lazy {
        AmountAdapter(requireContext(), false)
    }

    private val balancePresenter = BalancePresenter(object : BalanceCallback {
        override fun onBalanceResult(balanceResult: BalanceResult?) {

        }

        override fun onSmallWithdrawalsResult(smallwithdrawalsResult: SmallwithdrawalsResult) {

        }

        override fun onAmountTypesLoaded(amountTypes: List<AmountType>?) {
            // Caps the list at three: 5 types give subList(0, 3) and 2 types give subList(0, 2). A
            // null list leaves the adapter as it was.
            amountTypes?.subList(0, if (amountTypes.size < 3) amountTypes.size else 3)?.let {
                adapter.setNewData(it)
            }
        }

        override fun onWithdrawResult(result: RequestWithdrawResult) {

        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_amount, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rv.addItemDecoration(GridLayoutDivider(DeviceUtil.dp2px(5f), 0))
        rv.adapter = adapter
        adapter.onItemClickListener = object : AmountAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, type: AmountType) {
                StatManager.getInstance().onEvent("${type.amount}-点击", "")
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(
                    Intent(requireContext(), ExchangeActivity::class.java),
                    1
                )
            }

            override fun onItemClick(position: Int, type: GameNewPlayerAward.Award.AwardX?) {

            }

        }
        loadAmounts()
        BalanceManager.refresh()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // each new view registers its own.
        BalanceManager.balanceLiveData().observe(viewLifecycleOwner, Observer<MyBalance> {
            adapter.setPossessCoin(it.coin)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled return, leaves the current list in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadAmounts()
        }
    }

    override fun onResume() {
        super.onResume()
        loadAmounts()
        BalanceManager.refresh()
    }

    /**
     *  获取金额种类信息，回调中最多取前3种
     */
    private fun loadAmounts() {
        // The stored value defaults to 0 when absent, and the call below then sends the current
        // version code in its place. For example, stored 0 with code 57 sends "57", while stored
        // 42 sends "42".
        val installVersion = SpHelper.getInstance().getInt("install_version", 0)
        val currentVersionCode = AppInfoUtils.getVersionCode()
        balancePresenter.loadAmountTypes(
            BalanceConfig.getExchangeType(),
            currentVersionCode.toString(),
            AppInfoUtils.getVersionName(),
            if (installVersion == 0) currentVersionCode.toString() else installVersion.toString()
        )
    }
}
