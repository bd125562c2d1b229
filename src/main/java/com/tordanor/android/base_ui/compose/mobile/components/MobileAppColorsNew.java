/*
 * Bundles the app's accent colors, a Material ColorScheme and dynamic colors, and adds a
 * StaticColors instance of its own. equals, hashCode and toString look only at the three
 * constructor arguments, so two instances built from equal arguments compare equal even though
 * each holds a different StaticColors object.
 */
package com.tordanor.android.base_ui.compose.mobile.components;

import androidx.compose.material3.ColorScheme;

import com.tordanor.android.base_ui.compose.mobile.components.colors.AccentColors;
import com.tordanor.android.base_ui.compose.mobile.components.colors.DynamicColors;
import com.tordanor.android.base_ui.compose.mobile.components.colors.StaticColors;

import kotlin.jvm.internal.Intrinsics;

public final class MobileAppColorsNew {
    public final AccentColors accentColors;
    public final ColorScheme material;
    public final DynamicColors dynamicColors;
    public final StaticColors staticColors;

    public MobileAppColorsNew(AccentColors accentColors, ColorScheme material, DynamicColors dynamicColors) {
        this.accentColors = accentColors;
        this.material = material;
        this.dynamicColors = dynamicColors;
        // StaticColors is not a constructor argument: it is created fresh for every instance and
        // left out of equality.
        this.staticColors = new StaticColors();
    }

    public final DynamicColors getDynamicColors() {
        return this.dynamicColors;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MobileAppColorsNew)) {
            return false;
        }
        MobileAppColorsNew other = (MobileAppColorsNew) object;
        // The fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(accentColors, other.accentColors)) {
            return false;
        }
        if (!Intrinsics.areEqual(material, other.material)) {
            return false;
        }
        if (!Intrinsics.areEqual(dynamicColors, other.dynamicColors)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences all three fields directly, so hashing needs
        // accentColors, material and dynamicColors to be non-null. The result is ((accent * 31 +
        // material) * 31) + dynamic.
        return this.dynamicColors.hashCode() + ((this.material.hashCode() + (this.accentColors.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MobileAppColorsNew(accentColors=" + this.accentColors + ", material=" + this.material + ", dynamicColors=" + this.dynamicColors + ')';
    }
}
