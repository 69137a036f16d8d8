package com.module.homelibrary.task

import com.lanvelia.flow.BaseTaskNode

/**
 * Last node of the home start-up flow, the invite-code prompt. It is given no host, so it shows
 * nothing itself: the home tab offers the code entry (inputInviteCodeIv) and loads the invite info
 * from the clipboard. The node completes at once so the flow ends.
 */
class InviteCodeShowTask : BaseTaskNode() {

    override fun onEnter(): Boolean = true

    override fun execute() {
        next()
    }
}
