/*
 * Every call to getEvent throws NullPointerException, because it executes throw null.
 */
package com.lanvelia.event;

public final class EventHolder {
    public final Event getEvent() {
        throw null;
    }
}
