package com.module.newidiomlibrary.guideview

/** Shape of the touch-through hole GuideFrameLayout cuts out of its mask. */
enum class GuideShape {
    Rectangle,
    Circle
}
