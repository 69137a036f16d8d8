/*
 * A hook with no arguments, run when an event fires.
 */
package com.lanvelia.event.callback;

public interface EventCallback {
    void onCallback();
}
