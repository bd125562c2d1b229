/*
 * Supplies a fixed set of ten notification colors taken from AppColorsKt constants. The
 * no-argument constructor is the only way to build one, so every instance holds the same values.
 * Fields come in pairs named X and onX, plus error2 and success2 with their own on-fields. equals,
 * hashCode and toString treat the ten packed longs as a value, comparing with Color.equals_impl0
 * and hashing with ULong.hashCode_impl, so any two instances compare equal.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import com.tordanor.android.base_ui.compose.common.AppColorsKt;

import kotlin.ULong;

public final class NotificationColors {
    public final long attention;
    public final long error;
    public final long error2;
    public final long onAttention;
    public final long onError;
    public final long onError2;
    public final long onSuccess;
    public final long onSuccess2;
    public final long success;
    public final long success2;

    /**
     * Every value comes from a static constant, and there is no parameter through which a caller
     * can override one.
     */
    public NotificationColors() {
        this.attention = AppColorsKt.colorFFB84C;
        this.error = AppColorsKt.colorCC3D3D;
        this.error2 = AppColorsKt.color7F2626;
        this.success = AppColorsKt.color59B25C;
        this.success2 = AppColorsKt.color264C28;
        this.onError = AppColorsKt.colorF2F2F2;
        // All "on" colors except onAttention share the same value
        this.onSuccess = this.onError;
        this.onSuccess2 = this.onSuccess;
        this.onError2 = this.onSuccess2;
        // onAttention is the only on-field set from its own constant rather than copied from
        // onError.
        this.onAttention = AppColorsKt.color262626;
    }

    @Override
    public final int hashCode() {
        // The hash order here is not the declaration order: attention, error, error2, success and
        // success2 come first, then the on-fields. This is the same order used by toString and
        // equals.
        return (((((((((((((((((ULong.hashCode_impl(this.attention) * 31) + ULong.hashCode_impl(this.error)) * 31) + ULong.hashCode_impl(this.error2)) * 31) + ULong.hashCode_impl(this.success)) * 31) + ULong.hashCode_impl(this.success2)) * 31) + ULong.hashCode_impl(this.onError)) * 31) + ULong.hashCode_impl(this.onSuccess)) * 31) + ULong.hashCode_impl(this.onSuccess2)) * 31) + ULong.hashCode_impl(this.onError2)) * 31) + ULong.hashCode_impl(this.onAttention);
    }

    @Override
    public final String toString() {
        return "NotificationColors(attention=" + Color.toString_impl(this.attention) + ", error=" + Color.toString_impl(this.error) + ", error2=" + Color.toString_impl(this.error2) + ", success=" + Color.toString_impl(this.success) + ", success2=" + Color.toString_impl(this.success2) + ", onError=" + Color.toString_impl(this.onError) + ", onSuccess=" + Color.toString_impl(this.onSuccess) + ", onSuccess2=" + Color.toString_impl(this.onSuccess2) + ", onError2=" + Color.toString_impl(this.onError2) + ", onAttention=" + Color.toString_impl(this.onAttention) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationColors) || !Color.equals_impl0(this.attention, ((NotificationColors) other).attention) || !Color.equals_impl0(this.error, ((NotificationColors) other).error) || !Color.equals_impl0(this.error2, ((NotificationColors) other).error2) || !Color.equals_impl0(this.success, ((NotificationColors) other).success) || !Color.equals_impl0(this.success2, ((NotificationColors) other).success2) || !Color.equals_impl0(this.onError, ((NotificationColors) other).onError) || !Color.equals_impl0(this.onSuccess, ((NotificationColors) other).onSuccess) || !Color.equals_impl0(this.onSuccess2, ((NotificationColors) other).onSuccess2) || !Color.equals_impl0(this.onError2, ((NotificationColors) other).onError2) || !Color.equals_impl0(this.onAttention, ((NotificationColors) other).onAttention)) {
            return false;
        }
        return true;
    }
}
