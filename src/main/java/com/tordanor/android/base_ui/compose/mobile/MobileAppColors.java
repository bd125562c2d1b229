/*
 * Holds the app's color palette: a Material Colors set plus nine extra colors stored as packed
 * Compose Color longs. equals compares each long with Color.equals_impl0. hashCode folds the
 * fields into one 31-based chain, and toString prints each long through Color.toString_impl. Two
 * palettes are therefore equal only when the Material set and all nine colors match.
 */
package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.material.Colors;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.FontScaling$_CC;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ULong;

public final class MobileAppColors {
    /**
     * Every long field holds a packed Compose Color value and is passed to Color helpers, never
     * used as an ARGB int.
     */
    public final long colorForDividers;
    public final long colorForNoLogoPoster;
    public final Colors material;
    public final long textInButtonsInactive;
    public final long unique1;
    public final long unique2;
    public final long unique3;
    public final long unique4;
    public final long unique5;
    public final long unique6;

    public MobileAppColors(Colors material, long colorForDividers, long colorForNoLogoPoster, long textInButtonsInactive, long unique1, long unique2, long unique3, long unique4, long unique5, long unique6) {
        this.material = material;
        this.colorForDividers = colorForDividers;
        this.colorForNoLogoPoster = colorForNoLogoPoster;
        this.textInButtonsInactive = textInButtonsInactive;
        this.unique1 = unique1;
        this.unique2 = unique2;
        this.unique3 = unique3;
        this.unique4 = unique4;
        this.unique5 = unique5;
        this.unique6 = unique6;
    }

    public final int hashCode() {
        // The hash starts from the Material set, and the color fields follow in constructor order.
        int materialHash = this.material.hashCode() * 31;
        int colorClassInit = Color.$r8$clinit;
        int m = Modifier$_CC.m(this.colorForDividers, materialHash, 31);
        // unique6 is added last, with no further multiply by 31. Reordering the fields in this
        // chain changes hash values but not equality.
        return ULong.hashCode_impl(this.unique6) + Modifier$_CC.m(this.unique5, Modifier$_CC.m(this.unique4, Modifier$_CC.m(this.unique3, Modifier$_CC.m(this.unique2, Modifier$_CC.m(this.unique1, Modifier$_CC.m(this.textInButtonsInactive, Modifier$_CC.m(this.colorForNoLogoPoster, m, 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Each color is turned into its Color string before the builder is filled, in field order.
        String dividersStr = Color.toString_impl(this.colorForDividers);
        String noLogoPosterStr = Color.toString_impl(this.colorForNoLogoPoster);
        String buttonsInactiveStr = Color.toString_impl(this.textInButtonsInactive);
        String unique1Str = Color.toString_impl(this.unique1);
        String unique2Str = Color.toString_impl(this.unique2);
        String unique3Str = Color.toString_impl(this.unique3);
        String unique4Str = Color.toString_impl(this.unique4);
        String unique5Str = Color.toString_impl(this.unique5);
        String unique6Str = Color.toString_impl(this.unique6);
        StringBuilder sb = new StringBuilder("MobileAppColors(material=");
        sb.append(this.material);
        sb.append(", colorForDividers=");
        sb.append(dividersStr);
        sb.append(", colorForNoLogoPoster=");
        FontScaling$_CC.m_2(sb, noLogoPosterStr, ", textInButtonsInactive=", buttonsInactiveStr, ", unique1=");
        FontScaling$_CC.m_2(sb, unique1Str, ", unique2=", unique2Str, ", unique3=");
        FontScaling$_CC.m_2(sb, unique3Str, ", unique4=", unique4Str, ", unique5=");
        return FontScaling$_CC.m(sb, unique5Str, ", unique6=", unique6Str, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileAppColors)) {
            return false;
        }
        MobileAppColors mobileAppColors = (MobileAppColors) obj;
        // The checks stop at the first mismatch. material uses equals, and each color compares its
        // packed long through Color.equals_impl0.
        return Intrinsics.areEqual(this.material, mobileAppColors.material) && Color.equals_impl0(this.colorForDividers, mobileAppColors.colorForDividers) && Color.equals_impl0(this.colorForNoLogoPoster, mobileAppColors.colorForNoLogoPoster) && Color.equals_impl0(this.textInButtonsInactive, mobileAppColors.textInButtonsInactive) && Color.equals_impl0(this.unique1, mobileAppColors.unique1) && Color.equals_impl0(this.unique2, mobileAppColors.unique2) && Color.equals_impl0(this.unique3, mobileAppColors.unique3) && Color.equals_impl0(this.unique4, mobileAppColors.unique4) && Color.equals_impl0(this.unique5, mobileAppColors.unique5) && Color.equals_impl0(this.unique6, mobileAppColors.unique6);
    }
}
