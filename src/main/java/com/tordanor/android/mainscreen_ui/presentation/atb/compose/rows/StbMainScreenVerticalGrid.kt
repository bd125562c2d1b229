package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowDashboardEpisode
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbLiveEventPreviewContent
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardHorizontal
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardVertical
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleCard
import com.tordanor.android.base_ui.compose.stb.channels.StbChannelTypeCardNew1
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalContinueCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalFeaturedCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content.StbPartnersContentCard
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseTvLazyRow
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlinx.collections.immutable.toPersistentList
import kotlin.reflect.KFunction

/** The items of the home rows, as the row handlers take them. */
typealias VodItem = BaseNameEntity
typealias VodTvShowItem = BaseNameEntity
typealias CatchupTvItem = BaseNameEntity
typealias ContinueWatchingItem = BaseNameEntity

/** The home rows of the TV box: one titled row a row type, each click going to the handler of its kind of row. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbMainScreenVerticalGrid(
    gridContent: ListDto,
    rememberBundlesItemClick: (BundleItem, CommonRowsDataModel) -> Unit,
    rememberTvItemClick: (ChannelItem, CommonRowsDataModel) -> Unit,
    rememberMovieItemClick: (VodItem, CommonRowsDataModel) -> Unit,
    rememberTvShowItemClick: (VodTvShowItem, CommonRowsDataModel) -> Unit,
    rememberCatchupItemClick: (CatchupTvItem, CommonRowsDataModel) -> Unit,
    rememberLiveEventsItemClick: (LiveEvent, CommonRowsDataModel) -> Unit,
    rememberVodContinueItemClick: (ContinueWatchingItem, CommonRowsDataModel) -> Unit,
    viewModelMedia: StbMediaViewModel,
    onTvActionFunc: KFunction<*>,
    onCatchupAction: KFunction<*>,
    updateIsGridFocused: (Boolean) -> Unit,
    isAutoScrollEnable: Boolean,
    autoScrollInterval: Long,
    onMainActionFunc: KFunction<*>,
    movieOnAction: KFunction<*>,
    tvShowOnAction: KFunction<*>,
    contentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    playerItemStateFlow: KFunction<*>,
    partnersProductItemClick: (PartnerProductItem, CommonRowsDataModel) -> Unit,
) {
    val onItemClick: (BaseNameEntity, CommonRowsDataModel) -> Unit = remember {
        { item, row ->
            val type = row.type
            when {
                type == SourceDataType.VodContinueWatchingType -> rememberVodContinueItemClick(item, row)
                type == SourceDataType.CatchupRecentlyWatchedType -> rememberCatchupItemClick(item, row)
                // A banner opens what it shows.
                item is BannersContentEntity -> when (val content = item.content) {
                    is Movie -> rememberMovieItemClick(content, row)
                    is TvShow -> rememberTvShowItemClick(content, row)
                    is ChannelItem -> rememberTvItemClick(content, row)
                    else -> {}
                }
                type == SourceDataType.LiveEventsBaseType -> if (item is LiveEvent) rememberLiveEventsItemClick(item, row)
                type is SourceDataType.PartnersProductType -> if (item is PartnerProductItem) partnersProductItemClick(item, row)
                type is SourceDataType.TvShowBundleType || type is SourceDataType.MovieBundleType || type is SourceDataType.ChannelsBundleType ->
                    if (item is BundleItem) rememberBundlesItemClick(item, row)
                item is ChannelItem -> rememberTvItemClick(item, row)
                item is TvShow -> rememberTvShowItemClick(item, row)
                type == SourceDataType.FeaturedTvShowType || type == SourceDataType.TvShowFavoriteType ||
                    type == SourceDataType.TvShowLastAddedType || type == SourceDataType.TvShowRecentlyUpdatedType -> rememberTvShowItemClick(item, row)
                else -> rememberMovieItemClick(item, row)
            }
        }
    }
    StbMainScreenRows(gridContent.data.filterIsInstance<CommonRowsDataModel>(), contentRequester, initialRowPosition, initialInsideRowPosition, onItemClick)
}

/** Titled rows of cards under the preview of the focused card; D-pad moves over them and Enter hands the focused card with its row to [onItemClick]. */
@Composable
internal fun StbMainScreenRows(
    rows: List<CommonRowsDataModel>,
    contentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    onItemClick: (BaseNameEntity, CommonRowsDataModel) -> Unit,
) {
    val context = LocalContext.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    var focused by remember { mutableStateOf<Pair<BaseIdEntity, CommonRowsDataModel>?>(null) }
    Column(Modifier.fillMaxSize()) {
        focused?.let { (item, row) -> StbMainScreenPreview(item, row.type) }
        TvLazyColumn(
            modifier = Modifier.fillMaxSize().focusRequester(contentRequester),
            state = rememberTvLazyListState(initialRowPosition),
            contentPadding = PaddingValues(vertical = 24.dp),
        ) {
            items(rows.size) { index ->
                val row = rows[index]
                val cardSize = getStbCardSizeByType(row.type, screenHeightDp)
                Column(Modifier.padding(bottom = 16.dp)) {
                    StbTextTitle2Bold(getCategoryName(row.type, context.resources), Modifier.padding(start = 48.dp, bottom = 8.dp), maxLines = 1)
                    StbBaseTvLazyRow(
                        items = (row.children ?: emptyList()).toPersistentList(),
                        content = { source: MutableInteractionSource, isScrollActive: () -> Boolean, item: BaseIdEntity, position: Int ->
                            StbMainScreenCard(row.type, item, source, isScrollActive, position, cardSize) { focused = item to row }
                        },
                        onClick = { onItemClick(it as BaseNameEntity, row) },
                        paddingValues = PaddingValues(horizontal = 48.dp),
                        cardHeight = cardSize.height,
                        cardWidth = cardSize.width,
                        stubItemGeneratorLambda = { CommonRowsDataModel(row.type) },
                        selectedIndex = if (index == initialRowPosition) initialInsideRowPosition else null,
                    )
                }
            }
        }
    }
}

