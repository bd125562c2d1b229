/*
 * Chooses a SourceDataType for a category from both its id and its concrete class. Ids -2 and -4
 * come from TvShowCategoryKt, and -3 is derived as -2 minus 1. Each id is tested only against
 * particular category classes, and any other pairing falls back to DefaultType.
 */
package com.tordanor.android.base_core.domain.vod;

import com.tordanor.android.base_core.domain.BaseCategory;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategoryKt;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagingItemKt {
    public static final SourceDataType getTypeByCategoryId(BaseCategory baseCategory) {
        Intrinsics.checkNotNullParameter(baseCategory, "category");
        // For example, a TvShowCategory with id -2 gives FeaturedTvShowType and a MovieCategory
        // with id -3 gives MovieRecommendedType. A TvShowCategory with id -3 has no branch and
        // gives DefaultType, as does any id such as 0 or 5. The featured, recommended and default
        // results are shared INSTANCE objects, while each bundle result is a new object built with
        // null on every call.
        return (baseCategory.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID && (baseCategory instanceof TvShowCategory)) ? SourceDataType.FeaturedTvShowType.INSTANCE :
                (baseCategory.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID && (baseCategory instanceof TvCategory)) ? SourceDataType.FeaturedTvType.INSTANCE :
                        (baseCategory.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID && (baseCategory instanceof MovieCategory)) ? SourceDataType.FeaturedMoviesType.INSTANCE :
                                (baseCategory.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID - 1 && (baseCategory instanceof MovieCategory)) ? SourceDataType.MovieRecommendedType.INSTANCE :
                                        (baseCategory.getId() == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID - 1 && (baseCategory instanceof TvCategory)) ? SourceDataType.TvChannelRecommendedType.INSTANCE :
                                                (baseCategory.getId() == TvShowCategoryKt.BUNDLE_TV_SHOW_CATEGORY_ID && (baseCategory instanceof MovieCategory)) ? new SourceDataType.MovieBundleType(null) :
                                                        (baseCategory.getId() == TvShowCategoryKt.BUNDLE_TV_SHOW_CATEGORY_ID && (baseCategory instanceof TvShowCategory)) ? new SourceDataType.TvShowBundleType(null) :
                                                                (baseCategory.getId() == TvShowCategoryKt.BUNDLE_TV_SHOW_CATEGORY_ID && (baseCategory instanceof TvCategory)) ? new SourceDataType.ChannelsBundleType(null) : SourceDataType.DefaultType.INSTANCE;
    }
}
