/*
 * Broadcast receiver that runs a caller-supplied callback when the screen-off broadcast arrives;
 * other actions, or a missing callback, do nothing.
 */
package com.tordanor.android.ui_stb.mainframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ScreenOnOffReceiver extends BroadcastReceiver {
    /**
     * Public and mutable; while it is null, screen-off broadcasts are ignored.
     */
    public Function0 actionForScreenOffEvent;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is mapped to the empty string, which never matches ACTION_SCREEN_OFF.
        if (Intrinsics.areEqual(Intent.ACTION_SCREEN_OFF, action == null ? "" : action)) {
            Function0 screenOffAction = actionForScreenOffEvent;
            if (screenOffAction != null) {
                screenOffAction.invoke();
            }
        }
    }
}
