package com.lanvelia.global

/** The scene the app was entered through; nothing in the app reads it back. */
object SceneHelper {
    class Tracker {
        fun setScene(type: SceneType) {
        }
    }

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker
}
