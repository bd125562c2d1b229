/*
 * Renders my list on the TV box. For content it builds the click handlers, works out which row and
 * item to focus first, and hands them to the vertical grid. Empty and other states show the
 * no-content view or a skeleton. Every click goes through one popup handler made from the dialog
 * manager and a view-model action lambda. The grid passes the rows to the shared non-paging row
 * screen with a focused-item preview, no carousel and no auto-scroll.
 */
package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContentNOTPaging
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenVerticalGridDimensions
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbRowsFocusedPreview
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel

/** My list on the TV box: the rows of the my-list use case; a click that is allowed goes to the use case. */
@Composable
fun StbMyListScreen(myListViewModel: StbMyListViewModel) {
    val uiState by myListViewModel.uiState
    // This runs on every recomposition of the screen, so the nav bar is asked to be visible each
    // time the state changes.
    LocalNavBarController.current.updateBarDefaultVisibility(visible = true)
    when (val state = uiState) {
        is MyListUiStateMain.Content -> {
            val context = LocalContext.current
            val dialogManager = LocalDialogManager.current
            // The popup handler is remembered without keys, so it keeps the first dialog manager
            // and view model it saw.
            val popupClick = remember { StbMyListPopupClick(dialogManager, StbMyListScreenOnAction(myListViewModel)) }
            val gridRequester = remember { FocusRequester() }
            val rows = state.data
            // The row of the selected type and the selected item in it are focused first.
            val rowPosition = rows.indexOfFirst { it.type == state.selectedType }.coerceAtLeast(0)
            // If the selected item is not in that row, or the row has no children, focus starts on
            // the row's first item.
            val insideRowPosition = rows.getOrNull(rowPosition)?.children?.indexOfFirst { it.id == state.subItem?.id }?.coerceAtLeast(0) ?: 0
            // VerticalGridContent is called with these arguments and its result is then invoked.
            // The key handler passed first never consumes a key.
            VerticalGridContent(
                remember { { _: KeyEvent -> false } },
                remember { MovieItemClick(context, NavigationItems.MY_LIST_MAIN, popupClick) },
                remember { TvItemClick(NavigationItems.MY_LIST_MAIN, popupClick) },
                remember { TvShowItemClick(popupClick, 0) },
                insideRowPosition,
                rowPosition,
                gridRequester,
                ListDto(rows),
                remember { LiveEventsItemClick(popupClick) },
            )()
        }

        // Loading and any other state fall to the skeleton in the next branch.
        MyListUiStateMain.Empty -> StbNoContentDefault()
        else -> StbSkeletonBaseMainScreen()
    }
}

/** The rows of my list: each kind of row sends its clicks to its handler. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbMyListMainScreenVerticalGrid(
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    rememberMovieItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    rememberTvItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    rememberTvShowItemClick: (BaseNameEntity, SourceDataType) -> Unit,
    initialInsideRowPosition: Int,
    initialRowPosition: Int,
    gridRequester: FocusRequester,
    gridContent: ListDto,
    liveEventsItemClick: (BaseNameEntity, SourceDataType) -> Unit,
) {
    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val context = LocalContext.current
    // The item source is remembered without keys, so it keeps the first four click handlers it was
    // given.
    val contentItem = remember { ContentItemSource(context, rememberMovieItemClick, rememberTvShowItemClick, rememberTvItemClick, liveEventsItemClick) }
    // Every row hides the others, carousels are off and no auto-scroll parameters are given,
    // whatever the row.
    StbBaseMainMinaScreenContentNOTPaging(
        content = gridContent,
        // Called on the class itself: the composable invoke of a class does not stand as the function type's invoke.
        contentItem = { contentItem(it) },
        isNeedHideOther = remember { { _: CommonRowsDataModel? -> true } },
        previewItem = { _, _, _, previewData -> StbRowsFocusedPreview(previewData) },
        isFocusPreviewEnable = IsFocusPreviewEnable,
        onExternalKeyAction = onExternalKeyEvents,
        getIsCarouselEnabled = remember { { _: CommonRowsDataModel? -> false } },
        getAutoScrollParams = remember { { _: CommonRowsDataModel? -> null } },
        gridComponentRequester = gridRequester,
        initialRowPosition = initialRowPosition,
        initialInsideRowPosition = initialInsideRowPosition,
        isNeedTopAlignForSecondPosition = false,
        getDimensions = remember { StbMainScreenVerticalGridDimensions(12f, screenHeightDp, 16f, density) },
    )
}
