/*
 * Publishes the current AppState as a StateFlow. onStateChanged writes into a private mutable flow
 * that starts at null, and getAppState exposes that same flow read-only, so collectors see each
 * new state and must handle the initial null.
 */
package com.tordanor.android.base_core.domain.main_frame;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppStateManager {

    private final MutableStateFlow _appState = StateFlowKt.MutableStateFlow(null);
    private StateFlow appState = _appState;

    public final StateFlow getAppState() {
        return this.appState;
    }

    /**
     * Replaces the exposed flow. After this call getAppState returns the given flow, while
     * onStateChanged still writes only to the private one.
     */
    public final void setAppState(StateFlow appState) {
        Intrinsics.checkNotNullParameter(appState, "<set-?>");
        this.appState = appState;
    }

    public final void onStateChanged(AppState appState) {
        Intrinsics.checkNotNullParameter(appState, "appState");
        this._appState.setValue(appState);
    }
}
