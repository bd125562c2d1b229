/*
 * Sets the active profile name and exposes it as a StateFlow.
 */
package com.tordanor.android.base_core.domain;

import kotlinx.coroutines.flow.StateFlow;

public interface AppStateHandler {
    void setNewActiveProfileName(String name);

    StateFlow linkActiveProfileName();
}
