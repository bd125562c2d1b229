/*
 * Action whose orderedRows list is fixed at null, so any two instances compare equal and every
 * instance hashes to 0.
 */
package com.tordanor.android.mainscreen_core;

import com.tordanor.android.epg_core.entity.EpgAction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenAction$InitialAction extends EpgAction {
    public final List orderedRows = null;

    public MainScreenAction$InitialAction() {
        super(2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenAction$InitialAction)) {
            return false;
        }
        MainScreenAction$InitialAction action = (MainScreenAction$InitialAction) obj;
        return Intrinsics.areEqual(this.orderedRows, action.orderedRows);
    }

    @Override
    public final int hashCode() {
        List list = this.orderedRows;
        // A null list hashes to 0, matching equals, where areEqual counts two nulls as equal.
        return list == null ? 0 : list.hashCode();
    }
}
