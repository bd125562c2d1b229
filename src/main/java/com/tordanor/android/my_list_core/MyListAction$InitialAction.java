/*
 * Parameterless initial action of EpgAction type. Its only field is fixed at null, so every
 * instance is interchangeable with every other.
 */
package com.tordanor.android.my_list_core;

import com.tordanor.android.epg_core.entity.EpgAction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyListAction$InitialAction extends EpgAction {
    /**
     * Final and initialised to null, so equals is true between any two instances and hashCode is
     * always 0.
     */
    public final List orderedData = null;

    public MyListAction$InitialAction() {
        // Passes 3 to the EpgAction constructor, the same value that SelectAction passes.
        super(3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyListAction$InitialAction)) {
            return false;
        }
        return Intrinsics.areEqual(this.orderedData, ((MyListAction$InitialAction) obj).orderedData);
    }

    public final int hashCode() {
        List list = this.orderedData;
        return list == null ? 0 : list.hashCode();
    }
}
