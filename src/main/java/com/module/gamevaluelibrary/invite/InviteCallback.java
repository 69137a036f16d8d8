package com.module.gamevaluelibrary.invite;

import com.module.gamevaluelibrary.data.InviteCodeResult;
import com.module.gamevaluelibrary.data.UserInviteInfoResult;

public interface InviteCallback {
    void onInviteCodeLoaded(InviteCodeResult inviteCodeResult);

    void onUserInviteInfoLoaded(UserInviteInfoResult userInviteInfoResult);

    void setProgressListener(InviteCodePresenterContract inviteCodePresenterContract);

    void onInviteCodeBound(InviteCodeResult inviteCodeResult);

    void onInviteCodeError(String message);

    void onUserInviteInfoError(String message);

    void onMessage(String message);
}
