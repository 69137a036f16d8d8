// Stand-in for the ad SDK (Tuia Fox, com.mediamain): listener of a FoxCustomerTm. No ad network.
package com.mediamain.android.view.interfaces;

public interface FoxNsTmListener {
}
