package com.lanvelia.global

/** Holds the scene the app was entered through. */
object SceneHelper {
    class Tracker {
        var scene: SceneType? = null
            private set

        fun setScene(type: SceneType) {
            scene = type
        }
    }

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker
}
