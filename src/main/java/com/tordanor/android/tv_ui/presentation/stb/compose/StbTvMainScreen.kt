/*
 * Builds the set-top-box TV main screen from remembered lambdas and hands them to
 * StbBaseMainMinaScreenContent and StbQCSScreen. A click on a row item becomes a typed item, then
 * a TV action, and goes through onClick into onAction. The row renderer picks a card composable
 * and a preview from the row's SourceDataType, and getDimensions turns the same type into pixel
 * sizes. The FocusRequester is shared: the main content receives it, and the QCS screen can pull
 * focus back to the content through contentFocusAction. Keyless remembered lambdas read navigation
 * items through rememberUpdatedState, so they see current values without being recreated.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContent
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvCategoryAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvPlayAction
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbChannelPreviewContentNew
import com.tordanor.android.base_ui.compose.stb.StbQCSScreen
import com.tordanor.android.base_ui.compose.stb.StbSeeAllCardHorizontal
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleItemCard
import com.tordanor.android.base_ui.compose.stb.channels.StbChannelTypeCardNew1
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListDimensions
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvUiStateKt.getHeaderString
import com.tordanor.android.base_ui.compose.stb.horizontal_row.BaseHorizontalRowItemStyledEvent
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.roundToPx
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * Every callback below is remembered without keys, so each one keeps the parameter values from the
 * first composition unless it reads them through State.
 */
