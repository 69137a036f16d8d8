// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// the app's own com.synovan classes and the ad networks. No ad network.
package com.synovan;

public class TrackDispatcher {
    private static final TrackDispatcher INSTANCE = new TrackDispatcher();
    private MediationLib.AllAdTrackCallback callback;

    public static TrackDispatcher getInstance() {
        return INSTANCE;
    }

    public void setAllAdTrackCallback(MediationLib.AllAdTrackCallback callback) {
        this.callback = callback;
    }
}
