/*
 * Bundles what a list needs to render its items: the item count, a layout-info callback, key and
 * content-type callbacks, and the composable item content. Every field is stored exactly as
 * passed, with no null checks.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideScope$channels$3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MinaListItemContent {
    public final int count;
    public final Function1 layoutInfo;
    public final Function1 key;
    public final Function1 contentType;
    public final Function3 itemContent;

    public MinaListItemContent(int count, MinaListScope$itemsIndexed$2 layoutInfo, ProgramGuideScope$channels$3 key, ProgramGuideScope$channels$3 contentType, ComposableLambdaImpl itemContent) {
        this.count = count;
        this.layoutInfo = layoutInfo;
        this.key = key;
        this.contentType = contentType;
        this.itemContent = itemContent;
    }
}
