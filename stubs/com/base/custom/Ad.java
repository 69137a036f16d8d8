// Stand-in for the ad SDK (com.base.custom): a loaded ad as the SDK hands it over. No ad network.
package com.base.custom;

import android.app.Activity;

public interface Ad {
    void destroy();

    void release();

    void report(Activity activity, int requestCode);

    Float getEcpm();

    int getInteractionType();

    String getAdType();
}
