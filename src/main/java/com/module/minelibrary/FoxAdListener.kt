package com.module.minelibrary

import com.mediamain.android.view.FoxCustomerTm
import com.mediamain.android.view.interfaces.FoxNsTmListener

/**
 * Listener of the mine tab's customer-ad holder. No ad is requested through it, so it has nothing
 * to hear.
 */
class FoxAdListener(foxTm: FoxCustomerTm) : FoxNsTmListener
