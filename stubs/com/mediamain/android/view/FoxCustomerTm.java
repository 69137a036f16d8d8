// Stand-in for the ad SDK (Tuia Fox, com.mediamain): customer-ad holder. No ad network, so it never
// requests an ad and its listener hears nothing.
package com.mediamain.android.view;

import android.app.Activity;

import com.mediamain.android.view.interfaces.FoxNsTmListener;

public class FoxCustomerTm {
    public FoxCustomerTm(Activity activity) {
    }

    public void setAdListener(FoxNsTmListener listener) {
    }

    public void destroy() {
    }
}
