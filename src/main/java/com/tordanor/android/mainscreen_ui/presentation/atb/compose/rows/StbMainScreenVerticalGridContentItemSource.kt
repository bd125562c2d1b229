/*
 * Renders one row of the main screen's vertical grid from its row model. invoke reads the row type
 * and computes a card size from the screen height. It then picks a Slots bundle: a click handler
 * that forwards the clicked child together with its row, a preview composable, a card composable,
 * and flags for scrolling, width, clickability and preview. Banner rows are drawn by
 * StbBaseHorizontalFakeFocusableRow and all other rows by StbBaseMinaListFakeFocusableRow, each
 * with small adapters from its callback shapes to the Slots signatures. Click lambdas are
 * remembered keyed on the handler and the row, so they are rebuilt only when either changes.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardHorizontal
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardVertical
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleCard
import com.tordanor.android.base_ui.compose.stb.channels.StbChannelTypeCardNew1
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseHorizontalFakeFocusableRow
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalFeaturedCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content.StbPartnersContentCard
import kotlin.reflect.KFunction

/**
 * Each click handler receives the clicked child, cast to its row's entity type, plus the row
 * model. context is used here only to resolve the row title from resources.
 */
internal class StbMainScreenVerticalGridContentItemSource(
    private val context: Context,
    private val rememberVodContinueItemClick: (ContinueWatchingItem, CommonRowsDataModel) -> Unit,
    private val rememberMovieItemClick: (VodItem, CommonRowsDataModel) -> Unit,
    private val rememberTvShowItemClick: (VodTvShowItem, CommonRowsDataModel) -> Unit,
    private val rememberTvItemClick: (ChannelItem, CommonRowsDataModel) -> Unit,
    private val rememberCatchupItemClick: (CatchupTvItem, CommonRowsDataModel) -> Unit,
    private val rememberLiveEventsItemClick: (LiveEvent, CommonRowsDataModel) -> Unit,
    private val rememberBundlesItemClick: (BundleItem, CommonRowsDataModel) -> Unit,
    private val onMainActionFunc: KFunction<*>,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val onTvActionFunc: KFunction<*>,
    private val partnersProductItemClick: (PartnerProductItem, CommonRowsDataModel) -> Unit,
) : @Composable (StbVerticalRowsContentItemParams) -> Unit {

    /**
     * Runs once per row per composition. All choices below follow from item.type, so a row whose
     * type changes gets a new size and a new Slots.
     */
    @Composable
    override fun invoke(params: StbVerticalRowsContentItemParams) {
        // Assumes the rows component supplies a CommonRowsDataModel; any other content item throws
        // ClassCastException here.
        val item = params.contentItem as CommonRowsDataModel
        // Reading LocalConfiguration makes this row recompose when the screen configuration
        // changes, so card sizes follow the current screen height in dp.
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // A var because the banner branch replaces it. The card lambdas that capture it are
        // remembered keyed on it, so a new size rebuilds them.
        var defaultCardSize = getStbCardSizeByType(item.type, screenHeightDp)
        // The row's title, by its type, serves as the row tag.
        val tag = getCategoryName(item.type, context.resources)
        // Computed once before the when and used to pick the row composable. It matches the
        // BannerType branch, which sets the banner-only size, arrangement and flags.
        val isBanner = item.type is SourceDataType.BannerType
        // Only the banner row composable receives this value, and the banner branch sets it to
        // zero.
        var vArrangement = getAppDimens().defaultPaddingLike168
        // Most types are matched as exact values; the bundle, banner and partner types use
        // is-checks. A type not listed falls to the else Slots, whose click returns true for every
        // entity.
        val slots = when (item.type) {
            // A continue-watching row casts each clicked child to ContinueWatchingItem; a child of
            // another type throws when clicked.
            SourceDataType.VodContinueWatchingType -> Slots(
                rememberItemClick = remember(rememberVodContinueItemClick, item) { { a: Any -> rememberVodContinueItemClick(a as ContinueWatchingItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_1 },
                cardContent = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_2 },
            )

            // Featured movie cards receive the focus state and the row's card size. The simple
            // cards further down are not given the focus state.
            SourceDataType.FeaturedMoviesType -> Slots(
                rememberItemClick = remember(rememberMovieItemClick, item) { { a: Any -> rememberMovieItemClick(a as VodItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_3 },
                cardContent = remember(defaultCardSize) {
                    { vodItem, isFocused, _, _, _, _ ->
                        StbVodVerticalFeaturedCard(
                            vodItem,
                            isFocused,
                            defaultCardSize,
                        )
                    }
                },
            )

            // Same as the featured movie row, but clicks are cast to VodTvShowItem and go to the
            // TV show handler.
            SourceDataType.FeaturedTvShowType -> Slots(
                rememberItemClick = remember(rememberTvShowItemClick, item) { { a: Any -> rememberTvShowItemClick(a as VodTvShowItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_4 },
                cardContent = remember(defaultCardSize) {
                    { vodTvShowItem, isFocused, _, _, _, _ ->
                        StbVodVerticalFeaturedCard(
                            vodTvShowItem,
                            isFocused,
                            defaultCardSize,
                        )
                    }
                },
            )

            // Three movie row types share one Slots, so all of them cast clicks to VodItem and use
            // the same cards.
            SourceDataType.MoviesFavoriteType,
            SourceDataType.MovieRecommendedType,
            SourceDataType.MoviesLastAddedType,
            -> Slots(
                rememberItemClick = remember(rememberMovieItemClick, item) { { a: Any -> rememberMovieItemClick(a as VodItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_5 },
                cardContent = remember(defaultCardSize) {
                    { vodItem, _, _, _, _, _ ->
                        if (vodItem is VodSeeAllItem) {
                            // A VodSeeAllItem child in the row shows the vertical see-all card at
                            // the row's card size instead of a movie card.
                            StbSeeAllCardVertical(
                                size = defaultCardSize,
                            )
                        } else {
                            StbVodVerticalSimpleCard(
                                vodItem,
                                Modifier,
                                size = defaultCardSize,
                            )
                        }
                    }
                },
            )

            // Mirrors the movie rows for three TV show types, with clicks cast to VodTvShowItem
            // and see-all detected by VodSeeAllItem.
            SourceDataType.TvShowFavoriteType,
            SourceDataType.TvShowLastAddedType,
            SourceDataType.TvShowRecentlyUpdatedType,
            -> Slots(
                rememberItemClick = remember(rememberTvShowItemClick, item) { { a: Any -> rememberTvShowItemClick(a as VodTvShowItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_6 },
                cardContent = remember(defaultCardSize) {
                    { vodTvShowItem, _, _, _, _, _ ->
                        if (vodTvShowItem is VodSeeAllItem) {
                            StbSeeAllCardVertical(
                                size = defaultCardSize,
                            )
                        } else {
                            StbVodVerticalSimpleCard(
                                vodTvShowItem,
                                Modifier,
                                size = defaultCardSize,
                            )
                        }
                    }
                },
            )

            // Channel rows show a preview only when channel previews are enabled in the app config
            // and the row is not FeaturedTvType. For example, a favourite-channels row shows no
            // preview while the flag is off. The lambda is rebuilt only when the row type changes,
            // and the flag is read each time the preview composes.
            SourceDataType.TvChannelFavoriteType,
            SourceDataType.FeaturedTvType,
            SourceDataType.TvRecentlyWatchedType,
            SourceDataType.TvChannelRecommendedType,
            -> Slots(
                rememberItemClick = remember(rememberTvItemClick, item) { { a: Any -> rememberTvItemClick(a as ChannelItem, item) } },
                previewFun = remember(item.type) {
                    { previewItem, _, _, _ ->
                        if (item.type != SourceDataType.FeaturedTvType &&
                            AppConfigProvider.config.isChannelPreviewEnable
                        ) {
                            // The previewed child is cast to BaseNameEntity; a child without that
                            // type throws here.
                            StbVodPreviewContent(
                                previewItem as BaseNameEntity,
                                true,
                            )
                        }
                    }
                },
                cardContent = remember(defaultCardSize) {
                    { channelItem, _, _, _, isScrollActive, source ->
                        if (channelItem is LiveSeeAllItem) {
                            // A LiveSeeAllItem child in any of these channel rows shows the
                            // horizontal see-all card at the row's size.
                            StbSeeAllCardHorizontal(
                                cardSize = defaultCardSize,
                            )
                        } else {
                            // Channel cards get the row's scroll-activity callback and interaction
                            // source passed straight through.
                            StbChannelTypeCardNew1(
                                false,
                                channelItem,
                                source,
                                Modifier,
                                isScrollActive,
                                cardSize = defaultCardSize,
                            )
                        }
                    }
                },
            )

            // Catch-up rows reuse the channel card and the same LiveSeeAllItem check, but clicks
            // are cast to CatchupTvItem and go to the catch-up handler.
            SourceDataType.CatchupRecentlyWatchedType -> Slots(
                rememberItemClick = remember(rememberCatchupItemClick, item) { { a: Any -> rememberCatchupItemClick(a as CatchupTvItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_7 },
                cardContent = remember(defaultCardSize) {
                    { catchup, _, _, _, isScrollActive, source ->
                        if (catchup is LiveSeeAllItem) {
                            // As in the channel rows, a LiveSeeAllItem child here shows the
                            // horizontal see-all card.
                            StbSeeAllCardHorizontal(
                                cardSize = defaultCardSize,
                            )
                        } else {
                            StbChannelTypeCardNew1(
                                false,
                                catchup,
                                source,
                                Modifier,
                                isScrollActive,
                                cardSize = defaultCardSize,
                            )
                        }
                    }
                },
            )

            // Clicks are cast to LiveEvent, so clicking a child of any other type, including the
            // see-all item, throws.
            SourceDataType.LiveEventsBaseType -> Slots(
                rememberItemClick = remember(rememberLiveEventsItemClick, item) { { a: Any -> rememberLiveEventsItemClick(a as LiveEvent, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_8 },
                cardContent = remember(defaultCardSize) {
                    { liveItem, _, _, _, _, _ ->
                        when (liveItem) {
                            is LiveEvent -> {
                                // Only LiveEvent and LiveEventsSeeAll children draw anything. The
                                // when has no else, so any other child leaves its slot empty.
                                StbLiveEventCard(
                                    liveItem,
                                    defaultCardSize,
                                )
                            }

                            is LiveEventsSeeAll -> {
                                // The live-events see-all child uses the horizontal see-all card
                                // at the row's size.
                                StbSeeAllCardHorizontal(
                                    cardSize = defaultCardSize,
                                )
                            }
                        }
                    }
                },
            )

            is SourceDataType.TvShowBundleType,
            is SourceDataType.MovieBundleType,
            is SourceDataType.ChannelsBundleType,
            -> Slots(
                rememberItemClick = remember(rememberBundlesItemClick, item) { { a: Any -> rememberBundlesItemClick(a as BundleItem, item) } },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_9 },
                cardContent = remember(defaultCardSize) {
                    { bundle, _, position, _, _, _ ->
                        when (bundle) {
                            is BundleItem -> {
                                // position is the child's index in the row and is handed to the
                                // bundle card as its index. A BundleSeeAllItem shows the see-all
                                // card, and any other child draws nothing.
                                StbBundleCard(
                                    item = bundle,
                                    index = position,
                                    size = defaultCardSize,
                                )
                            }

                            is BundleSeeAllItem -> {
                                // Same horizontal see-all card as the channel and live-event rows.
                                StbSeeAllCardHorizontal(
                                    cardSize = defaultCardSize,
                                )
                            }
                        }
                    }
                },
            )

            is SourceDataType.BannerType -> {
                // Banner rows replace the type-based size with a square of value12dp. The row
                // height passed to the row composable below is this value.
                defaultCardSize = DpSize(
                    getAppDimens().value12dp,
                    getAppDimens().value12dp,
                )
                // Banners get no extra vertical arrangement; every other row keeps the default
                // from above.
                vArrangement = 0.dp
                // The only Slots that turns on card scrolling, variable width and the preview, and
                // turns off card clicks. Its click handler returns true for every entity.
                Slots(
                    rememberItemClick = remember { StbMainScreenVerticalGridCarouselEnabled.alwaysTrue },
                    previewFun = remember {
                        { bannerItem, _, getSelectedFocusItem, sharedEvents ->
                            // The banner's content and buttons are drawn by the rows' preview (StbMainScreenPreviewItem).
                            StbMainScreenPreview(bannerItem as BannersContentEntity)
                        }
                    },
                    cardContent = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_10 },
                    isCardScrollable = true,
                    isFixedWidth = false,
                    isCardClickable = false,
                    isPreviewEnabled = true,
                )
            }

            is SourceDataType.PartnersProductType -> Slots(
                rememberItemClick = remember(partnersProductItemClick, item) { { a: Any -> partnersProductItemClick(a as PartnerProductItem, item) } },
                cardContent = remember(defaultCardSize, screenHeightDp) {
                    { entity, isFocused, _, _, _, _ ->
                        val baseCardSize = getStbCardSizeByType(SourceDataType.TvRecentlyWatchedType, screenHeightDp)
                        // The width comes from the row's own card size, and the height passed
                        // alongside comes from the TvRecentlyWatchedType size at the same screen
                        // height. The remember is keyed on both values because the lambda reads
                        // both.
                        StbPartnersContentCard(
                            entity as PartnerProductItem,
                            defaultCardSize,
                            baseCardSize.height,
                            isFocused,
                        )
                    }
                },
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_11 },
            )

            else -> Slots(
                previewFun = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_12 },
                rememberItemClick = remember { StbMainScreenVerticalGridCarouselEnabled.alwaysTrue },
                cardContent = remember { ComposableSingletonsStbMainScreenVerticalGridKt.lambda_13 },
            )
        }

        // Picks the row composable from the same banner test used to pick the Slots, so the banner
        // flags and size always reach the horizontal row.
        if (isBanner) {
            // This row passes card arguments in the same order as Slots.cardContent, so they are
            // forwarded with only a cast to BaseNameEntity. previewFun is passed as is, and
            // clicked children are cast before reaching rememberItemClick.
            StbBaseHorizontalFakeFocusableRow(
                ListDto(item.children ?: emptyList()),
                { card, isFocused, position, isSelected, isScrollActive, source -> slots.cardContent(card as BaseNameEntity, isFocused, position, isSelected, isScrollActive, source) },
                params.baseState,
                defaultCardSize.height,
                tag,
                params.linkInternalState,
                params.updateSelectedRowValues,
                slots.previewFun,
                { slots.rememberItemClick(it as BaseNameEntity) },
                slots.isCardScrollable,
                slots.isFixedWidth,
                slots.isCardClickable,
                slots.isPreviewEnabled,
                params.width,
                vArrangement,
            )
        } else {
            // The mina row's card callback takes an ignored first argument, then isFocused, card,
            // isScrollActive, position and source. The adapter reorders these and supplies an
            // isSelected that always returns false. Its preview key callback is narrowed to
            // KeyEvent, and the row takes dimensions from params instead of a vertical
            // arrangement.
            StbBaseMinaListFakeFocusableRow(
                ListDto(item.children ?: emptyList()),
                { _, isFocused, card, isScrollActive, position, source -> slots.cardContent(card as BaseNameEntity, isFocused, position, { false }, isScrollActive, source) },
                params.minaState,
                defaultCardSize.height,
                tag,
                params.linkInternalState,
                params.updateSelectedRowValues,
                { card, onKey, events, data -> slots.previewFun(card, { onKey(it as KeyEvent) }, events, data) },
                { slots.rememberItemClick(it as BaseNameEntity) },
                slots.isCardScrollable,
                slots.isFixedWidth,
                slots.isCardClickable,
                slots.isPreviewEnabled,
                params.width,
                dimensions = params.dimensions,
            )
        }
    }

    /**
     * Holds everything that varies by row type. The defaults describe an ordinary row: fixed
     * width, clickable cards, no card scrolling and no preview; only the banner branch changes
     * them. rememberItemClick returns Any?, so both the Unit-returning handlers and the
     * constant-true predicate fit.
     */
    private class Slots(
        val rememberItemClick: (BaseNameEntity) -> Any?,
        val previewFun: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit,
        val cardContent: @Composable (BaseNameEntity, isFocused: () -> Boolean, position: Int, isSelected: () -> Boolean, isScrollActive: () -> Boolean, source: MutableInteractionSource) -> Unit,
        val isCardScrollable: Boolean = false,
        val isFixedWidth: Boolean = true,
        val isCardClickable: Boolean = true,
        val isPreviewEnabled: Boolean = false,
    )
}