/** The preview of the focused item over the rows, by the kind of its row as the original row slots give it: none for featured, catch-up, banner, bundle and partner rows. */
@Composable
private fun StbMainScreenPreview(item: BaseIdEntity, type: SourceDataType) {
    when {
        item is LiveEvent -> StbLiveEventPreviewContent(item)
        item !is BaseNameEntity || item is VodSeeAllItem || item is LiveSeeAllItem -> {}
        type == SourceDataType.VodContinueWatchingType || type == SourceDataType.MoviesFavoriteType || type == SourceDataType.MovieRecommendedType ||
            type == SourceDataType.MoviesLastAddedType || type == SourceDataType.TvShowFavoriteType || type == SourceDataType.TvShowLastAddedType ||
            type == SourceDataType.TvShowRecentlyUpdatedType -> StbVodPreviewContent(item, true)
        item is ChannelItem && type != SourceDataType.FeaturedTvType && AppConfigProvider.config.isChannelPreviewEnable -> StbVodPreviewContent(item, true)
    }
}

/** A card of the home rows, picked by the row's type as the original row slots do; other items show their picture with the name while focused. */
@Composable
private fun StbMainScreenCard(type: SourceDataType, item: BaseIdEntity, source: MutableInteractionSource, isScrollActive: () -> Boolean, position: Int, cardSize: DpSize, onFocused: () -> Unit) {
    val isFocused by source.collectIsFocusedAsState()
    LaunchedEffect(isFocused) { if (isFocused) onFocused() }
    when {
        type == SourceDataType.VodContinueWatchingType && item is Movie -> StbVodVerticalContinueCard(item, { isFocused }, cardSize)
        type == SourceDataType.FeaturedMoviesType || type == SourceDataType.FeaturedTvShowType -> StbVodVerticalFeaturedCard(item as BaseNameEntity, { isFocused }, cardSize)
        item is VodSeeAllItem -> StbSeeAllCardVertical(size = cardSize)
        item is LiveSeeAllItem || item is LiveEventsSeeAll || item is BundleSeeAllItem -> StbSeeAllCardHorizontal(cardSize = cardSize)
        item is Movie || item is TvShow -> StbVodVerticalSimpleCard(item as BaseNameEntity, Modifier, cardSize)
        item is ChannelItem || item is CatchupDashboardItem -> StbChannelTypeCardNew1(false, item as BaseNameEntity, source, Modifier, isScrollActive, cardSize = cardSize)
        item is LiveEvent -> StbLiveEventCard(item, cardSize)
        item is BundleItem -> StbBundleCard(item = item, index = position, size = cardSize)
        // Partner cards get the row size plus the height of a TvRecentlyWatchedType card as the cover's height.
        item is PartnerProductItem -> StbPartnersContentCard(item, cardSize,
            getStbCardSizeByType(SourceDataType.TvRecentlyWatchedType, LocalConfiguration.current.screenHeightDp).height, { isFocused })
        else -> Box(Modifier.fillMaxSize()) {
            ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(imageUrlOf(item)), ContentScale.Crop)
            if (isFocused) StbTextBody1Bold((item as? BaseNameEntity)?.name, Modifier.align(Alignment.BottomStart).padding(8.dp), maxLines = 1)
        }
    }
}

private fun imageUrlOf(item: BaseIdEntity): String? = when (item) {
    is Movie -> item.img
    is TvShow -> item.portraitImageUrl
    is TvShowDashboardEpisode -> item.episode.landscapeImageUrl
    is ChannelItem -> item.channel.logoUrl
    is LiveEvent -> item.verticalPosterUrl
    is BundleItem -> item.coverImageUrl
    is BannersContentEntity -> item.tvBannerUrl
    is CatchupDashboardItem -> item.channel.logoUrl
    is PartnerProductItem -> item.coverImageUrl
    else -> null
}
