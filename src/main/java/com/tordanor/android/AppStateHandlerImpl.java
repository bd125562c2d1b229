/*
 * Holds the active profile name in a state flow that starts as an empty string.
 * setNewActiveProfileName replaces the value, and linkActiveProfileName hands out a read-only
 * view, so collectors get the current name at once and then every later change.
 */
package com.tordanor.android;

import com.tordanor.android.base_core.domain.AppStateHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppStateHandlerImpl implements AppStateHandler {

    public final MutableStateFlow _profileNameState = StateFlowKt.MutableStateFlow("");
    public final StateFlow profileNameState = FlowKt.asStateFlow(_profileNameState);

    @Override
    public final void setNewActiveProfileName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Because this is a StateFlow, setting the same name again emits nothing new to
        // collectors.
        _profileNameState.setValue(name);
    }

    @Override
    public final StateFlow linkActiveProfileName() {
        return profileNameState;
    }
}
