package com.module.gamevaluelibrary.invite

/** The invite presenter; its view is InviteCallback. */
interface InviteCodePresenterContract {
    fun loadInviteInfo(gameCode: String)

    fun loadInviteAwards()

    fun inputInviteCode(inviteCode: String, gameCode: String)
}
