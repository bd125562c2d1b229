/*
 * Holds the item content for three parts of the column (top, middle and items) and builds
 * single-item content from zero-argument lambdas.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.tordanor.android.base_ui.compose.stb.StbToaScreenKt$StbToaScreen$4$1;
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideScopeImpl$singleItemContent$4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MinaListScopeImpl implements MinaColumnScope {
    public MinaListItemContent itemsContent;
    public MinaListItemContent middleItemContent;
    public MinaListItemContent topItemContent;

    /**
     * Returns content with a count of 1; layoutInfo, key and contentType are each wrapped in a
     * StbToaScreenKt$StbToaScreen$4$1 so they fit the one-argument slots, a null key stays null,
     * and content is wrapped in a composable lambda.
     */
    public static MinaListItemContent singleItemContent(final Function0 layoutInfo, final Function0 key, final Function0 contentType, final Function2 content) {
        return new MinaListItemContent(1, new StbToaScreenKt$StbToaScreen$4$1(layoutInfo, 4), key != null ? new StbToaScreenKt$StbToaScreen$4$1(key, 5) : null, new StbToaScreenKt$StbToaScreen$4$1(contentType, 6), new ComposableLambdaImpl(-110342933, new ProgramGuideScopeImpl$singleItemContent$4(content, 1), true));
    }
}
