@file:JvmName("MinaBasedVerticalBaseComponentKt")

package com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.AutoScrollParams
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.PreviewData
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.base_ui.compose.stb.horizontal_row.SelectedRowValues
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListPxDimensions
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListState
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The rows engine's selection: the row and item in focus, the key events the preview listens to, and the preview's data
 * (PreviewData of the focused item, enabled when isFocusPreviewEnable allows it for that row and item).
 */
internal class StbMinaRowsController<R : BaseIdEntity>(
    private val scope: CoroutineScope,
    private val isNeedHideOther: (R?) -> Boolean,
    private val isFocusPreviewEnable: (R?, BaseIdEntity?) -> Boolean,
) {
    val selectedRow = mutableStateOf<R?>(null)
    private val selectedItem = mutableStateOf<BaseIdEntity?>(null)
    private var focusedRowState: MinaListState? = null
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 3)
    private val previewData = MutableStateFlow<Any?>(PreviewData(false, null))

    fun getSelectedItem(): BaseIdEntity? = selectedItem.value
    fun getEvents(): SharedFlow<Any> = events
    fun getPreviewData(): StateFlow<Any?> = previewData

    /** The keys seen, which start an auto scroll's interval again. */
    val keyCount = mutableIntStateOf(0)
    var selectedRowIndex = 0

    /** The preview sees every key first; it consumes none. */
    fun onKey(event: KeyEvent): Boolean {
        keyCount.intValue++
        scope.launch { events.emit(event) }
        return false
    }

    /** Called by a row when one of its cards takes the focus, with that row's state. */
    fun linkInternalState(state: MinaListState) {
        focusedRowState = state
    }

    fun select(index: Int, row: R, item: BaseIdEntity) {
        selectedRowIndex = index
        selectedRow.value = row
        selectedItem.value = item
        val isEnable = isNeedHideOther(row) && isFocusPreviewEnable(row, item)
        previewData.value = PreviewData(isEnable, SelectedRowValues(index, item, null, null, isEnable, row.id))
    }
}

/** The rows engine's selected item (the one its preview shows), for a row's cards to mark it as selected. */
internal val LocalRowsSelectedItem = compositionLocalOf<() -> BaseIdEntity?> { { null } }

/**
 * The TV box's vertical list of rows over a paged source: one row per RowGlobalItem, drawn by itemContent with its own
 * MinaListState (kept while the screen lives) and pixel dimensions from getDimensions. D-pad Up/Down move the focus from
 * row to row, the rows load the next page as they come into view, and keys that no row uses go to onExternalKeyAction
 * (a true result consumes the key). The preview is drawn above the rows while the focused row allows it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun StbBaseVerticalRowsMinaWithPreviewFakeFocusPaging(
    getPagingSource: PagingSource<*>,
    itemContent: @Composable (StbVerticalRowsContentItemParams) -> Unit,
    isNeedHideOther: (RowGlobalItem?) -> Boolean,
    previewItemContent: @Composable ((KeyEvent) -> Boolean, kotlin.reflect.KFunction0<BaseIdEntity?>, kotlin.reflect.KFunction0<SharedFlow<Any>>, kotlin.reflect.KFunction0<StateFlow<Any?>>) -> Unit,
    isFocusPreviewEnable: (RowGlobalItem?, BaseIdEntity?) -> Boolean,
    onExternalKeyAction: (KeyEvent) -> Any?,
    onKeyboardStateChanged: (Boolean) -> Unit,
    onKeyboardActivatedChanged: (Boolean) -> Unit,
    basicContentRequester: FocusRequester,
    verticalRowInitPositionGlobal: Int,
    horizontalRowValuesOnInit: Int,
    isActiveState: Boolean,
    onStyleChanged: ((Boolean) -> Unit)?,
    getDimensions: (RowGlobalItem?) -> MinaListPxDimensions,
) {
    val scope = rememberCoroutineScope()
    val pagingHelper = remember(getPagingSource) { BasicPagingHelper(getPagingSource, scope) }
    StbBaseVerticalRowsMinaGridFakeFocus(
        pagingHelper.content.value, getPagingSource, itemContent, isNeedHideOther, previewItemContent, isFocusPreviewEnable,
        onExternalKeyAction, basicContentRequester, verticalRowInitPositionGlobal, horizontalRowValuesOnInit, getDimensions,
    ) { getPagingSource.loadPageIfNeed(it) }
}

/**
 * The rows of the engine over a list of rows (R, the type of the rows that the lambdas take): each row drawn by itemContent
 * with its own MinaListState, kept while rowsKey stays; onRowShown is told each row index that comes into view.
 */
