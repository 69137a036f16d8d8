package com.module.gamevaluelibrary.data

/** The new-user red packet: taken or not, and its coins. */
class GameOtherConfig {
    var isTake: Boolean = false
    var award: Award? = null

    class Award {
        var amount: Int? = null
    }
}
