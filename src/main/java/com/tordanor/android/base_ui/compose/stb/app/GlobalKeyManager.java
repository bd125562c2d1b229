/*
 * Holds the callbacks for key handling: onKeyListener is required and null-checked, uiBlocked is
 * stored without a check and may be null, and uniqueKeyListener is the only field callers can
 * reassign after construction.
 */
package com.tordanor.android.base_ui.compose.stb.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KFunction;

public final class GlobalKeyManager {
    public final Function1 onKeyListener;
    public final KFunction uiBlocked;
    public Function1 uniqueKeyListener;

    public GlobalKeyManager(Function1 onKeyListener, KFunction uiBlocked) {
        Intrinsics.checkNotNullParameter(onKeyListener, "onKeyListener");
        this.onKeyListener = onKeyListener;
        this.uiBlocked = uiBlocked;
    }
}
