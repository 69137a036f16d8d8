/*
 * A plain mutable holder for the highlighted target's size, position, radius, padding and shape.
 */
package com.module.newidiomlibrary.guideview

class ViewInfo {

    var width: Int = 0
    var height: Int = 0
    var left: Int = 0
    var top: Int = 0
    var radius: Float = 0f
    var padding: Int = 0
    var shape: GuideShape = GuideShape.Rectangle

}
