/*
 * The scene values given to SceneHelper's tracker; splash is the only one.
 */
package com.lanvelia.global

enum class SceneType {
    APP_SPLASH
}
