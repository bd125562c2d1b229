/*
 * Carries a request to reload the guide for a newly chosen category together with the paging key
 * to use. Both fields are final and are checked for null through ResultKt before they are
 * assigned. Value equality lets two requests with the same category and key compare equal.
 */
package com.tordanor.android.epg_core.entity;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;

import kotlin.ResultKt;

public final class EpgEvent$RefreshCategory extends EpgEvent {

    public final TvCategory newCategory;

    public final String pagingKey;

    public EpgEvent$RefreshCategory(TvCategory newCategory, String pagingKey) {
        // Passing 0 through the two-argument base constructor leaves classId at 0, so getNavItem
        // returns null for this event.
        super(0, 0);
        ResultKt.checkNotNullParameter(newCategory, "newCategory");
        ResultKt.checkNotNullParameter(pagingKey, "pagingKey");
        this.newCategory = newCategory;
        this.pagingKey = pagingKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEvent$RefreshCategory)) {
            return false;
        }
        EpgEvent$RefreshCategory that = (EpgEvent$RefreshCategory) other;
        if (!ResultKt.areEqual(this.newCategory, that.newCategory)) {
            return false;
        }
        if (!ResultKt.areEqual(this.pagingKey, that.pagingKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.newCategory.hashCode();
        // For example, a category hash of 2 and a key hash of 5 give 2 * 31 + 5 = 67.
        result = (result * 31) + this.pagingKey.hashCode();
        return result;
    }
}
