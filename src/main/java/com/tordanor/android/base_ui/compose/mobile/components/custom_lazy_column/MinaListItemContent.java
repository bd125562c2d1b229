/*
 * Groups an item count with four lambdas that supply layout info, key, content type and composable
 * content; the constructor takes itemContent as a ComposableLambdaImpl but stores it as a
 * Function3.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MinaListItemContent {
    public final int count;
    public final Function1 layoutInfo;
    public final Function1 key;
    public final Function1 contentType;
    public final Function3 itemContent;

    public MinaListItemContent(int count, Function1 layoutInfo, Function1 key, Function1 contentType, ComposableLambdaImpl itemContent) {
        this.count = count;
        this.layoutInfo = layoutInfo;
        this.key = key;
        this.contentType = contentType;
        this.itemContent = itemContent;
    }
}
