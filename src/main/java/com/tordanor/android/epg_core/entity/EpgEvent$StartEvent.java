/*
 * Starts the guide with an initial list of categories and a paging key, both null-checked through
 * ResultKt and kept as final fields. Equality and hashing use both fields, so the list's own
 * equals and hashCode decide whether two start events match.
 */
package com.tordanor.android.epg_core.entity;

import java.util.List;

import kotlin.ResultKt;

public final class EpgEvent$StartEvent extends EpgEvent {

    /**
     * Raw List: the element type is not fixed here, and the list is stored by reference, so later
     * changes to it affect equals and hashCode.
     */
    public final List categories;

    public final String pagingKey;

    public EpgEvent$StartEvent(List categories, String pagingKey) {
        super(0, 0);
        ResultKt.checkNotNullParameter(categories, "categories");
        ResultKt.checkNotNullParameter(pagingKey, "pagingKey");
        this.categories = categories;
        this.pagingKey = pagingKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEvent$StartEvent)) {
            return false;
        }
        EpgEvent$StartEvent that = (EpgEvent$StartEvent) other;
        if (!ResultKt.areEqual(this.categories, that.categories)) {
            return false;
        }
        if (!ResultKt.areEqual(this.pagingKey, that.pagingKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.categories.hashCode();
        result = (result * 31) + this.pagingKey.hashCode();
        return result;
    }
}
