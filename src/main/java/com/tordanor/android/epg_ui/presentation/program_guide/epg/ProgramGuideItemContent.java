/*
 * Bundles an item count with four functions, for layout info, key, content type and item content,
 * all kept unchanged in final fields. The item content arrives as a Compose ComposableLambdaImpl
 * but is stored as a three-argument Function3.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ProgramGuideItemContent {
    public final Function1 contentType;
    public final int count;
    public final Function3 itemContent;
    public final Function1 key;
    public final Function1 layoutInfo;

    public ProgramGuideItemContent(int count, Function1 layoutInfo, Function1 key, Function1 contentType, ComposableLambdaImpl itemContent) {
        this.count = count;
        this.layoutInfo = layoutInfo;
        this.key = key;
        this.contentType = contentType;
        this.itemContent = itemContent;
    }
}
