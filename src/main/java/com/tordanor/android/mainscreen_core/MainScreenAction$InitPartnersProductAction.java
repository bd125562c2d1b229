/*
 * Value-style action pairing a source data type with an optional selected sub-entity. Equality and
 * hashing depend on these two fields alone, and either field may be null since the constructor
 * checks neither.
 */
package com.tordanor.android.mainscreen_core;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenAction$InitPartnersProductAction extends EpgAction {
    public final SourceDataType type;
    public final BaseNameEntity subSelected;

    public MainScreenAction$InitPartnersProductAction(SourceDataType sourceDataType, BaseNameEntity baseNameEntity) {
        super(2);
        this.type = sourceDataType;
        this.subSelected = baseNameEntity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenAction$InitPartnersProductAction)) {
            return false;
        }
        MainScreenAction$InitPartnersProductAction action = (MainScreenAction$InitPartnersProductAction) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two actions whose fields are both null
        // compare equal.
        return Intrinsics.areEqual(this.type, action.type) && Intrinsics.areEqual(this.subSelected, action.subSelected);
    }

    @Override
    public final int hashCode() {
        SourceDataType sourceDataType = this.type;
        // A null field contributes 0 and the first hash is scaled by 31, e.g. a type hash of 5
        // with a null sub-entity gives 5*31+0 = 155.
        int hashCode = (sourceDataType == null ? 0 : sourceDataType.hashCode()) * 31;
        BaseNameEntity baseNameEntity = this.subSelected;
        return hashCode + (baseNameEntity == null ? 0 : baseNameEntity.hashCode());
    }
}
