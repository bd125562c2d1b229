/*
 * Renders one My List row on the set-top-box screen. It reads the row model from the params and
 * uses the row's content type to pick three things: a click handler, an info-section builder and a
 * card renderer. It then passes them, with card size, title and focus state, to
 * StbBaseMinaListFakeFocusableRow. Click handlers wrap the constructor's per-family callbacks in
 * ContentItemClickLambda, so each click also carries the row's type. Rows of unlisted types get a
 * handler that only returns true. Card and info lambdas are remembered, so recomposition reuses
 * them.
 */
package com.tordanor.android.my_list_ui.stb.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.stb.channels.StbChannelTypeCardNew1
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenPreview
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction

/**
 * Acts as a composable taking row params. The context supplies resources for the row title, and
 * each callback serves one content family.
 */
class ContentItemSource(
    private val context: Context,
    private val rememberMovieItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val rememberTvShowItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val rememberTvItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    private val liveEventsItemClick: (BaseNameEntity, SourceDataType) -> Unit
) : @Composable (StbVerticalRowsContentItemParams) -> Unit {
    @Composable
    override fun invoke(params: StbVerticalRowsContentItemParams) {
        // Screen height in dp feeds the card size, so reading it here ties the size to the current
        // configuration.
        val heightDp = LocalConfiguration.current.screenHeightDp
        // The row model must be a CommonRowsDataModel; any other type makes this cast throw
        // ClassCastException.
        val contentItem = params.contentItem as CommonRowsDataModel
        val contentSize = getStbCardSizeByType(contentItem.type, heightDp)
        val rowTitle = getCategoryName(contentItem.type, context.resources)
        val linkInternalState = params.linkInternalState
        val setSelectedValue = params.updateSelectedRowValues
        // Declared without values, so every when branch below must assign all three; the compiler
        // rejects a branch that misses one.
        val rememberInfoSectionBuilder: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit
        val onItemClickLambda: (BaseNameEntity) -> Boolean
        val cardLambda: @Composable (BaseIdEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit
        // Row callbacks and card renderers depend on the content type of the row
        when {
            // Branches are tested in order, and the favorite and purchased variants of a family
            // share one handler and one card.
            contentItem.type == SourceDataType.MoviesFavoriteType || contentItem.type == SourceDataType.MoviePurchasedType -> {
                // Keyed on the callback and the row model, so a new value for either rebuilds the
                // handler; otherwise the same instance survives recomposition.
                onItemClickLambda = remember(rememberMovieItemClick, contentItem) { ContentItemClickLambda(rememberMovieItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_1 }
                cardLambda = remember {
                    // Only the item is used, cast to BaseNameEntity, so a child of another type
                    // throws; the focus, index, scroll and interaction arguments are ignored.
                    @Composable { item: BaseIdEntity, _: () -> Boolean, _: Int, _: () -> Boolean, isScrollActive: () -> Boolean, source: MutableInteractionSource ->
                        StbVodVerticalSimpleCard(item as BaseNameEntity, Modifier, contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.TvShowFavoriteType || contentItem.type == SourceDataType.TvShowPurchasedType -> {
                onItemClickLambda = remember(rememberTvShowItemClick, contentItem) { ContentItemClickLambda(rememberTvShowItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_2 }
                cardLambda = remember {
                    @Composable { item: BaseIdEntity, _: () -> Boolean, _: Int, _: () -> Boolean, isScrollActive: () -> Boolean, source: MutableInteractionSource ->
                        StbVodVerticalSimpleCard(item as BaseNameEntity, Modifier, contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.TvChannelFavoriteType || contentItem.type == SourceDataType.TvPurchasedType -> {
                onItemClickLambda = remember(rememberTvItemClick, contentItem) { ContentItemClickLambda(rememberTvItemClick, contentItem) }
                rememberInfoSectionBuilder =
                    remember {
                        // This branch runs only for TvChannelFavoriteType or TvPurchasedType, so
                        // the FeaturedTvType check passes and StbMainScreenPreview is drawn for
                        // every item it receives.
                        @Composable { item: BaseIdEntity, _: (Any?) -> Any?, _: KFunction<*>, _: KFunction<*> ->
                            if (contentItem.type != SourceDataType.FeaturedTvType) StbMainScreenPreview(item)
                        }
                    }
                cardLambda = remember {
                    // Channel cards use the scroll flag and the interaction source, unlike the VOD
                    // and live-event cards.
                    @Composable { item: BaseIdEntity, _: () -> Boolean, _: Int, _: () -> Boolean, isScrollActive: () -> Boolean, source: MutableInteractionSource ->
                        StbChannelTypeCardNew1(false, item as BaseNameEntity, source, Modifier, isScrollActive, cardSize = contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.LiveEventsPurchasedType -> {
                onItemClickLambda = remember(liveEventsItemClick, contentItem) { ContentItemClickLambda(liveEventsItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_3 }
                cardLambda = remember {
                    // Children of this row must be LiveEvent instances, or the cast throws.
                    @Composable { item: BaseIdEntity, _: () -> Boolean, _: Int, _: () -> Boolean, isScrollActive: () -> Boolean, source: MutableInteractionSource ->
                        StbLiveEventCard(item as LiveEvent, contentSize)
                    }
                }
            }
            else -> {
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_4 }
                @Suppress("UNCHECKED_CAST")
                onItemClickLambda = remember { IsCarouselEnabled.INSTANCE1 as (BaseNameEntity) -> Boolean }
                cardLambda = remember { ComposableSingletonsMyListScreenKt.lambda_5 }
            }
        }
        // Null children give an empty row. The adapters drop the row's first argument, pass a
        // constant false lambda as the fourth card argument, and cast key events to KeyEvent and
        // clicked items to BaseNameEntity before calling the chosen lambdas.
        StbBaseMinaListFakeFocusableRow(
            ListDto(contentItem.children ?: listOf<BaseIdEntity>()),
            { _, isFocused, item, isScrollActive, index, source -> cardLambda(item, isFocused, index, { false }, isScrollActive, source) },
            params.minaState,
            contentSize.height,
            rowTitle,
            linkInternalState,
            setSelectedValue,
            { item, onKey, events, data -> rememberInfoSectionBuilder(item, { onKey(it as KeyEvent) }, events, data) },
            { onItemClickLambda(it as BaseNameEntity) },
            false,
            true,
            true,
            false,
            params.width,
            dimensions = params.dimensions
        )
    }
}
