/*
 * Receives the results of three invite operations: loading invite awards, loading the user's
 * invite info and submitting an invite code. Each operation has a success callback with a result
 * and a failure callback with a message.
 */
package com.module.gamevaluelibrary.invite;

import com.module.gamevaluelibrary.data.InviteCodeResult;
import com.module.gamevaluelibrary.data.UserInviteInfoResult;

public interface InviteCallback {
    void onLoadInviteAwardsSuccess(InviteCodeResult inviteCodeResult);

    void onLoadInviteInfoSuccess(UserInviteInfoResult userInviteInfoResult);

    void setPresenter(InviteCodePresenterContract inviteCodePresenterContract);

    void onInputInviteCodeSuccess(InviteCodeResult inviteCodeResult);

    void onLoadInviteAwardsFailure(String message);

    void onLoadInviteInfoFailure(String message);

    void onInputInviteCodeFailure(String message);
}
