/*
 * Collects five style groups (labels, reserve, titles, headlines and bodies) together with a
 * material3 Typography into one value. The Typography is not passed in; each instance creates its
 * own default one. Equality, hashing and toString check it first, then the five groups in
 * constructor order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.material3.Typography;

import kotlin.jvm.internal.Intrinsics;

public final class MobileTypography {
    public final Bodies bodies;
    public final Headlines headlines;
    public final Labels labels;
    /**
     * Built with Typography's default constructor for each instance, so whether two
     * MobileTypography values compare equal also depends on Typography.equals for two separately
     * created default instances.
     */
    public final Typography materialType = new Typography();
    public final Reserve reserve;
    public final Titles titles;

    public MobileTypography(Labels labels, Reserve reserve, Titles titles, Headlines headlines, Bodies bodies) {
        this.labels = labels;
        this.reserve = reserve;
        this.titles = titles;
        this.headlines = headlines;
        this.bodies = bodies;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileTypography)) {
            return false;
        }
        MobileTypography mobileTypography = (MobileTypography) obj;
        return Intrinsics.areEqual(this.materialType, mobileTypography.materialType) && Intrinsics.areEqual(this.labels, mobileTypography.labels) && Intrinsics.areEqual(this.reserve, mobileTypography.reserve) && Intrinsics.areEqual(this.titles, mobileTypography.titles) && Intrinsics.areEqual(this.headlines, mobileTypography.headlines) && Intrinsics.areEqual(this.bodies, mobileTypography.bodies);
    }

    public final int hashCode() {
        // Folds materialType, labels, reserve, titles, headlines and bodies with the usual
        // multiply-by-31 chain, calling hashCode on each, so every group must be non-null.
        return this.bodies.hashCode() + ((this.headlines.hashCode() + ((this.titles.hashCode() + ((this.reserve.hashCode() + ((this.labels.hashCode() + (this.materialType.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "MobileTypography(materialType=" + this.materialType + ", labels=" + this.labels + ", reserve=" + this.reserve + ", titles=" + this.titles + ", headlines=" + this.headlines + ", bodies=" + this.bodies + ")";
    }
}
