package com.tordanor.media_ui.compose.mobile.custom_slider_v2;

import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

/**
 * Colour set for the v2 slider. Each field is a packed Compose Color value held as a long.
 */
public final class CustomSliderV2Colors {
    public final long activeSecondaryProgressTrackColor;
    public final long activeTrackBrushEndColor;
    public final long activeTrackBrushStartColor;
    public final long activeTrackColor;
    public final long disabledThumbColor;
    public final long inactiveTrackColor;
    public final long thumbColor;

    public CustomSliderV2Colors(long thumbColor, long activeTrackColor, long inactiveTrackColor, long disabledThumbColor, long activeSecondaryProgressTrackColor, long activeTrackBrushStartColor, long activeTrackBrushEndColor) {
        this.thumbColor = thumbColor;
        this.activeTrackColor = activeTrackColor;
        this.inactiveTrackColor = inactiveTrackColor;
        this.disabledThumbColor = disabledThumbColor;
        this.activeSecondaryProgressTrackColor = activeSecondaryProgressTrackColor;
        this.activeTrackBrushStartColor = activeTrackBrushStartColor;
        this.activeTrackBrushEndColor = activeTrackBrushEndColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares six colours. activeSecondaryProgressTrackColor is left out here and in
        // hashCode, so the two methods must change together.
        if (obj != null && (obj instanceof CustomSliderV2Colors)) {
            CustomSliderV2Colors customSliderV2Colors = (CustomSliderV2Colors) obj;
            if (!Color.equals_impl0(this.thumbColor, customSliderV2Colors.thumbColor) || !Color.equals_impl0(this.activeTrackColor, customSliderV2Colors.activeTrackColor) || !Color.equals_impl0(this.inactiveTrackColor, customSliderV2Colors.inactiveTrackColor) || !Color.equals_impl0(this.disabledThumbColor, customSliderV2Colors.disabledThumbColor) || !Color.equals_impl0(this.activeTrackBrushEndColor, customSliderV2Colors.activeTrackBrushEndColor) || !Color.equals_impl0(this.activeTrackBrushStartColor, customSliderV2Colors.activeTrackBrushStartColor)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in a fixed order with multiplier 31. Any field added to equals must be
        // added here too, or equal objects could hash differently.
        int i = Color.$r8$clinit;
        return ULong.hashCode_impl(this.activeTrackBrushStartColor) + Modifier$_CC.m(this.activeTrackBrushEndColor, Modifier$_CC.m(this.disabledThumbColor, Modifier$_CC.m(this.inactiveTrackColor, Modifier$_CC.m(this.activeTrackColor, ULong.hashCode_impl(this.thumbColor) * 31, 31), 31), 31), 31);
    }
}
