package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping$Companion;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt__StringsKt;
import kotlin.text.StringsKt___StringsKt;

/**
 * Masks every character except the last, so the most recently typed one stays visible.
 */
public final class CustomPasswordVisualTransformation implements VisualTransformation {
    public final char mask;

    public CustomPasswordVisualTransformation() {
        this.mask = (char) 8226;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PasswordVisualTransformation) && this.mask == ((PasswordVisualTransformation) obj).mask;
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String str = text.text;
        // All characters but the last one are masked.
        String masked = str.length() > 1 ? StringsKt__StringsKt.repeat(str.length() - 1, "\u2022") + StringsKt___StringsKt.last(str) : str;
        return new TransformedText(new AnnotatedString(masked, null, 6), OffsetMapping$Companion.Identity);
    }

    public final int hashCode() {
        return Character.hashCode(this.mask);
    }
}
