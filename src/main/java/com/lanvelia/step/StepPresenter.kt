/*
 * A small presenter pair. Constructing StepPresenter registers it with its view, and loadSteps
 * fetches today's steps and hands the view the data or null.
 */
package com.lanvelia.step

import com.lanvelia.data.Step
import com.lanvelia.global.util.LogUtil
import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers

interface IStepView {
    fun setPresenter(presenter: IStepPresenter)

    /** Today's steps on the server; null when the load failed. */
    fun onStepLoaded(step: Step?)
}

interface IStepPresenter {
    fun loadSteps()
}

class StepPresenter(private val view: IStepView) : IStepPresenter {
    init {
        view.setPresenter(this)
    }

    override fun loadSteps() {
        // When HttpManager is missing, nothing is requested and the view is not called.
        HttpManager.getInstance()?.create(AppApi::class.java)?.steps()
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ view.onStepLoaded(if (it.isResultOk) it.data else null) }, {
                LogUtil.e("StepPresenter", "loadSteps: $it")
                view.onStepLoaded(null)
            })
    }
}
