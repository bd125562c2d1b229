/*
 * Converts a string holding HTML markup into styled Spanned text, choosing the call by Android
 * version.
 */
package com.tordanor.android.base_core;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionKt {
    public static final Spanned toSpanned(String text) {
        // The "<this>" name marks a Kotlin extension receiver; a null text throws here.
        Intrinsics.checkNotNullParameter(text, "<this>");
        Spanned fromHtml;
        // From API 24 HtmlCompat.fromHtml is called with flags 0; older versions fall back to the
        // one-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 24) {
                fromHtml = HtmlCompat.fromHtml(text, 0);
            } else {
                fromHtml = Html.fromHtml(text);
            }

            Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
            return fromHtml;
        } else {
            fromHtml = Html.fromHtml(text);

            Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
            return fromHtml;
        }
    }
}
