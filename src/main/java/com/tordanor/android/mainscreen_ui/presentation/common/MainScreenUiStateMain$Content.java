/*
 * UI state variant of MainScreenUiStateMain that carries the content list to show, plus an
 * optional selected source type and an optional sub-item. Equality and hashing cover all three
 * fields, and only the list is required.
 */
package com.tordanor.android.mainscreen_ui.presentation.common;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenUiStateMain$Content extends MainScreenUiStateMain {
    public final List data;
    public final SourceDataType selectedType;
    public final BaseNameEntity subItem;

    public MainScreenUiStateMain$Content(List list, SourceDataType sourceDataType, BaseNameEntity baseNameEntity) {
        super();
        // Rejects a null list at construction by throwing, which is what lets hashCode call
        // data.hashCode() without a guard.
        Intrinsics.checkNotNullParameter(list, "data");
        this.data = list;
        this.selectedType = sourceDataType;
        this.subItem = baseNameEntity;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenUiStateMain$Content)) {
            return false;
        }
        MainScreenUiStateMain$Content mainScreenUiStateMain$Content = (MainScreenUiStateMain$Content) obj;
        if (!Intrinsics.areEqual(this.data, mainScreenUiStateMain$Content.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedType, mainScreenUiStateMain$Content.selectedType)) {
            return false;
        }
        return Intrinsics.areEqual(this.subItem, mainScreenUiStateMain$Content.subItem);
    }

    /**
     * Computes (data*31 + type)*31 + subItem, with a null selectedType or subItem counting as 0.
     * For example, a data hash of 1 with both optional fields null gives (1*31+0)*31+0 = 961.
     */
    public final int hashCode() {
        int hashCode = this.data.hashCode() * 31;
        SourceDataType sourceDataType = this.selectedType;
        int hashCode2 = (hashCode + (sourceDataType == null ? 0 : sourceDataType.hashCode())) * 31;
        BaseNameEntity baseNameEntity = this.subItem;
        return hashCode2 + (baseNameEntity != null ? baseNameEntity.hashCode() : 0);
    }

    public final String toString() {
        return "Content(data=" + this.data + ", selectedType=" + this.selectedType + ", subItem=" + this.subItem + ")";
    }
}
