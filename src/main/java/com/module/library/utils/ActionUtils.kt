package com.module.library.utils

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvelia.task.TaskType
import com.module.boost.YXPageType
import org.greenrobot.eventbus.EventBus

/** App actions: events on EventBus.getDefault() and the jumps to the main screen. */
object ActionUtils {
    /** Main-screen extra: the YXPageType name of the page to show. */
    const val EXTRA_PAGE = "page"

    /** Main-screen extra: what to open there, "turntable" or "idiomGameBox". */
    const val EXTRA_OPEN = "open"

    const val OPEN_TURNTABLE = "turntable"

    private const val MAIN_PATH = "/main/main/MainActivity"

    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /** Asks for a task action; whoever handles TaskType events carries it out. */
    @JvmStatic
    fun perform(type: TaskType) = post(type)

    @JvmStatic
    fun jumpToMainPage(page: YXPageType) = jumpToMain(EXTRA_PAGE, page.name)

    @JvmStatic
    fun jumpToMainPageAndOpenTurntable() = jumpToMain(EXTRA_OPEN, OPEN_TURNTABLE)

    @JvmStatic
    fun jumpToMainPageAndOpenIdiomGameBox() = jumpToMain(EXTRA_OPEN, "idiomGameBox")

    /** CLEAR_TOP: a main screen already open is brought back to the top with the new extras. */
    private fun jumpToMain(key: String, value: String) {
        ARouter.getInstance().build(MAIN_PATH).withString(key, value)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
    }
}
