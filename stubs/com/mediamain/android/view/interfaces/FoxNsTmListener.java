// Stand-in for the ad SDK (Tuia Fox, com.mediamain): listener of a FoxCustomerTm. No ad network.
package com.mediamain.android.view.interfaces;

public interface FoxNsTmListener {
    default void onReceiveAd(String result) {
    }

    default void onFailedToReceiveAd(int code, String message) {
    }

    default void onAdActivityClose(String data) {
    }
}
