package com.module.homelibrary;

import com.module.homelibrary.view.HomePowerView;

// Ordinal lookup tables used by switches over HomePowerView.PowerMode.
public final class HomePowerSwitchMap {
    public static final int[] $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode = new int[HomePowerView.PowerMode.values().length];
    public static final int[] $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode$;

    static {
        $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode[HomePowerView.PowerMode.SAVING_MODE.ordinal()] = 1;
        $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode[HomePowerView.PowerMode.NORMAL_MODE.ordinal()] = 2;
        $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode$ = new int[HomePowerView.PowerMode.values().length];
        $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode$[HomePowerView.PowerMode.SAVING_MODE.ordinal()] = 1;
        $SwitchMap$com$module$homelibrary$view$HomePowerView$PowerMode$[HomePowerView.PowerMode.CHARGE_MODE.ordinal()] = 2;
    }
}
