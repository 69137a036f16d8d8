/*
 * The answer type of getUserInviteInfo, with no fields beyond those of BaseResult.
 */
package com.module.gamevaluelibrary.data;

import com.lanvelia.data.BaseResult;

public class UserInviteInfoResult extends BaseResult {
}
