/*
 * Picks the header text for a TV category from the data source type, reading captions and fallback
 * names through the given Context, and never returns null.
 */
package com.tordanor.android.tv_ui.presentation;

import android.content.Context;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvCategoryKt;
import com.thundernettvgo.android.R;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt;

public abstract class TvUiStateKt {
    public static final String getHeaderString(TvCategory category, SourceDataType type, Context context) {
        String header;
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        // The default type passes the category and four localized captions to showedName; the
        // other branches ignore the category entirely.
        if (Intrinsics.areEqual(SourceDataType.DefaultType.INSTANCE, type)) {
            header = TvCategoryKt.showedName(category, context.getString(R.string.all_category_caption), context.getString(R.string.others_category_caption), context.getString(R.string.featured_carousel_tv_channels_caption), context.getString(R.string.mainscreen_recommended_tv_channel_header));
        } else if (type instanceof SourceDataType.ChannelsBundleType) {
            BundleItem bundleItem = ((SourceDataType.ChannelsBundleType) type).getBundleItem();
            // Fall back to the type's default header when the bundle has no name
            if (bundleItem == null || (header = bundleItem.getName()) == null) {
                header = DataTypeUiUtilsKt.getCategoryName(type, context.getResources());
            }
        } else {
            header = DataTypeUiUtilsKt.getCategoryName(type, context.getResources());
        }
        // A null from any branch becomes the empty string, so callers always get a non-null
        // String.
        return header == null ? "" : header;
    }
}