@Composable
internal fun <R : BaseIdEntity> StbBaseVerticalRowsMinaGridFakeFocus(
    rows: List<Any?>,
    rowsKey: Any?,
    itemContent: @Composable (StbVerticalRowsContentItemParams) -> Unit,
    isNeedHideOther: (R?) -> Boolean,
    previewItemContent: @Composable ((KeyEvent) -> Boolean, kotlin.reflect.KFunction0<BaseIdEntity?>, kotlin.reflect.KFunction0<SharedFlow<Any>>, kotlin.reflect.KFunction0<StateFlow<Any?>>) -> Unit,
    isFocusPreviewEnable: (R?, BaseIdEntity?) -> Boolean,
    onExternalKeyAction: (KeyEvent) -> Any?,
    basicContentRequester: FocusRequester,
    verticalRowInitPositionGlobal: Int,
    horizontalRowValuesOnInit: Int,
    getDimensions: (R?) -> MinaListPxDimensions,
    getIsCarouselEnabled: (R?) -> Boolean = { false },
    getAutoScrollParams: (R?) -> AutoScrollParams? = { null },
    onRowShown: (Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val controller = remember { StbMinaRowsController(scope, isNeedHideOther, isFocusPreviewEnable) }
    val gridState = rememberTvLazyGridState(verticalRowInitPositionGlobal)
    val rowStates = remember(rowsKey) { HashMap<Int, MinaListState>() }
    val navBarController = LocalNavBarController.current
    val isFocusTaken = remember { booleanArrayOf(false) }
    val initRowRequester = remember { FocusRequester() }
    val autoScrollParams = getAutoScrollParams(controller.selectedRow.value)
    // The selected row of an auto scroll (the home banners) moves on by itself each interval that no key restarts: the
    // next item is selected (the preview shows it), and after the last one the first where the row is a carousel.
    if (autoScrollParams != null) LaunchedEffect(controller.selectedRow.value, controller.keyCount.intValue) {
        val row = controller.selectedRow.value ?: return@LaunchedEffect
        val items = (row as? CommonRowsDataModel)?.children ?: return@LaunchedEffect
        while (true) {
            delay(autoScrollParams.autoScrollInterval)
            val next = items.indexOf(controller.getSelectedItem()) + 1
            if (next < items.size) controller.select(controller.selectedRowIndex, row, items[next])
            else if (getIsCarouselEnabled(row)) controller.select(controller.selectedRowIndex, row, items[0])
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .onPreviewKeyEvent(controller::onKey)
            .onKeyEvent { onExternalKeyAction(it) == true }
    ) {
        if (isNeedHideOther(controller.selectedRow.value)) {
            previewItemContent(controller::onKey, controller::getSelectedItem, controller::getEvents, controller::getPreviewData)
        }
        BoxWithConstraints {
            val width = maxWidth.value
            TvLazyVerticalGrid(
                columns = TvGridCells.Fixed(1),
                state = gridState,
                modifier = Modifier.focusRequester(basicContentRequester),
            ) {
                items(rows.size) { index ->
                    @Suppress("UNCHECKED_CAST")
                    val row = rows[index] as? BaseIdEntity as R? ?: return@items
                    LaunchedEffect(index) { onRowShown(index) }
                    // As the tree's engine (stbGlobalFakeFocusModifierWithGridControlNew): the rows take the focus once shown,
                    // on the initial row's selected card (back from a player or details), unless the menu holds it.
                    if (index == verticalRowInitPositionGlobal && !isFocusTaken[0]) LaunchedEffect(Unit) {
                        awaitFrame()
                        isFocusTaken[0] = true
                        // A carousel row (the home banners) shows its card's preview at once, while the menu keeps the focus too.
                        if (getIsCarouselEnabled(row)) (row as? CommonRowsDataModel)?.children?.getOrNull(horizontalRowValuesOnInit)?.let { controller.select(index, row, it) }
                        // The carousel row takes it on its card (the grid's would go to the card nearest its left edge, the next row's).
                        if (!navBarController.isFocused) runCatching { (if (getIsCarouselEnabled(row)) initRowRequester else basicContentRequester).requestFocus() }
                    }
                    val dimensions = remember(row) { getDimensions(row) }
                    val minaState = rowStates.getOrPut(index) {
                        MinaListState(if (index == verticalRowInitPositionGlobal) horizontalRowValuesOnInit else 0) { _: Any? -> Offset.Zero }
                    }
                    minaState.dimensions = dimensions
                    val updateSelectedRowValues = remember(row) { { item: BaseIdEntity -> controller.select(index, row, item) } }
                    CompositionLocalProvider(LocalRowsSelectedItem provides controller::getSelectedItem) {
                        Box(if (index == verticalRowInitPositionGlobal) Modifier.focusRequester(initRowRequester) else Modifier) {
                            itemContent(StbVerticalRowsContentItemParams(row, dimensions, minaState, controller::linkInternalState, updateSelectedRowValues, width, gridState))
                        }
                    }
                }
            }
        }
    }
}
