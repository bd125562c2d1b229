/*
 * A value pairing a non-null persistent list of catchups with a category id. Two instances are
 * equal only when the lists are equal and the ids match.
 */
package com.tordanor.android.catchup_core.entity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class CatchupsDto {
    public final PersistentList persistentList;
    public final int categoryId;

    public CatchupsDto(PersistentList persistentList, int categoryId) {
        Intrinsics.checkNotNullParameter(persistentList, "persistentList");
        this.persistentList = persistentList;
        this.categoryId = categoryId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof CatchupsDto) && Intrinsics.areEqual(persistentList, ((CatchupsDto) other).persistentList) && categoryId == ((CatchupsDto) other).categoryId) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        PersistentList list = this.persistentList;
        // The null branch cannot occur for constructed instances because the constructor rejects a
        // null list.
        int result = list != null ? list.hashCode() : 0;
        result *= 31;
        // A list hash of 10 with categoryId 4 gives 10 * 31 + 4 = 314; larger values wrap around
        // in int arithmetic without error.
        return result + categoryId;
    }

    @Override
    public String toString() {
        return "CatchupsDto(persistentList=" + this.persistentList + ", categoryId=" + this.categoryId + ")";
    }
}
