package com.module.minelibrary

import com.mediamain.android.view.FoxCustomerTm
import com.mediamain.android.view.interfaces.FoxNsTmListener

/**
 * Listener of the mine tab's customer-ad holder. No ad is requested through it, so it only keeps
 * its holder for the ad callbacks' defaults.
 */
class FoxAdListener(private val foxTm: FoxCustomerTm) : FoxNsTmListener
