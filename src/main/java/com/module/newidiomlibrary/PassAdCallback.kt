/*
 * Listens for the multiplier ad started by IdiomPassDialog's type-2 click. A successful show only
 * removes the loading dialog. A failed show or a close reports the result to the pass dialog's
 * listener and then dismisses both dialogs.
 */
package com.module.newidiomlibrary

import android.view.View
import com.base.custom.Ad
import com.domestic.AdListener
import com.lanvelia.dialog.LoadingDialog

/**
 * 成语正确弹窗 | AdListener
 */
class PassAdCallback(private var loadingDialog: LoadingDialog, private var idiomPassDialog: IdiomPassDialog,private var type: Int) :
    AdListener() {

    override fun onAdClicked(adId: String?, ad: Ad?) {
    }

    override fun onAdRewarded(adId: String?, ad: Ad?) {
    }

    override fun onAdShow(adId: String?, ad: Ad?) {
        loadingDialog.dismiss()
    }

    override fun onAdShowFailure(adId: String?, ad: Ad?) {
        idiomPassDialog.onIdiomPassDialogListener?.onResult(type,false)
        loadingDialog.dismiss()
        idiomPassDialog.dismiss()
    }

    override fun onNative(adId: String?, view: View?, ad: Ad?) {
    }

    /**
     * The result passed on is the ad's isRewarded flag, so closing early reports false.
     */
    override fun onAdClosed(adId: String?, isRewarded: Boolean, ad: Ad?) {
        idiomPassDialog.onIdiomPassDialogListener?.onResult(type,isRewarded)
        loadingDialog.dismiss()
        idiomPassDialog.dismiss()
    }
}
