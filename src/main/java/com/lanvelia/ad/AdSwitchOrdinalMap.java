/*
 * Both arrays are sized by the enum and indexed by ordinal(). AD gives 1 in the first array,
 * AD_TOAST_SWITCH gives 1 and ENVELOPE2_SWITCH gives 2 in the second, and every other constant
 * gives 0.
 */
package com.lanvelia.ad;

// Ordinal lookup tables used by switches over AdSwitchType.
public final class AdSwitchOrdinalMap {
    public static final int[] AD_CASES = new int[AdSwitchType.values().length];
    public static final int[] TOAST_AND_ENVELOPE_CASES;

    static {
        AD_CASES[AdSwitchType.AD.ordinal()] = 1;
        TOAST_AND_ENVELOPE_CASES = new int[AdSwitchType.values().length];
        TOAST_AND_ENVELOPE_CASES[AdSwitchType.AD_TOAST_SWITCH.ordinal()] = 1;
        TOAST_AND_ENVELOPE_CASES[AdSwitchType.ENVELOPE2_SWITCH.ordinal()] = 2;
    }
}
