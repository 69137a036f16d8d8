/*
 * Receives battery callbacks: a text snapshot of all readings, charge-state and integer level
 * changes, and error messages.
 */
package com.module.checkbatterylibrary.contract;

public interface BatteryCheckListener {

    void onBatteryInfo(String level, String status, String health, String plugged, String technology, String temperature);

    void onChargeStateChanged(String isCharging, boolean isPlin);

    void onLevelChanged(int level);

    void onBatteryError(String errorMsg);
}
