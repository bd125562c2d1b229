/*
 * Renders one horizontal My List row with a header. Based on the row's data type, it picks a
 * title, a card composable, an item click handler and an optional see-all handler. It then passes
 * these, with card sizes, to MobileBaseHorizontalRowWithHeader. Card width is a type-specific
 * fraction of the screen width, and card height is derived from that width. A trailing BaseSeeAll
 * child is removed from the cards, and only its presence enables the see-all handler.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import android.content.res.Configuration
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.util.MobileBaseHorizontalRowWithHeader

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchVerticalRowsLambda
import com.tordanor.android.my_list_ui.stb.compose.StbMyListMainScreenVerticalGridLambda
import com.tordanor.android.ui_mobile.compose.MobileMainAppScreenLambda10
import com.thundernettvgo.android.R

/**
 * Each click callback receives the tapped entity and this row's type; only the callback matching
 * data.type is wired into the row.
 */
@Composable
fun MobileMyListScreenVerticalRowsContentItemSource(
    data: CommonRowsDataModel,
    state: LazyListState,
    horizontalPadding: Dp,
    // Not used by this row
    onAction: () -> Unit,
    tvShowItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    movieItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    tvItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    liveEventsItemClick: (BaseNameEntity, SourceDataType) -> Unit,
) {
    val configuration: Configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // A remembered no-op, so the same instance is captured by the card lambdas on every
    // recomposition.
    val onExitClick: () -> Unit = remember { {} }
    // For example, a type fraction of 0.4 on a 400 dp wide screen gives a 160 dp card, and the
    // height is then computed from that 160 dp.
    val cardWidth = getMobileCardWidthPercentFromTotalByType(data.type) * screenWidth
    val cardHeight = getMobileCardHeightByCardWidth(data.type, cardWidth)

    // Null or empty children count as no see-all entry.
    val hasSeeMoreItem = data.children?.lastOrNull() is BaseSeeAll

    // A trailing see-all entry is not shown as a card in the row
    val items = if (hasSeeMoreItem) {
        // With five children whose last one is a BaseSeeAll, four cards are shown.
        data.children?.dropLast(1)
    } else {
        data.children
    }

    var title: String
    val itemContent: ComposableLambda
    val itemClick: (BaseNameEntity) -> Any
    val seeMoreContent: (() -> Unit)?

    when (data.type) {
        // Favorite and purchased rows of the same content share a branch; they differ only in the
        // type forwarded to the callback.
        SourceDataType.TvShowFavoriteType, SourceDataType.TvShowPurchasedType -> {
            title = stringResource(id = R.string.gs_tvshow)
            // Keyed on the callback and data, so the wrapper, which captures data.type, is rebuilt
            // when either changes.
            itemClick = remember(tvShowItemClick, data) {
                { item: BaseNameEntity -> tvShowItemClick(item, data.type) }
            }
            // The see-all handler exists only when a trailing BaseSeeAll was found; otherwise the
            // row receives null.
            seeMoreContent = if (hasSeeMoreItem) {
                remember(tvShowItemClick, data) {
                    MobileGlobalSearchVerticalRowsLambda(tvShowItemClick, data, 10)
                }
            } else null
            // Unkeyed remember keeps the first card lambda for this call site, which works because
            // onExitClick never changes.
            itemContent = remember {
                composableLambdaInstance(575528602, true, MobileMainAppScreenLambda10(onExitClick, 12))
            }
        }
        SourceDataType.MoviesFavoriteType, SourceDataType.MoviePurchasedType -> {
            title = stringResource(id = R.string.stb_navigation_vod_header)
            itemClick = remember(movieItemClick, data) {
                { item: BaseNameEntity -> movieItemClick(item, data.type) }
            }
            seeMoreContent = if (hasSeeMoreItem) {
                remember(movieItemClick, data) {
                    MobileGlobalSearchVerticalRowsLambda(movieItemClick, data, 11)
                }
            } else null
            itemContent = remember {
                composableLambdaInstance(941846993, true, MobileMainAppScreenLambda10(onExitClick, 13))
            }
        }
        SourceDataType.TvChannelFavoriteType, SourceDataType.TvPurchasedType -> {
            title = stringResource(id = R.string.gs_tvchannels)
            // Channels use a dedicated click wrapper instead of an inline lambda; its keys cover
            // the same callback and data as the other branches.
            itemClick = remember(data, tvItemClick) {
                StbMyListMainScreenVerticalGridLambda(tvItemClick, data, 1)
            }
            seeMoreContent = if (hasSeeMoreItem) {
                remember(tvItemClick, data) {
                    MobileGlobalSearchVerticalRowsLambda(tvItemClick, data, 12)
                }
            } else null
            // Channel cards reuse a shared singleton composable, so there is nothing to rebuild
            // here.
            itemContent = remember { MobileMyListVerticalGridSingletons.tvChannelItemContent }
        }
        SourceDataType.LiveEventsPurchasedType -> {
            title = stringResource(id = R.string.events)
            itemClick = remember(liveEventsItemClick, data) {
                { item: BaseNameEntity -> liveEventsItemClick(item, data.type) }
            }
            seeMoreContent = if (hasSeeMoreItem) {
                remember(liveEventsItemClick, data) {
                    MobileGlobalSearchVerticalRowsLambda(liveEventsItemClick, data, 9)
                }
            } else null
            itemContent = remember {
                composableLambdaInstance(-354519213, true, MobileMainAppScreenLambda10(onExitClick, 11))
            }
        }
        else -> {
            // Unmatched types get an empty title, no see-all handler, and a click handler that
            // ignores the item and just returns true.
            itemClick = remember { { _: BaseNameEntity -> true } }
            itemContent = remember { MobileMyListVerticalGridSingletons.defaultItemContent }
            title = ""
            seeMoreContent = null
        }
    }

    // A null child list is passed as an empty ListDto rather than null, and cardHeight and
    // cardWidth use the sizes computed above for this type.
    MobileBaseHorizontalRowWithHeader(
        ListDto(items = items ?: emptyList()),
        itemContent,
        title,
        itemClick,
        horizontalPadding,
        state,
        cardHeight,
        seeMoreContent,
        cardWidth,
    )
}
