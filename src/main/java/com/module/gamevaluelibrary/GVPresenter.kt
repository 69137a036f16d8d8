/*
 * Each contract call builds a JSON body, gets a GameValueApi proxy from HttpManager, and hands the
 * call to request with a success lambda and a failure lambda. request subscribes on the shared
 * serial scheduler, observes on the main thread, and routes each answer by isResultOk. The
 * lifecycle observer and the destroyed flag together stop new calls and late answers once the
 * owner is destroyed.
 */
package com.module.gamevaluelibrary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lanvelia.data.BaseResult
import com.lanvelia.global.util.http.HttpManager
import com.lanvelia.out.MoneySdk
import com.module.gamevaluelibrary.data.GameValueResult
import com.module.library.utils.AppInfoUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Talks to the backend for the game-value view. Non-ok answers go to the failure events with the
 * server's msg; with a LifecycleOwner nothing is delivered after it is destroyed. The calls go out
 * one after another, so their answers come back in the order they were asked.
 */
class GVPresenter @JvmOverloads constructor(
    private val view: GameValueCallback,
    lifecycleOwner: LifecycleOwner? = null
) : GameValuePresenterContract {

    /**
     * Holds every subscription so that ON_DESTROY can cancel all in-flight requests at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only ON_DESTROY sets this, and nothing resets it. request checks it both before subscribing
     * and again when an answer arrives.
     */
    private var destroyed = false

    init {
        // Without an owner nothing ever sets destroyed, so callbacks keep arriving for as long as
        // the requests run.
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed = true
                disposables.clear()
            }
        })
        // Hands this presenter to the view during construction, so the view can call back into it.
        view.setPresenter(this)
    }

    override fun startGame(code: String, ext: String?) {
        request(api()?.startGame(HttpManager.jsonBody(body(code, ext))),
            { view.onGameStartSuccess(code, it) }, { _, msg -> view.onGameStartFailure(msg) })
    }

    override fun finishGame(code: String, ext: String?) {
        request(api()?.finishGame(HttpManager.jsonBody(body(code, ext))),
            { view.onGameFinishSuccess(code, it) }, { err, msg -> view.onGameFinishFailure(code, err, msg) })
    }

    override fun reportAdState(code: String, state: Int, adType: String) {
        // Uses the game body plus the ad fields. state == 1 is passed back to both callbacks as
        // playAdSuccess.
        val json = body(code, null).put("state", state).put("adType", adType)
        request(api()?.reportAdState(HttpManager.jsonBody(json)),
            { view.onAdStateSuccess(code, state == 1) }, { _, msg -> view.onAdStateFailure(msg, state == 1) })
    }

    override fun reportEcpm(ecpm: Float) {
        // Unlike the game calls, this body carries only the ecpm and none of the game fields.
        val json = JSONObject().put("ecpm", ecpm.toDouble())
        request(api()?.reportEcpm(HttpManager.jsonBody(json)),
            { view.onReportEcpmSuccess() }, { _, msg -> view.onReportEcpmFailure(msg) })
    }

    /**
     * If HttpManager has no instance, this returns null, and request then drops the call without
     * any callback.
     */
    private fun api(): GameValueApi? = HttpManager.getInstance()?.create(GameValueApi::class.java)

    private fun <T : BaseResult> request(call: Observable<T>?, ok: (T) -> Unit, fail: (Int?, String?) -> Unit) {
        if (call == null || destroyed) return
        disposables.add(call.subscribeOn(serial).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (destroyed) return@subscribe
            if (it.isResultOk) ok(it) else fail(it.code, it.msg)
        }, {
            // A stream error has no server code, so the failure gets null and the exception's
            // message.
            if (!destroyed) fail(null, it.message)
        }))
    }

    /** The request body every game call carries (as InviteCodePresenter builds it); ext goes along as a JSON string. */
    private fun body(code: String, ext: String?): JSONObject {
        val json = JSONObject()
        json.put("gameCode", code)
        json.put("cachedInterstitial", 1)
        json.put("cachedVideo", 1)
        json.put("cachedNative", 1)
        json.put("timestamp", System.currentTimeMillis())
        val bizAction = JSONObject()
        bizAction.put("productversionname", AppInfoUtils.getVersionName())
        bizAction.put("productversioncode", AppInfoUtils.getVersionCode())
        bizAction.put("channel", MoneySdk.getChannel())
        json.put("bizAction", bizAction)
        if (ext != null) json.put("ext", ext)
        return json
    }

    companion object {
        /**
         * One thread is shared by all presenters, so requests from any of them run strictly one at
         * a time.
         */
        private val serial = Schedulers.from(Executors.newSingleThreadExecutor())
    }
}
