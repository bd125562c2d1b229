/*
 * Value-style action describing a selection: a source data type, an optional selected sub-entity,
 * the action taken and a navigation target. Equality and hashing cover all four fields, and each
 * may be null because none is checked.
 */
package com.tordanor.android.mainscreen_core;

import com.tordanor.android.base_core.domain.Action;
import com.tordanor.android.base_core.domain.BaseAction;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenAction$SelectAction extends EpgAction {
    public final Action action;
    public final BaseNameEntity subSelected;
    public final NavigationItems to;
    public final SourceDataType type;

    /**
     * Takes a BaseAction but keeps it in a field typed Action; equals and hashCode then use
     * whatever that object's own methods do.
     */
    public MainScreenAction$SelectAction(SourceDataType sourceDataType, BaseNameEntity baseNameEntity, BaseAction baseAction, NavigationItems navigationItems) {
        super(2);
        this.type = sourceDataType;
        this.subSelected = baseNameEntity;
        this.action = baseAction;
        this.to = navigationItems;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenAction$SelectAction)) {
            return false;
        }
        MainScreenAction$SelectAction other = (MainScreenAction$SelectAction) obj;
        return Intrinsics.areEqual(this.type, other.type)
                && Intrinsics.areEqual(this.subSelected, other.subSelected)
                && Intrinsics.areEqual(this.action, other.action)
                && this.to == other.to;
    }

    @Override
    public final int hashCode() {
        SourceDataType sourceDataType = this.type;
        // Fields fold left with multiplier 31: for field hashes a, b, c, d the result is
        // ((a*31+b)*31+c)*31+d, with int overflow wrapping silently.
        int hashCode = (sourceDataType == null ? 0 : sourceDataType.hashCode()) * 31;
        BaseNameEntity baseNameEntity = this.subSelected;
        hashCode = (hashCode + (baseNameEntity == null ? 0 : baseNameEntity.hashCode())) * 31;
        Action baseAction = this.action;
        hashCode = (hashCode + (baseAction == null ? 0 : baseAction.hashCode())) * 31;
        NavigationItems navigationItems = this.to;
        return hashCode + (navigationItems == null ? 0 : navigationItems.hashCode());
    }
}
