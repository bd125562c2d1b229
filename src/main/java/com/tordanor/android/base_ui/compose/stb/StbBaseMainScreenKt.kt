/*
 * Sets up a set-top main screen by handing a list of rows to a rows engine, in two variants. The
 * paging variant reads its source's list once and works out the starting row from the category id
 * and the starting item within that row from the sub id. It also builds two row predicates that
 * control the preview, then passes all of this to
 * StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging. The variant that does not page forwards the
 * caller's own predicates and positions to StbBaseVerticalRowsMinaGridFakeFocus. Both variants
 * register their focus requester with the nav bar controller after every recomposition.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaGridFakeFocus
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.AutoScrollParams
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListPxDimensions
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import kotlin.reflect.KFunction0
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Readers with no provider above them get null.
 */
internal val LocalMainScreenGridProviderPosition = compositionLocalOf<Int?> { null }

@Suppress("UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER")
@Composable
internal fun StbBaseMainMinaScreenContent(
    source: PagingSource<*>,
    selectedCategoryId: Int?,
    selectedSubId: Int?,
    contentItem: @Composable (StbVerticalRowsContentItemParams) -> Unit,
    previewItem: @Composable (
        onKey: (KeyEvent) -> Boolean,
        getSelectedItem: KFunction0<BaseIdEntity?>,
        getEvents: KFunction0<SharedFlow<Any>>,
        getPreviewData: KFunction0<StateFlow<Any?>>,
    ) -> Unit,
    requester: FocusRequester? = null,
    onExternalKeyAction: (KeyEvent) -> Any?,
    isSubCategorySelected: Boolean,
    isPreviewEnabled: Boolean = true,
    isInternalItemCanBeFocusedOnPreview: (internalItem: BaseIdEntity?) -> Boolean,
    getDimensions: (RowGlobalItem?) -> MinaListPxDimensions,
) {
    // Keyed on nothing, so the requester from the first composition is kept. A different requester
    // passed later is ignored, and a new FocusRequester is made only when none is given.
    val nonNullRequester = remember { requester ?: FocusRequester() }

    // Runs after every recomposition and registers this requester as the feature's basic content
    // target; as a side effect, since the controller's state written during composition makes two
    // screens' rows recompose each other endlessly.
    LocalNavBarController.current.let { SideEffect { it.setBasicContentRequesterForFeature(nonNullRequester) } }

    // Read once. The starting positions below do not follow later changes to the source's list,
    // and a null list is allowed.
    val itemsList = remember { source.getDataList() }

    // For example, with row ids [3, 5, 3] and selectedCategoryId 3, the result is 2 when a
    // sub-category is selected and 0 otherwise. A missing id or a null list gives 0.
    val selectedCategoryPosition = remember {
        itemsList?.run {
            // The takeIf applies to the whole run result, so a null list and a -1 index both fall
            // back to 0.
            if (isSubCategorySelected) indexOfLast { it?.id == selectedCategoryId }
            else indexOfFirst { it?.id == selectedCategoryId }
        }.takeIf { it != -1 } ?: 0
    }

    // The position is either an index found in this same list or 0, so get stays in range whenever
    // the list is non-empty. A row that is not a RowGlobalItem gives null.
    val selectedCategoryItems = remember {
        (itemsList?.takeIf { it.isNotEmpty() }?.get(selectedCategoryPosition) as? RowGlobalItem)?.items
    }

    // For example, with items of ids [10, 20, 30], selectedSubId 20 gives 1 and selectedSubId 99
    // gives 2.
    val selectedSubCategoryPosition = remember {
        when {
            // With no sub id, the row starts at item 0. An id that is not found moves to the last
            // item; null or empty items give 0. Every item must be a BaseNameEntity, since the cast
            // throws otherwise.
            selectedSubId == null -> 0
            else -> (selectedCategoryItems?.indexOfFirst { (it as BaseNameEntity).id == selectedSubId }).takeIf { it != -1 } ?: selectedCategoryItems?.lastIndex?.coerceAtLeast(0) ?: 0
        }
    }

    // Keyed on nothing, so isPreviewEnabled is captured at the first composition. When that value
    // is false, the lambda returns false for every group.
    val isNeedHideOtherLambda: (RowGlobalItem?) -> Boolean = remember {
        { group: RowGlobalItem? ->
            if (isPreviewEnabled) {
                // Only the first item decides channel blocking. A row that starts with a
                // ChannelItem is blocked while the app config disables channel previews, and the
                // config is read on each call.
                val firstItem = group?.items?.firstOrNull()
                val isPreviewNeedToBeBlocked: Boolean =
                    (firstItem is ChannelItem && !AppConfigProvider.getConfig().isChannelPreviewEnable)

                // A null group has a null type, passes every type check and is never blocked, so
                // it yields true while previews are enabled.
                val additionalConstraint = group?.type

                // Returns true only for groups that are not sub-category items, are not one of the
                // three featured types, and are not channel-blocked.
                group?.isSubCategoryItems != true
                        && additionalConstraint != SourceDataType.FeaturedMoviesType
                        && additionalConstraint != SourceDataType.FeaturedTvShowType
                        && additionalConstraint != SourceDataType.FeaturedTvType
                        && !isPreviewNeedToBeBlocked
            } else {
                false
            }
        }
    }

    // Passes for TvShowBundle, MovieBundle and Banner groups, and for ChannelsBundle groups that
    // are not sub-category items. In every case isInternalItemCanBeFocusedOnPreview must also
    // accept the item. A null group fails because its null type counts as not being
    // ChannelsBundleType.
    val isFocusPreviewEnable: (RowGlobalItem?, internalFocusedItem: BaseIdEntity?) -> Boolean = remember {
        { group: RowGlobalItem?, internalFocusedItem: BaseIdEntity? ->
            isPreviewEnabled
                    && !((group?.isSubCategoryItems == true || group?.type !is SourceDataType.ChannelsBundleType)
                    && group?.type !is SourceDataType.TvShowBundleType
                    && group?.type !is SourceDataType.MovieBundleType
                    && group?.type !is SourceDataType.BannerType)
                    && isInternalItemCanBeFocusedOnPreview(internalFocusedItem)
        }
    }

    // No-op callbacks are kept in remember so the engine receives the same instances on each
    // recomposition.
    val onKeyboardStateChanged: (state: Boolean) -> Unit = remember { {} }
    val onKeyboardActivatedChanged: (isActive: Boolean) -> Unit = remember { {} }

    // The initial row and in-row positions take effect only as starting values. isActiveState is
    // fixed to false and onStyleChanged to null for this screen.
    StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging(
        getPagingSource = source,
        itemContent = contentItem,
        isNeedHideOther = isNeedHideOtherLambda,
        previewItemContent = previewItem,
        isFocusPreviewEnable = isFocusPreviewEnable,
        onExternalKeyAction = onExternalKeyAction,
        onKeyboardStateChanged = onKeyboardStateChanged,
        onKeyboardActivatedChanged = onKeyboardActivatedChanged,
        basicContentRequester = nonNullRequester,
        verticalRowInitPositionGlobal = selectedCategoryPosition,
        horizontalRowValuesOnInit = selectedSubCategoryPosition,
        isActiveState = false,
        onStyleChanged = null,
        getDimensions = getDimensions,
    )
}

