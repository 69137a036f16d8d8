/*
 * Every call to getCode throws NullPointerException, because it executes throw null.
 */
package com.lanvelia.event;

public final class EventCodes {
    public final int getCode() {
        throw null;
    }
}
