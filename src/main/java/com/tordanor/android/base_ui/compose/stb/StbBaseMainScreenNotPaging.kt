/*
 * Builds the TV box's main screen of vertical rows from a paging source and hands it to the
 * vertical rows component. It works out, once, which row and which item in that row start
 * selected, from the selected category and sub-category ids. It defines two preview rules per row,
 * whether others are hidden and whether focus can enter the preview, and passes them on with the
 * caller's row and preview slots. Its focus requester is also registered with the nav bar
 * controller, so both share the same requester.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaGridFakeFocus
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbKeyEventsEngine
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbMainScreenVerticalComponentController
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.rememberedStbMainScreenVerticalComponentController
import com.tordanor.android.base_ui.compose.stb.grids.list.rememberLazyLayoutState
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController

/**
 * T is only the type of subComponentPageEntity handed to contentItem. It is passed through
 * unchanged.
 */
@Composable
internal fun <T> StbBaseMainScreenContent(
    source: PagingSource<RowGlobalItem>,
    selectedCategoryId: Int?,
    selectedSubId: Int?,
    contentItem: @Composable StbAction.(
        group: RowGlobalItem,
        parentWidth: Dp,
        isVerticalScrollInProgressState: State<Boolean>,
        subComponentPageEntity: T?,
    ) -> Unit,
    previewItem: @Composable LazyItemScope.(
        itemBox: BoxScope,
        selectedItem: SelectedItem,
        navUp: () -> Unit,
    ) -> Unit,
    requester: FocusRequester? = null,
    onExternalKeyAction: (action: KeyAction) -> Unit,
    isSubCategorySelected: Boolean,
    isPreviewEnabled: Boolean = true,
    isInternalItemCanBeFocusedOnPreview: (internalItem: BaseIdEntity?) -> Boolean,
) {
    // A caller's requester is used when given, otherwise a new one; remember has no keys, so the
    // first choice is kept for the life of this composition.
    val nonNullRequester = remember { requester ?: FocusRequester() }

    // Runs on every recomposition and registers the same requester that is passed below as
    // basicContentRequester.
    LocalNavBarController.current.setBasicContentRequesterForFeature(nonNullRequester)

    // Read on every recomposition here, but the remembered positions below still use only the
    // first value.
    val itemsList = source.getDataList()

    // With a sub-category selected the last matching row wins, otherwise the first. For example,
    // row ids [5, 7, 5] with id 5 give 2 or 0. No match (-1) or a null list falls back to 0.
    val selectedCategoryPosition = remember {
        itemsList?.run {
            if (isSubCategorySelected) indexOfLast { it?.id == selectedCategoryId }
            else indexOfFirst { it?.id == selectedCategoryId }
        }.takeIf { it != -1 } ?: 0
    }

    // The emptiness check keeps get(0) from throwing on an empty list; an empty or null list gives
    // null items.
    val selectedCategoryItems = remember {
        itemsList?.takeIf { it.isNotEmpty() }?.get(selectedCategoryPosition)?.items
    }

    // Without a sub id the row starts at item 0. Otherwise it starts at the first item whose id
    // matches, and with no match at the row's last index: four items and no match give 3.
    val selectedSubCategoryPosition = remember {
        when {
            selectedSubId == null -> 0
            else -> (selectedCategoryItems?.indexOfFirst { (it as BaseNameEntity).id == selectedSubId }).takeIf { it != -1 } ?: selectedCategoryItems?.lastIndex ?: 0
        }
    }

    // Remembered without keys, so isPreviewEnabled is read as it was first composed. With preview
    // on, a null group gives true, since none of the checks below fail for it.
    val isNeedHideOtherLambda: (RowGlobalItem?) -> Boolean = remember {
        { group: RowGlobalItem? ->
            if (isPreviewEnabled) {
                val firstItem = group?.items?.firstOrNull()
                // A row counts as channels only by its first item, and is blocked only while the
                // app config turns channel preview off.
                val isPreviewNeedToBeBlocked: Boolean =
                    (firstItem is ChannelItem && !AppConfigProvider.getConfig().isChannelPreviewEnable())

                val additionalConstraint = group?.type

                // True only for rows that are not sub-category rows, not one of the three Featured
                // types, and not blocked channel rows.
                group?.isSubCategoryItems() != true
                        && additionalConstraint != SourceDataType.FeaturedMoviesType
                        && additionalConstraint != SourceDataType.FeaturedTvShowType
                        && additionalConstraint != SourceDataType.FeaturedTvType
                        && !isPreviewNeedToBeBlocked
            } else {
                false
            }
        }
    }

    // Expanded, the middle term holds for a ChannelsBundle row that is not a sub-category row, or
    // for a TvShowBundle, MovieBundle or Banner row. A null group fails it, so the result is
    // false. The caller's item check is captured at first composition.
    val isFocusPreviewEnable: (RowGlobalItem?, internalFocusedItem: BaseIdEntity?) -> Boolean = remember {
        { group: RowGlobalItem?, internalFocusedItem: BaseIdEntity? ->
            isPreviewEnabled
                    && !((group?.isSubCategoryItems() == true || group?.type !is SourceDataType.ChannelsBundleType)
                    && group?.type !is SourceDataType.TvShowBundleType
                    && group?.type !is SourceDataType.MovieBundleType
                    && group?.type !is SourceDataType.BannerType)
                    && isInternalItemCanBeFocusedOnPreview(internalFocusedItem)
        }
    }

    // No-op callbacks, remembered so the same instances are passed on every recomposition.
    val onKeyboardStateChanged: (state: Boolean) -> Unit = remember { {} }
    val onKeyboardActivatedChanged: (isActive: Boolean) -> Unit = remember { {} }

    // Both positions feed only the component's initial position; isActiveState is fixed at false
    // and no style callback is given.
    StbBaseVerticalRowsWithPreviewFakeFocusPaging(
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
    )
}
