/*
 * Holds four int constants, one per view id name, which other code reads as fixed view resource
 * identifiers.
 */
package com.gyf.immersionbar;

public final class R$id {
    public static final int action_bar_container = 2131230794;
    public static final int immersion_fits_layout_overlap = 2131231491;
    public static final int immersion_navigation_bar_view = 2131231492;
    public static final int immersion_status_bar_view = 2131231493;
}
