/*
 * UI state variant of MainScreenUiStateMain holding one entity together with its list of partner
 * products. Both fields are nullable and both take part in equality, hashing and toString.
 */
package com.tordanor.android.mainscreen_ui.presentation.common;

import com.tordanor.android.base_core.domain.BaseNameEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenUiStateMain$PartnerProductDetails extends MainScreenUiStateMain {
    public final BaseNameEntity item;
    public final List partnersProductList;

    /**
     * Performs no null checks, so either argument may be null. equals and hashCode handle that
     * case explicitly.
     */
    public MainScreenUiStateMain$PartnerProductDetails(BaseNameEntity baseNameEntity, List list) {
        this.item = baseNameEntity;
        this.partnersProductList = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenUiStateMain$PartnerProductDetails)) {
            return false;
        }
        MainScreenUiStateMain$PartnerProductDetails mainScreenUiStateMain$PartnerProductDetails = (MainScreenUiStateMain$PartnerProductDetails) obj;
        if (!Intrinsics.areEqual(this.item, mainScreenUiStateMain$PartnerProductDetails.item)) {
            return false;
        }
        return Intrinsics.areEqual(this.partnersProductList, mainScreenUiStateMain$PartnerProductDetails.partnersProductList);
    }

    /**
     * Computes item*31 + list, with null fields counting as 0, so an instance with both fields
     * null hashes to 0.
     */
    public final int hashCode() {
        BaseNameEntity baseNameEntity = this.item;
        int hashCode = (baseNameEntity == null ? 0 : baseNameEntity.hashCode()) * 31;
        List list = this.partnersProductList;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    public final String toString() {
        return "PartnerProductDetails(item=" + this.item + ", partnersProductList=" + this.partnersProductList + ")";
    }
}
