/*
 * Maps each LiveEventStatus ordinal to a switch label, from 1 for LIVE to 4 for LIVE_SOON, so a
 * switch can branch on status; any other status keeps 0.
 */
package com.tordanor.android.live_events_ui.presentation.helpers;

import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;

public abstract class ContentHeaderHelperKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LiveEventStatus.values().length];
        // If the enum lacks a constant at run time, NoSuchFieldError is swallowed and that slot
        // stays 0.
        try {
            mapping[LiveEventStatus.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveEventStatus.SOON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveEventStatus.ENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LiveEventStatus.LIVE_SOON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
