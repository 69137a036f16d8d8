package com.lanvelia.ad;

// Ordinal lookup tables used by switches over AdSwitchType.
public final class AdSwitchOrdinalMap {
    /**
     * Maps an AdSwitchType ordinal to a case number for a switch. Any type not set here stays 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$lanvelia$ad$AdSwitchType = new int[AdSwitchType.values().length];
    public static final int[] $SwitchMap$com$lanvelia$ad$AdSwitchType$;

    static {
        $SwitchMap$com$lanvelia$ad$AdSwitchType[AdSwitchType.AD.ordinal()] = 1;
        // This second table numbers AD_TOAST_SWITCH as 1 and ENVELOPE2_SWITCH as 2.
        $SwitchMap$com$lanvelia$ad$AdSwitchType$ = new int[AdSwitchType.values().length];
        $SwitchMap$com$lanvelia$ad$AdSwitchType$[AdSwitchType.AD_TOAST_SWITCH.ordinal()] = 1;
        $SwitchMap$com$lanvelia$ad$AdSwitchType$[AdSwitchType.ENVELOPE2_SWITCH.ordinal()] = 2;
    }
}
