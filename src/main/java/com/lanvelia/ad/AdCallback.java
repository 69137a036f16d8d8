package com.lanvelia.ad;

import com.domestic.AdListenerAdapter;

/**
 * The app's ad callback: every SDK callback with an empty body, for callers that only need the ad
 * shown.
 */
public class AdCallback extends AdListenerAdapter {
}
