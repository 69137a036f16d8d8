/*
 * Callback with one no-argument method that signals completion and carries no result.
 */
package com.lanvelia.basic;

public interface TaskCallback {
    void onComplete();
}
