/*
 * Static factories that build TvAction.UpdateModelAction values for live TV screens on the set-top
 * box, each pairing a TvModel state with a category, an optional channel and the navigation item.
 * The play and see-all builders share one pattern. They ask SpecialCategoryHelperKt for a category
 * tied to the source type and keep it only if it is a TvCategory. Otherwise they fall back to the
 * given category or to getAllTvCategory(). No state is shared between calls.
 */
package com.tordanor.android.base_ui.compose.stb.action_helpers;

import com.tordanor.android.base_core.domain.BaseCategory;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.SpecialCategoryHelperKt;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvAction;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class StbTVActionHelperKt {
    @NotNull
    public static final TvAction.UpdateModelAction formTvCategoryAction(@NotNull TvCategory item, @NotNull NavigationItems identification, @NotNull SourceDataType type) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        // The list state gets a null second argument and no channel; the chosen category is
        // carried as is.
        return new TvAction.UpdateModelAction(new TvModel.GlobalTvModelState.LIST(type, null), item, (ChannelItem) null, null, identification, false);
    }

    @NotNull
    public static final TvAction.UpdateModelAction formTvPlayAction(@NotNull NavigationItems identification, @NotNull SourceDataType type, @NotNull ChannelItem item, @NotNull TvCategory category) {
        TvCategory tvCategory;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(category, "category");
        // A special category for the type takes precedence over the category passed in, so a type
        // that has one always plays in that category's context.
        BaseCategory specialCategoryForTvByType = SpecialCategoryHelperKt.formSpecialCategoryForTvByType(type);
        if (specialCategoryForTvByType instanceof TvCategory) {
            tvCategory = (TvCategory) specialCategoryForTvByType;
        } else {
            tvCategory = null;
        }
        // Fall back to the given category when the type has no special TV category
        if (tvCategory == null) {
            tvCategory = category;
        }
        // The player state is fixed to live mode.
        return new TvAction.UpdateModelAction(new TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE.INSTANCE, type), tvCategory, item, null, identification, false);
    }

    @NotNull
    public static final TvAction.UpdateModelAction formTvSeeAllAction(@NotNull NavigationItems identification, @NotNull SourceDataType type) {
        Intrinsics.checkNotNullParameter(identification, "identification");
        Intrinsics.checkNotNullParameter(type, "type");
        TvModel.GlobalTvModelState.LIST list = new TvModel.GlobalTvModelState.LIST(type, null);
        BaseCategory specialCategoryForTvByType = SpecialCategoryHelperKt.formSpecialCategoryForTvByType(type);
        // A special category of another BaseCategory subtype is treated the same as none, leaving
        // getAllTvCategory() to supply the category.
        if (!(specialCategoryForTvByType instanceof TvCategory)) {
            specialCategoryForTvByType = null;
        }
        if (specialCategoryForTvByType == null) {
            specialCategoryForTvByType = SpecialCategoryHelperKt.getAllTvCategory();
        }
        return new TvAction.UpdateModelAction(list, (TvCategory) specialCategoryForTvByType, (ChannelItem) null, null, identification, false);
    }
}
