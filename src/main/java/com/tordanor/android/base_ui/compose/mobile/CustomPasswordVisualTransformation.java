/*
 * Masks all but the last character of a text field's value. The length stays the same, so the
 * identity offset mapping keeps cursor positions valid.
 */
package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomPasswordVisualTransformation implements VisualTransformation {
    public final char mask;

    public CustomPasswordVisualTransformation() {
        this.mask = (char) 8226;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the mask field.
        return (obj instanceof CustomPasswordVisualTransformation) && this.mask == ((CustomPasswordVisualTransformation) obj).mask;
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String str = text.getText();
        // All characters but the last one are masked.
        String masked = str.length() > 1 ? StringsKt.repeat("\u2022", str.length() - 1) + StringsKt.last(str) : str;
        // Styling of the input is dropped because the span lists are empty.
        return new TransformedText(new AnnotatedString(masked, java.util.Collections.emptyList(), java.util.Collections.emptyList()), OffsetMapping.Companion.getIdentity());
    }

    public final int hashCode() {
        // Hashes the mask alone, matching equals.
        return Character.hashCode(this.mask);
    }
}
