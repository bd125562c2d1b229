package com.tordanor.android;

import com.tordanor.android.base_core.domain.AppStateHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class AppStateHandlerImpl implements AppStateHandler {

    public StateFlowImpl _profileNameState;
    public StateFlowImpl profileNameState;

    @Override
    public final void setNewActiveProfileName(String name) {
        // A null name is rejected here, before any observer of the profile name flow can receive
        // it.
        Intrinsics.checkNotNullParameter(name, "name");
        // Observers of linkActiveProfileName get this value; setting the same name again emits
        // nothing new.
        _profileNameState.setValue(name);
    }

    @Override
    public final StateFlow linkActiveProfileName() {
        return profileNameState;
    }
}
