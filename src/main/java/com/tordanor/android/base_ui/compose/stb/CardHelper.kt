/*
 * Supplies sizing and focus styling for set-top-box cards. getDefaultFocusedCardBorder builds a
 * border whose stroke is a horizontal gradient from a faded to a full surfaceVariant3 colour.
 * getStbCardSizeByType maps a content source type to a card size derived from the container
 * height. The two functions share no state and neither calls the other.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SourceDataType.CatchupRecentlyWatchedType
import com.tordanor.android.base_core.domain.SourceDataType.CategoryType
import com.tordanor.android.base_core.domain.SourceDataType.ChannelsBundleType
import com.tordanor.android.base_core.domain.SourceDataType.FeaturedMoviesType
import com.tordanor.android.base_core.domain.SourceDataType.FeaturedTvShowType
import com.tordanor.android.base_core.domain.SourceDataType.FeaturedTvType
import com.tordanor.android.base_core.domain.SourceDataType.GlobalSearchLiveEventsType
import com.tordanor.android.base_core.domain.SourceDataType.GlobalSearchMovieType
import com.tordanor.android.base_core.domain.SourceDataType.GlobalSearchTvChannelsType
import com.tordanor.android.base_core.domain.SourceDataType.GlobalSearchTvShowType
import com.tordanor.android.base_core.domain.SourceDataType.LiveEventsBaseType
import com.tordanor.android.base_core.domain.SourceDataType.LiveEventsPurchasedType
import com.tordanor.android.base_core.domain.SourceDataType.MovieBundleType
import com.tordanor.android.base_core.domain.SourceDataType.MoviePurchasedType
import com.tordanor.android.base_core.domain.SourceDataType.MovieRecommendedType
import com.tordanor.android.base_core.domain.SourceDataType.MovieRentedType
import com.tordanor.android.base_core.domain.SourceDataType.MoviesFavoriteType
import com.tordanor.android.base_core.domain.SourceDataType.MoviesLastAddedType
import com.tordanor.android.base_core.domain.SourceDataType.PartnersProductType
import com.tordanor.android.base_core.domain.SourceDataType.TvBaseCategoryType
import com.tordanor.android.base_core.domain.SourceDataType.TvChannelFavoriteType
import com.tordanor.android.base_core.domain.SourceDataType.TvChannelRecommendedType
import com.tordanor.android.base_core.domain.SourceDataType.TvPurchasedType
import com.tordanor.android.base_core.domain.SourceDataType.TvRecentlyWatchedType
import com.tordanor.android.base_core.domain.SourceDataType.TvRentedType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowBundleType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowFavoriteType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowLastAddedType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowPurchasedType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowRecentlyUpdatedType
import com.tordanor.android.base_core.domain.SourceDataType.TvShowRentedType
import com.tordanor.android.base_core.domain.SourceDataType.VodContinueWatchingType
import com.tordanor.android.base_ui.compose.common.getAppDimens

/**
 * Reads the app colours and dimensions and uses remember, so it can only run inside composition.
 */
@Composable
fun getDefaultFocusedCardBorder(shape: RoundedCornerShape): Border {
    val shapeColor = getStbAppColors().surfaceVariant3
    // remember has no keys, so the gradient is built on the first composition and the same Brush
    // is returned on every later recomposition.
    val brush = remember {
        Brush.horizontalGradient(
            listOf(
                shapeColor.copy(alpha = 0.3f),
                shapeColor,
            ),
        )
    }
    val strokeWidth = getAppDimens().value5dp
    // Also keyed on nothing: the stroke width and shape seen at first composition stay in the
    // returned Border even if later calls pass a different shape.
    return remember {
        Border(
            border = BorderStroke(strokeWidth, brush),
            shape = shape,
        )
    }
}

/**
 * Returns DpSize.Zero for a null type or any type not listed. Each branch takes a fraction of
 * containerHeight as the card height and multiplies that height by a fixed ratio to get the width.
 * The Int height is used directly as a dp value.
 */
fun getStbCardSizeByType(type: SourceDataType?, containerHeight: Int): DpSize {
    return when (type) {
        // Bare names are matched by equality, while entries with is match any instance of that
        // type.
        TvRecentlyWatchedType,
        CatchupRecentlyWatchedType,
        LiveEventsBaseType,
        LiveEventsPurchasedType,
        GlobalSearchLiveEventsType,
        GlobalSearchTvChannelsType,
        TvChannelFavoriteType,
        is TvChannelRecommendedType,
        is ChannelsBundleType,
        TvRentedType,
        TvPurchasedType,
        -> {
            // Wider than tall: for containerHeight 1080, the height is 1080 × 0.2 = 216 dp and the
            // width is 216 × 1.7777778 ≈ 384 dp.
            DpSize((containerHeight * 0.2f * 1.7777778f).dp, (containerHeight * 0.2f).dp)
        }

        is TvShowBundleType,
        is MovieBundleType,
        is TvBaseCategoryType,
        CategoryType,
        -> {
            // Gives exactly the same size as the branch above.
            DpSize((containerHeight * 0.2f * 1.7777778f).dp, (containerHeight * 0.2f).dp)
        }

        VodContinueWatchingType,
        MovieRecommendedType,
        TvShowLastAddedType,
        GlobalSearchTvShowType,
        GlobalSearchMovieType,
        MoviesLastAddedType,
        TvShowRecentlyUpdatedType,
        TvShowFavoriteType,
        MoviesFavoriteType,
        MovieRentedType,
        MoviePurchasedType,
        TvShowRentedType,
        TvShowPurchasedType,
        -> {
            // Narrower than tall: for 1080, the height is ≈ 375 dp and the width is 375 × 0.643835
            // ≈ 241 dp.
            DpSize((containerHeight * 0.3472222f * 0.643835f).dp, (containerHeight * 0.3472222f).dp)
        }

        FeaturedMoviesType,
        FeaturedTvShowType,
        -> {
            // Uses the same width ratio as the previous group but a taller height: for 1080, ≈ 576
            // dp high and ≈ 371 dp wide.
            DpSize((containerHeight * 0.5333333f * 0.643835f).dp, (containerHeight * 0.5333333f).dp)
        }

        FeaturedTvType -> {
            // For 1080, the height is ≈ 291 dp and the width is 291 × 1.77663 ≈ 517 dp.
            DpSize((containerHeight * 0.269444f * 1.77663f).dp, (containerHeight * 0.269444f).dp)
        }

        PartnersProductType -> {
            // For 1080, the height is 270 dp and the width is 270 × 1.4222 ≈ 384 dp, the same
            // width as the first group at that height.
            DpSize((containerHeight * 0.25f * 1.4222f).dp, (containerHeight * 0.25f).dp)
        }

        else -> DpSize.Zero
    }
}
