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

    override fun onAdClicked(s: String?, ad: Ad?) {
    }

    override fun onAdRewarded(s: String?, ad: Ad?) {
    }

    /**
     * Only the loading indicator closes here; the pass dialog stays until the ad closes.
     */
    override fun onAdShow(s: String?, ad: Ad?) {
        loadingDialog.dismiss()
    }

    /**
     * A failed show reports false, then closes both dialogs, the same order as onAdClosed.
     */
    override fun onAdShowFailure(s: String?, ad: Ad?) {
        idiomPassDialog.onIdiomPassDialogListener?.onResult(type,false)
        loadingDialog.dismiss()
        idiomPassDialog.dismiss()
    }

    override fun onNative(s: String?, view: View?, ad: Ad?) {
    }

    override fun onAdClosed(s: String?, isRewarded: Boolean, ad: Ad?) {
        idiomPassDialog.onIdiomPassDialogListener?.onResult(type,isRewarded)
        loadingDialog.dismiss()
        idiomPassDialog.dismiss()
    }
}
