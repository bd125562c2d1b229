/*
 * Main-screen UI state with final fields for row data, the selected source type, an optional
 * selected sub-item and a partner product list. Any field may be null, and equals, hashCode and
 * toString each cover all four, so models built from equal values compare equal.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenUiModel {
    public final List data;
    public final SourceDataType selectedType;
    public final BaseNameEntity subItem;
    public final List partnersProductList;

    /**
     * No argument is checked or copied: the lists are stored as given, so later changes the caller
     * makes to them would show through this model.
     */
    public MainScreenUiModel(List data, SourceDataType selectedType, BaseNameEntity subItem, List partnersProductList) {
        this.data = data;
        this.selectedType = selectedType;
        this.subItem = subItem;
        this.partnersProductList = partnersProductList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenUiModel)) {
            return false;
        }
        MainScreenUiModel model = (MainScreenUiModel) obj;
        return Intrinsics.areEqual(this.data, model.data)
                && Intrinsics.areEqual(this.selectedType, model.selectedType)
                && Intrinsics.areEqual(this.subItem, model.subItem)
                && Intrinsics.areEqual(this.partnersProductList, model.partnersProductList);
    }

    @Override
    public final int hashCode() {
        // Null fields contribute 0, e.g. field hashes 1, 0, 0, 2 fold to ((1*31+0)*31+0)*31+2 =
        // 29793.
        int hashCode = (this.data == null ? 0 : this.data.hashCode()) * 31;
        hashCode = (hashCode + (this.selectedType == null ? 0 : this.selectedType.hashCode())) * 31;
        hashCode = (hashCode + (this.subItem == null ? 0 : this.subItem.hashCode())) * 31;
        return hashCode + (this.partnersProductList == null ? 0 : this.partnersProductList.hashCode());
    }

    @Override
    public final String toString() {
        return "MainScreenUiModel(data=" + this.data + ", selectedType=" + this.selectedType + ", subItem=" + this.subItem + ", partnersProductList=" + this.partnersProductList + ")";
    }
}