/**
 * The rows engine over a list given whole (content.data: one row a BaseIdEntity of type R): contentItem draws each row
 * with its state, previewItem shows above the rows while isNeedHideOther allows it for the focused row.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun <R : BaseIdEntity> StbBaseMainMinaScreenContentNOTPaging(
    content: ListDto,
    contentItem: @Composable (StbVerticalRowsContentItemParams) -> Unit,
    isNeedHideOther: (R?) -> Boolean,
    previewItem: @Composable (
        onKey: (KeyEvent) -> Boolean,
        getSelectedItem: KFunction0<BaseIdEntity?>,
        getEvents: KFunction0<SharedFlow<Any>>,
        getPreviewData: KFunction0<StateFlow<Any?>>,
    ) -> Unit,
    isFocusPreviewEnable: (R?, BaseIdEntity?) -> Boolean,
    onExternalKeyAction: (KeyEvent) -> Any?,
    getIsCarouselEnabled: (R?) -> Boolean,
    getAutoScrollParams: (R?) -> AutoScrollParams?,
    gridComponentRequester: FocusRequester,
    initialRowPosition: Int,
    initialInsideRowPosition: Int,
    isNeedTopAlignForSecondPosition: Boolean,
    isNeedSimulateUpByOkClick: ((BaseIdEntity?) -> Boolean)? = remember { { true } },
    getDimensions: (R?) -> MinaListPxDimensions,
) {
    // Registered after every recomposition, like the paging variant.
    LocalNavBarController.current.let { SideEffect { it.setBasicContentRequesterForFeature(gridComponentRequester) } }

    // The arguments are positional, so their order must follow the engine's parameter order.
    // content.data is passed next to content itself, and the trailing lambda is left empty.
    StbBaseVerticalRowsMinaGridFakeFocus(
        content.data, content, contentItem, isNeedHideOther, previewItem, isFocusPreviewEnable, onExternalKeyAction,
        gridComponentRequester, initialRowPosition, initialInsideRowPosition, getDimensions, getIsCarouselEnabled, getAutoScrollParams,
    ) { }
}
