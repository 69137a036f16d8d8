/*
 * Maps each PowerMode to a small case number for two separate switches.
 */
package com.module.homelibrary;

import com.module.homelibrary.view.HomePowerView;

// Ordinal lookup tables used by switches over HomePowerView.PowerMode.
public final class HomePowerSwitchMap {
    /**
     * Each table is sized by the number of constants and indexed by ordinal. A mode that is not
     * set stays at the int default of 0, so it matches neither case 1 nor case 2, as with
     * CHARGE_MODE here and NORMAL_MODE in the other table.
     */
    public static final int[] SAVING_AND_NORMAL_CASES = new int[HomePowerView.PowerMode.values().length];
    public static final int[] SAVING_AND_CHARGE_CASES;

    static {
        SAVING_AND_NORMAL_CASES[HomePowerView.PowerMode.SAVING_MODE.ordinal()] = 1;
        SAVING_AND_NORMAL_CASES[HomePowerView.PowerMode.NORMAL_MODE.ordinal()] = 2;
        SAVING_AND_CHARGE_CASES = new int[HomePowerView.PowerMode.values().length];
        SAVING_AND_CHARGE_CASES[HomePowerView.PowerMode.SAVING_MODE.ordinal()] = 1;
        SAVING_AND_CHARGE_CASES[HomePowerView.PowerMode.CHARGE_MODE.ordinal()] = 2;
    }
}
