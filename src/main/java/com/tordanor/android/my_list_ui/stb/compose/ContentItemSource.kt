package com.tordanor.android.my_list_ui.stb.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.bundles.stb.StbStbBundleUiStateListContentItem
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction

/**
 * Renders one My List row. The row's source type picks the click handler, the info section and the
 * card renderer.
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
        val heightDp = LocalConfiguration.current.screenHeightDp
        // Assumes every row item is a CommonRowsDataModel. Anything else throws
        // ClassCastException.
        val contentItem = params.contentItem as CommonRowsDataModel
        // Card size is derived from the screen height in dp.
        val contentSize = getStbCardSizeByType(contentItem.type, heightDp)
        val rowTitle = getRowTitle(context.resources, contentItem.type)
        val linkInternalState = params.linkInternalState
        val setSelectedValue = params.updateSelectedRowValues
        val rememberInfoSectionBuilder: @Composable (BaseIdEntity, Function1<*, *>, KFunction<*>, KFunction<*>) -> Unit
        val onItemClickLambda: (BaseNameEntity) -> Boolean
        val cardLambda: @Composable (BaseIdEntity, Any?, Any?, Any?, Any?, Any?) -> Unit
        // Row callbacks and card renderers depend on the content type of the row
        when {
            contentItem.type == SourceDataType.MoviesFavoriteType || contentItem.type == SourceDataType.MoviePurchasedType -> {
                // Keyed on the handler and the row, so either changing rebuilds the click wrapper.
                onItemClickLambda = remember(rememberMovieItemClick, contentItem) { ContentItemClickLambda(rememberMovieItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_1 }
                // Remembered without keys, so the contentSize captured on first composition is
                // kept.
                cardLambda = remember {
                    @Composable { item: BaseIdEntity, _: Any?, _: Any?, _: Any?, _: Any?, _: Any? ->
                        StbStbBundleUiStateListContentItem(item as BaseNameEntity, contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.TvShowFavoriteType || contentItem.type == SourceDataType.TvShowPurchasedType -> {
                onItemClickLambda = remember(rememberTvShowItemClick, contentItem) { ContentItemClickLambda(rememberTvShowItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_2 }
                cardLambda = remember {
                    @Composable { item: BaseIdEntity, _: Any?, _: Any?, _: Any?, _: Any?, _: Any? ->
                        StbStbBundleUiStateListContentItem(item as BaseNameEntity, contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.TvChannelFavoriteType || contentItem.type == SourceDataType.TvPurchasedType -> {
                onItemClickLambda = remember(rememberTvItemClick, contentItem) { ContentItemClickLambda(rememberTvItemClick, contentItem) }
                rememberInfoSectionBuilder =
                    remember {
                        // Channel rows show a preview of the focused item in the info section.
                        @Composable { item: BaseIdEntity, _: Function1<*, *>, _: KFunction<*>, _: KFunction<*> ->
                            if (contentItem.type != SourceDataType.FeaturedTvType) StbVodPreviewContent(item as BaseNameEntity, true)
                        }
                    }
                cardLambda = remember {
                    @Composable { item: BaseIdEntity, _: Any?, _: Any?, _: Any?, _: Any?, _: Any? ->
                        StbStbBundleUiStateListContentItem(item as BaseNameEntity, contentSize)
                    }
                }
            }
            contentItem.type == SourceDataType.LiveEventsPurchasedType -> {
                // Purchased live events route to the live-events handler rather than a movie or TV
                // handler.
                onItemClickLambda = remember(liveEventsItemClick, contentItem) { ContentItemClickLambda(liveEventsItemClick, contentItem) }
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_3 }
                cardLambda = remember {
                    @Composable { item: BaseIdEntity, _: Any?, _: Any?, _: Any?, _: Any?, _: Any? ->
                        StbStbBundleUiStateListContentItem(item as BaseNameEntity, contentSize)
                    }
                }
            }
            else -> {
                // Any other source type gets a click handler that does nothing but consume the
                // click.
                rememberInfoSectionBuilder = remember { ComposableSingletonsMyListScreenKt.lambda_4 }
                @Suppress("UNCHECKED_CAST")
                onItemClickLambda = remember { IsCarouselEnabled.INSTANCE1 as (BaseNameEntity) -> Boolean }
                cardLambda = remember { ComposableSingletonsMyListScreenKt.lambda_5 }
            }
        }
        // A row with null children renders as an empty list.
        StbBaseMinaListFakeFocusableRow(
            ListDto(items = contentItem.children ?: listOf<BaseIdEntity>()),
            cardLambda,
            params.minaState,
            contentSize.height,
            rowTitle,
            linkInternalState,
            setSelectedValue,
            rememberInfoSectionBuilder,
            onItemClickLambda,
            false,
            true,
            true,
            false,
            params.width,
            dimension = params.dimensions
        )
    }
}