@Composable
fun StbTvMainScreen(
    uiState: TvMainUiState.ContentRowType,
    onAction: KFunction1<Action, Unit>,
    currentNavigationItems: NavigationItems,
    mediaViewModel: StbMediaViewModel,
    qcsController: StbQCSController,
    onExternalKeyEvents: (KeyEvent) -> Unit,
    playerItemStateFlow: KFunction0<StateFlow<Any?>>,
) {
    // The keyless row renderer below captures this Context, so it keeps the instance from the
    // first composition.
    val context = LocalContext.current

    // Adapts onAction to a three-argument click shape and drops the blocked and availability
    // flags, so only the Action reaches onAction.
    val onClick = remember {
        { action: Action, _: Boolean, _: Boolean ->
            onAction(action)
        }
    }

    // Reading the delegate inside a lambda reads the State at the moment the lambda runs, not at
    // the moment it was created.
    val latestNavigationItems by rememberUpdatedState(currentNavigationItems)

    // Remembered without keys, so the lambda keeps the onAction from the first composition. The
    // navigation items are read from the latest composition.
    val rememberItemClick = remember {
        { item: BaseRowItem ->
            val typedItem = item.item
            // A see-all tile opens its category, but only when the row category is a TvCategory;
            // for any other category the action is null and nothing is sent.
            if (typedItem is LiveSeeAllItem) {
                val categoryTvData = item.category
                val sourceType = item.type
                val action =
                    if (categoryTvData is TvCategory) formTvCategoryAction(
                        categoryTvData,
                        latestNavigationItems,
                        sourceType
                    )
                    else null
                // isContentAvailable(true, null) treats the content as free with no purchase info,
                // and onClick discards that flag anyway.
                action?.let { onClick(it, false, isContentAvailable(true, null)) }

            } else if (typedItem is ChannelItem) {
                val categoryTvData = item.category
                // A channel click whose row category is not a TvCategory is dropped without any
                // action.
                if (categoryTvData is TvCategory) {
                    val sourceType = item.type
                    // The ACL-block and availability flags are computed from the channel, but
                    // onClick ignores them, so only the play action reaches onAction.
                    onClick(
                        formTvPlayAction(latestNavigationItems, sourceType, typedItem, categoryTvData),
                        typedItem.channel.isBlockedByAcl,
                        isContentAvailable(typedItem.channel.free, typedItem.channel.purchaseInfo)
                    )
                }
            } else if (typedItem is BundleItem) {
                val categoryTvData = item.category
                if (categoryTvData is TvCategory) {
                    // A bundle click switches the TV model to the LIST state, with a source type
                    // that wraps the clicked bundle, and keeps the current category.
                    val sourceType = SourceDataType.ChannelsBundleType(typedItem)

                    val action = TvModel.GlobalTvModelState.LIST(sourceType)

                    onClick(
                        TvAction.UpdateModelAction(
                            action,
                            categoryTvData,
                            null,
                            null,
                            latestNavigationItems,
                            false,
                        ),
                        false,
                        isContentAvailable(true, null)
                    )
                }

            }
        }
    }

    // Renders the row described by the params it receives. The cast to CategoryContentItem throws
    // ClassCastException for any other content item type.
    val contentItemSourceLambda: @Composable (StbVerticalRowsContentItemParams) -> Unit = remember {
        { contentValue ->
            val content = contentValue.contentItem as CategoryContentItem
            // The card size follows the screen height read in this composition, not the one
            // captured when the lambda was remembered.
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            // The default category uses the favorite card size
            val cardSize = if (content.type == SourceDataType.DefaultType) {
                getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp)
            } else {
                getStbCardSizeByType(content.type, screenHeightDp)
            }
            // For DefaultType the header comes from getHeaderString, which needs the category to
            // be a TvCategory or the cast throws; every other type uses its typeId as a string
            // resource id.
            val headerString = if (SourceDataType.DefaultType == content.type) {
                getHeaderString(content.category as TvCategory, content.type, context)
            } else {
                // typeId is narrowed with toInt, so it must hold a valid string resource id,
                // otherwise getString throws Resources.NotFoundException.
                context.resources.getString(content.type.typeId.toInt())
            }
            // Wraps the clicked entity in a BaseRowItem with this row's category and type, so
            // rememberItemClick can dispatch on it. The explicit Unit makes the lambda's type
            // (BaseIdEntity) -> Unit.
            val click = remember {
                { item: BaseIdEntity ->
                    rememberItemClick(BaseRowItem(content.category, item as BaseNameEntity, content.type, false))
                    Unit
                }
            }

            // These vals have no initializer; Kotlin's definite-assignment check requires every
            // branch of the when below to assign both of them.
            val previewLambda: @Composable (BaseIdEntity, (KeyEvent) -> Boolean, KFunction0<SharedFlow<Any>>, KFunction0<StateFlow<Any?>>) -> Unit
            val itemContent: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit
            when (content.type) {
                SourceDataType.FeaturedTvType -> {
                    // Featured rows show no preview.
                    previewLambda = remember { { _, _, _, _ -> } }
                    itemContent = remember {
                        { _, isScrollActive, item, _, _, source ->
                            StbChannelTypeCardNew1(
                                content.type == SourceDataType.FeaturedTvType,
                                item as BaseNameEntity,
                                source,
                                Modifier,
                                isScrollActive,
                                cardSize = cardSize
                            )
                        }
                    }
                }

                SourceDataType.DefaultType,
                SourceDataType.TvChannelFavoriteType,
                SourceDataType.TvRecentlyWatchedType,
                SourceDataType.TvChannelRecommendedType -> {
                    // In this branch the type is never FeaturedTvType, so the preview appears only
                    // for a ChannelItem and only when channel previews are enabled in the app
                    // config.
                    previewLambda = remember {
                        { item, _, _, _ ->
                            if (content.type != SourceDataType.FeaturedTvType
                                && item is ChannelItem
                                && AppConfigProvider.config.isChannelPreviewEnable
                            ) {
                                StbChannelPreviewContentNew(item)
                            }
                        }
                    }
                    itemContent = remember {
                        { _, isScrollActive, item, _, _, source ->
                            if (item is LiveSeeAllItem) {
                                StbSeeAllCardHorizontal(cardSize = cardSize)
                            } else {
                                // Inside this branch the first argument always evaluates to false.
                                StbChannelTypeCardNew1(
                                    content.type == SourceDataType.FeaturedTvType,
                                    item as BaseNameEntity,
                                    source,
                                    Modifier,
                                    isScrollActive,
                                    cardSize = cardSize
                                )
                            }
                        }
                    }
                }

                is SourceDataType.ChannelsBundleType -> {
                    // Bundle rows show no preview and draw each item with the bundle card at this
                    // row's size.
                    previewLambda = remember { { _, _, _, _ -> } }
                    itemContent = remember {
                        { _, isScrollActive, item, _, _, source ->
                            StbBundleItemCard(item as BaseNameEntity, source, isScrollActive, cardSize)
                        }
                    }
                }

                else -> {
                    // Any other source type gets a row whose items and preview draw nothing.
                    previewLambda = remember { { _, _, _, _ -> } }
                    itemContent = remember { { _, _, _, _, _, _ -> } }
                }
            }

            // The row height is cardSize.height. The width, scroll state, link state and
            // dimensions come from the params, and the positional booleans are passed as they
            // stand.
            StbBaseMinaListFakeFocusableRow(
                ListDto(content.items),
                itemContent,
                contentValue.minaState,
                cardSize.height,
                headerString,
                contentValue.linkInternalState,
                contentValue.updateSelectedRowValues,
                previewLambda,
                click,
                false,
                true,
                true,
                false,
                contentValue.width,
                dimensions = contentValue.dimensions
            )
        }
    }

    // Wraps the preview slot: it builds a callback that sends RequestUrlAction for a channel with
    // false, then forwards everything to StbTvRowsPreviewItem.
    val previewContent: @Composable ((KeyEvent) -> Boolean, KFunction0<BaseIdEntity?>, KFunction0<SharedFlow<Any>>, KFunction0<StateFlow<Any?>>) -> Unit =
        remember {
            { onKeyLambda, getSelectedFocusItem, sharedEvents, previewData ->
                val requestUrlLambda = remember {
                    { it: ChannelItem ->
                        onAction(CommonAction.RequestUrlAction(it, false))
                    }
                }
                // StbTvRowsPreviewItem draws a preview only when the selected focus item is a
                // ChannelItem.
                StbTvRowsPreviewItem(
                    onKeyLambda,
                    getSelectedFocusItem,
                    sharedEvents,
                    requestUrlLambda,
                    mediaViewModel,
                    previewData,
                    playerItemStateFlow
                )
            }
        }

    // This one requester is passed to the main content and is also the target of
    // contentFocusAction, which the QCS screen calls.
    val requester = remember { FocusRequester() }
    val contentFocusAction = remember {
        {
            requester.requestFocus()
        }
    }
    // Expects a Pair whose second element is a ChannelItem, and starts playing that channel in
    // allTvCategory with DefaultType; any argument that is not a Pair throws ClassCastException.
    val onQCSSuccessAction = remember {
        { it: Any? ->
            onAction(
                formTvPlayAction(
                    latestNavigationItems,
                    SourceDataType.DefaultType,
                    (it as Pair<*, ChannelItem>).second,
                    allTvCategory
                )
            )
        }
    }

    // The screen height, the 16dp dimension and the density are read here, but getDimensions is
    // remembered without keys, so it keeps the values from the first composition.
    val height = LocalConfiguration.current.screenHeightDp
    val value16 = getAppDimens().value16dp
    val density = LocalDensity.current

    // Maps a row item to pixel sizes. DefaultType uses the favorite card size; a null item gives a
    // null type, which fails the DefaultType check and goes to getStbCardSizeByType(null, height).
    val getDimensions = remember {
        { item: RowGlobalItem? ->
            val cardSize = if (item?.type == SourceDataType.DefaultType)
                getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, height)
            else
                getStbCardSizeByType(item?.type, height)

            // Combines the card width and height with the 16dp app dimension and a fixed 8dp, then
            // converts all of them to pixels using the captured density.
            MinaListDimensions(
                cardSize.width,
                cardSize.height,
                value16,
                8.dp
            ).roundToPx(density)
        }
    }

    // The main content gets the paging source, the selected ids and all the callbacks above.
    StbBaseMainMinaScreenContent(
        source = uiState.pagingSourceCategory,
        selectedCategoryId = uiState.selectedCategory.id,
        selectedSubId = uiState.state.extrasId
            ?: uiState.selectedChannel?.id,
        contentItem = contentItemSourceLambda,
        previewItem = previewContent,
        requester = requester,
        onExternalKeyAction = onExternalKeyEvents,
        isSubCategorySelected = false,
        // Bundles that have no purchase info
        isInternalItemCanBeFocusedOnPreview = remember { { item: BaseIdEntity? -> item is BundleItem && item.purchaseInfo == null } },
        getDimensions = getDimensions
    )

    // The QCS screen is composed after the main content. It receives the focus-return action and
    // the play-on-success callback.
    StbQCSScreen(contentFocusAction, qcsController, onQCSSuccessAction)
}

/** The preview above the TV rows: the focused channel's picture and details. */
@Composable
fun StbTvRowsPreviewItem(
    onKeyLambda: (KeyEvent) -> Boolean,
    getSelectedFocusItem: KFunction0<BaseIdEntity?>,
    sharedEvents: KFunction0<SharedFlow<Any>>,
    requestUrlLambda: (ChannelItem) -> Unit,
    mediaViewModel: StbMediaViewModel,
    previewData: KFunction0<StateFlow<Any?>>,
    playerItemStateFlow: KFunction0<StateFlow<Any?>>,
) {
    (getSelectedFocusItem() as? ChannelItem)?.let { StbChannelPreviewContentNew(it) }
}
