/*
 * Action carrying a required SettingsDomainState along with a navigation target and a navigate
 * flag. equals checks all three fields, and hashCode folds them together in a fixed order.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.epg_core.entity.EpgAction;
import com.tordanor.android.settings_core.SettingsDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$UpdateModelAction extends EpgAction {
    public final NavigationItems backStateForStack;
    public final boolean isNeedNavigate;
    public final SettingsDomainState state;

    /**
     * This constructor always sets backStateForStack to null and isNeedNavigate to false, so
     * actions built through it differ only by state.
     */
    public SettingsAction$UpdateModelAction(SettingsDomainState state, int i) {
        super(4);
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.backStateForStack = null;
        this.isNeedNavigate = false;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$UpdateModelAction)) {
            return false;
        }
        SettingsAction$UpdateModelAction action = (SettingsAction$UpdateModelAction) other;
        if (!Intrinsics.areEqual(this.state, action.state)) {
            return false;
        }
        // NavigationItems are compared by reference with ==, so two nulls match.
        if (this.backStateForStack != action.backStateForStack) {
            return false;
        }
        return this.isNeedNavigate == action.isNeedNavigate;
    }

    public final int hashCode() {
        // Example: a state hash of 1, a null back state and false give ((31+0)*31)+1237 = 2198.
        int hash = this.state.hashCode() * 31;
        NavigationItems navigationItems = this.backStateForStack;
        return ((hash + (navigationItems == null ? 0 : navigationItems.hashCode())) * 31) + (this.isNeedNavigate ? 1231 : 1237);
    }
}
