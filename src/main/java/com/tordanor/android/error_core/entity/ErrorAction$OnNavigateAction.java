/*
 * A navigation action that carries one NavigationItems target and takes its equality and hash from
 * that target alone.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorAction$OnNavigateAction extends EpgAction {
    public final NavigationItems navItem;

    public ErrorAction$OnNavigateAction(NavigationItems navItem) {
        super(1);
        Intrinsics.checkNotNullParameter(navItem, "navItem");
        this.navItem = navItem;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // navItem is compared with ==, so two actions are equal only when they hold the same
        // NavigationItems instance.
        return (other instanceof ErrorAction$OnNavigateAction) && this.navItem == ((ErrorAction$OnNavigateAction) other).navItem;
    }

    @Override
    public final int hashCode() {
        return this.navItem.hashCode();
    }
}
