/*
 * Masks every character of a text field's value with the mask character. The output has the same
 * length as the input, so the identity offset mapping keeps cursor and selection positions valid.
 */
package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomFullPasswordVisualTransformation implements VisualTransformation {
    public final char mask;

    public CustomFullPasswordVisualTransformation() {
        this.mask = (char) 8226;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal when their masks match.
        return (obj instanceof CustomFullPasswordVisualTransformation) && this.mask == ((CustomFullPasswordVisualTransformation) obj).mask;
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String maskText = String.valueOf(this.mask);
        // Example: "abc" becomes three mask characters, and empty text stays empty.
        String masked = StringsKt.repeat(maskText, text.getText().length());
        OffsetMapping identity = OffsetMapping.Companion.getIdentity();
        // The empty span and paragraph lists drop any styling from the input text.
        return new TransformedText(new AnnotatedString(masked, java.util.Collections.emptyList(), java.util.Collections.emptyList()), identity);
    }

    public final int hashCode() {
        // Consistent with equals, because the hash comes from the mask alone.
        return Character.hashCode(this.mask);
    }
}
