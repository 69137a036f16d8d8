/*
 * Six scene kinds, declared in a fixed order that sets their ordinals.
 */
package app.monitor

enum class SceneType {
    WIFI, HOME, UNLOCK_SCREEN, LOCK_SCREEN, CUSTOM, TIMING
}
