/*
 * EpgAction describing a selection. It records the selected source data type, a sub-selected
 * entity, the action to perform and the navigation target. All four fields may be null, and all
 * four take part in equality and hashing.
 */
package com.tordanor.android.my_list_core;

import com.tordanor.android.base_core.domain.Action;
import com.tordanor.android.base_core.domain.BaseAction;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class MyListAction$SelectAction extends EpgAction {
    public final Action action;
    public final BaseNameEntity subSelected;
    /**
     * equals compares this field with == rather than areEqual, so two selections are equal only
     * when they hold the very same NavigationItems object.
     */
    public final NavigationItems to;
    public final SourceDataType type;

    /**
     * Accepts a BaseAction but stores it in an Action field, so any BaseAction passed in must also
     * be an Action. No argument is null-checked.
     */
    public MyListAction$SelectAction(SourceDataType sourceDataType, BaseNameEntity baseNameEntity, BaseAction baseAction, NavigationItems navigationItems) {
        // Passes the same constructor value, 3, as InitialAction.
        super(3);
        this.type = sourceDataType;
        this.subSelected = baseNameEntity;
        this.action = baseAction;
        this.to = navigationItems;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyListAction$SelectAction)) {
            return false;
        }
        MyListAction$SelectAction myListAction$SelectAction = (MyListAction$SelectAction) obj;
        if (!Intrinsics.areEqual(this.type, myListAction$SelectAction.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subSelected, myListAction$SelectAction.subSelected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, myListAction$SelectAction.action)) {
            return false;
        }
        return this.to == myListAction$SelectAction.to;
    }

    /**
     * Folds the fields as ((type*31 + subSelected)*31 + action)*31 + to, with nulls counting as 0.
     * For example, if only `to` hashes to 7 and the rest are null, the result is 7.
     */
    public final int hashCode() {
        SourceDataType sourceDataType = this.type;
        int hashCode = (sourceDataType == null ? 0 : sourceDataType.hashCode()) * 31;
        BaseNameEntity baseNameEntity = this.subSelected;
        int hashCode2 = (hashCode + (baseNameEntity == null ? 0 : baseNameEntity.hashCode())) * 31;
        Action action = this.action;
        int hashCode3 = (hashCode2 + (action == null ? 0 : action.hashCode())) * 31;
        NavigationItems navigationItems = this.to;
        return hashCode3 + (navigationItems != null ? navigationItems.hashCode() : 0);
    }
}
