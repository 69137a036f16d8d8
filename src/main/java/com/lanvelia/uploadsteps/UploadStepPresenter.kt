package com.lanvelia.uploadsteps

import com.lanvelia.global.util.http.AppApi
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.global.util.http.HttpSchedulers
import org.json.JSONObject

/**
 * Exchanges steps for coins: onProgress(dayStart ms, steps) uploads them; the server pays one coin a
 * step up to 10000 steps a day.
 */
class UploadStepPresenter(private val view: UploadStepCallback) : UploadProgressListener {
    init {
        view.setPresenter(this)
    }

    override fun onProgress(dayStart: Long, steps: Int) {
        val body = JSONObject().put("steps", steps).put("dayStart", dayStart)
        HttpManager.getInstance()?.create(AppApi::class.java)?.uploadSteps(HttpManager.jsonBody(body))
            ?.compose(HttpSchedulers.transformer())
            ?.subscribe({ if (it.isResultOk) view.onUploadStepsSuccess(it) else view.onUploadStepsFailure(it.msg) },
                { view.onUploadStepsFailure(it.message) })
    }
}
