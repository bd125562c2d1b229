/*
 * Bundles the callbacks shared by one interval of items: layout info, key, content type and the
 * three-argument item content.
 */
package com.tordanor.android.base_ui.compose.minabox;

import androidx.navigation.compose.NavHostKt$NavHost$11;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MinaBoxItemContent {
    public final Function1 contentType;
    public final Function3 item;
    public final Function1 key;
    public final Function1 layoutInfo;

    public MinaBoxItemContent(NavHostKt$NavHost$11 layoutInfo, Function1 key, Function1 contentType, Function3 item) {
        // Only contentType and item are null-checked, so layoutInfo and key may be null.
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(item, "item");
        this.layoutInfo = layoutInfo;
        this.key = key;
        this.contentType = contentType;
        this.item = item;
    }
}
