package com.lanvelia.global.manager

import com.lanvelia.stat.StatManager

/** Records where the user left the app with the Home key. */
object HomeKeyRecorder {
    fun record(scene: String) {
        StatManager.getInstance().onEvent(scene, "")
    }
}
