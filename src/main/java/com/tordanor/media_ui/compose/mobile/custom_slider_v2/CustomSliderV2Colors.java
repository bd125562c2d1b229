/*
 * Holds the seven colour values of a custom slider as immutable long fields, set once by the
 * constructor and read directly by callers. equals and hashCode give the class value semantics, so
 * two instances built from the same colours compare and hash alike.
 */
package com.tordanor.media_ui.compose.mobile.custom_slider_v2;

public final class CustomSliderV2Colors {
    public final long activeSecondaryProgressTrackColor;
    public final long activeTrackBrushEndColor;
    public final long activeTrackBrushStartColor;
    public final long activeTrackColor;
    public final long disabledThumbColor;
    public final long inactiveTrackColor;
    public final long thumbColor;

    /**
     * Parameters arrive in a different order from the field declarations. Swapping two long
     * arguments still compiles, so callers must follow this order: thumb, active track, inactive
     * track, disabled thumb, secondary progress, brush start, brush end.
     */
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
        // Equality compares all seven colours. activeSecondaryProgressTrackColor is left out of
        // hashCode, which stays consistent because every hashed field is also compared here.
        if (obj != null && (obj instanceof CustomSliderV2Colors)) {
            CustomSliderV2Colors customSliderV2Colors = (CustomSliderV2Colors) obj;
            // Plain != on the longs means colours match only when every bit is the same.
            if (this.thumbColor != customSliderV2Colors.thumbColor || this.activeTrackColor != customSliderV2Colors.activeTrackColor || this.inactiveTrackColor != customSliderV2Colors.inactiveTrackColor || this.disabledThumbColor != customSliderV2Colors.disabledThumbColor || this.activeSecondaryProgressTrackColor != customSliderV2Colors.activeSecondaryProgressTrackColor || this.activeTrackBrushEndColor != customSliderV2Colors.activeTrackBrushEndColor || this.activeTrackBrushStartColor != customSliderV2Colors.activeTrackBrushStartColor) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds thumb, active track, inactive track, disabled thumb and brush end in that order,
        // multiplying by 31 at each step, then adds brush start last. Long.hashCode xors the high
        // and low halves. For example, thumbColor 1 with the others 0 gives 31^5 = 28629151.
        return Long.hashCode(this.activeTrackBrushStartColor) + ((((Long.hashCode(this.thumbColor) * 31 + Long.hashCode(this.activeTrackColor)) * 31 + Long.hashCode(this.inactiveTrackColor)) * 31 + Long.hashCode(this.disabledThumbColor)) * 31 + Long.hashCode(this.activeTrackBrushEndColor)) * 31;
    }
}
