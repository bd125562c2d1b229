/*
 * Drives the selection and horizontal scrolling of one row inside a vertical list of rows, using
 * remote-control left and right key events. Calling launch() starts two coroutines in the given
 * scope. The first collects the shared component state, works out whether this row is selected or
 * holds real focus, and starts or cancels a key listener that turns KeyDown presses into
 * ScrollAction values. The second collects those actions and calls scrollTo for each move. Every
 * move writes lastScrollAction and selectedIndex together, and _internalFocusState holds the flag
 * that setupAutoScroll reads to run or stop a periodic forward move.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsync
import com.tordanor.android.base_ui.compose.stb.base_rows.ScrollAction
import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.InternalItemState

import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Nothing is collected until launch() is called, and each call starts another pair of collectors.
 * totalCount, isScrollActive and sharedEvents are functions read at the moment of use, so a
 * changed item count takes effect on the next key press or auto move.
 */
class StbMainScreenVerticalComponentInternalController(
    val scope: CoroutineScope,
    val componentState: KFunction<Flow<ComponentStateNew>>,
    val rowVerticalIndex: Int,
    initialIndex: Int,
    val sharedEvents: () -> Flow<KeyEvent>,
    val isScrollActive: () -> Boolean,
    val totalCount: () -> Int,
    val isCarouselEnabled: Boolean,
    val scrollTo: (Int, CoroutineScope) -> Unit, // newIndex
    val autoScrollParams: AutoScrollParams?,
    val item:BaseIdEntity,
    val updateSelectedRowItem:(item:SelectedItem)->Unit,
    val isNedHideOther: (BaseIdEntity) -> Boolean
) {
    /**
     * Time in milliseconds of the last accepted key move. The throttle uses it to drop presses
     * that arrive within 70 ms of it.
     */
    private var lastScrollTime = 0L
    /**
     * Non-null only while this row's focus is active. The null check before launching keeps a
     * second key listener from starting on repeated focused states.
     */
    private var externalEventsJob: Job? = null
    /**
     * Holds the periodic auto-scroll job. setupAutoScroll cancels and replaces it on each call
     * while auto-scroll is enabled.
     */
    private var autoScrollJob: Deferred<*>? = null

    /**
     * Written only from the state collector, and only when the computed value differs, so
     * observers of the State see a write only on a real change.
     */
    private val _isRowFocusActive = mutableStateOf<Boolean>(false)
    val isRowFocusActive: State<Boolean> = _isRowFocusActive

    /**
     * Starts at initialIndex and is set to the same value as lastScrollAction.newIndex after every
     * key or auto move.
     */
    private val _selectedIndex = mutableIntStateOf(initialIndex)
    val selectedIndex: IntState = _selectedIndex


    /**
     * Starts as Initial with both indices at initialIndex. The scroll collector ignores Initial,
     * so no scrollTo call happens at start.
     */
    private val _lastScrollAction = MutableStateFlow<ScrollAction>(
            ScrollAction.Initial(
                newIndex = initialIndex,
                newFirstVisibleIndex = initialIndex
            )
        )
    val lastScrollAction: StateFlow<ScrollAction> = _lastScrollAction

    /**
     * Starts with every flag false, so setupAutoScroll does nothing until the first component
     * state sets the auto-scroll flag.
     */
    private val _internalFocusState = MutableStateFlow<InternalItemState>(
            InternalItemState(
                selectedIndex = selectedIndex.intValue,
                isSelectable = false,
                isItemFocused = false,
                isAutoScrollEnable = false
            )
        )

    fun launch() {
        scope.launch(Dispatchers.Main) {
            // componentState is invoked as a no-argument function. Its flow is collected on the
            // main dispatcher, and each new state recomputes every flag below.
            @Suppress("UNCHECKED_CAST")
            (componentState as () -> Flow<ComponentStateNew>).invoke().collectLatest { state ->
                val selectableId = state.focusItem?.id
                // the focus item id that marks this row as the selected one
                val isSelectable = selectableId == 329545364
                        && state.selectedIndex == rowVerticalIndex

                // Unlike isSelectable, this also needs hasRealFocus. A row can be selected in the
                // state while the screen has no real focus, and then it gets no key listener.
                val isRowFocusActive =
                    selectableId == 329545364
                        && state.selectedIndex == rowVerticalIndex
                        && state.hasRealFocus

                if (isRowFocusActive != this@StbMainScreenVerticalComponentInternalController.isRowFocusActive.value) {
                    _isRowFocusActive.value = isRowFocusActive
                }

                // The row reports itself upward on every state in which it is selectable, even if
                // nothing changed since the last one.
                if (isSelectable) {
                    updateSelectedRowItem(
                        SelectedItem(
                            rowVerticalIndex,
                            item,
                            isNedHideOther(item)
                        )
                    )
                }

                // The last value enables auto-scroll when this row is the selected index and
                // either the focus item id is not the other fixed id or the screen lacks real
                // focus. Example: selected row with hasRealFocus false gives true whatever the id.
                _internalFocusState.value = (InternalItemState(
                    selectedIndex.intValue,
                    isRowFocusActive,
                    state.selectedIndex == rowVerticalIndex,
                    (state.focusItem?.id != 864098530 && state.selectedIndex == rowVerticalIndex)
                            || state.selectedIndex == rowVerticalIndex && !state.hasRealFocus
                ))

                // listen for key events only while this row holds the focus
                if (isRowFocusActive) {
                    // Key events are handled only by a single listener that lives while this row's
                    // focus is active.
                    if (externalEventsJob == null) {
                        externalEventsJob =
                            scope.launch(Dispatchers.Main) {
                                sharedEvents().collectLatest { keyEvent ->
                                    val keyCode = keyEvent.nativeKeyEvent.keyCode
                                    // Anything other than left or right returns here without
                                    // touching state.
                                    when (Key(keyCode)) {
                                        Key.DirectionRight -> Unit
                                        Key.DirectionLeft -> Unit
                                        else -> return@collectLatest
                                    }

                                    when (Key(keyCode)) {
                                        Key.DirectionRight -> {
                                            // Only KeyDown moves the row, so a key-up never causes
                                            // a second step.
                                            if (keyEvent.type == KeyEventType.KeyDown) {
                                                if (lastScrollAction.value.newIndex < totalCount() - 1) {
                                                    // Throttle. With lastScrollTime 1000, a press at
                                                    // 1060 gives 1070 >= 1060 and is dropped, while a
                                                    // press at 1071 is accepted. It applies only when
                                                    // the optimize config is on and a scroll is in
                                                    // progress.
                                                    if (AppConfigProvider.config.isOptimizeActive && isScrollActive() &&
                                                        lastScrollTime + 70 >= System.currentTimeMillis()
                                                    ) {
                                                        return@collectLatest
                                                    }
                                                    lastScrollTime = System.currentTimeMillis()
                                                    val newIndex = lastScrollAction.value.newIndex + 1
                                                    // The first visible index advances by one once the
                                                    // new index is three or more past it. Example: first
                                                    // visible 0 and new index 2 keeps 0, but new index 3
                                                    // makes it 1.
                                                    val visibleIndex = if ((lastScrollAction.value.newFirstVisibleIndex) + 3 <= newIndex) {
                                                        (lastScrollAction.value.newFirstVisibleIndex) + 1
                                                    } else {
                                                        lastScrollAction.value.newFirstVisibleIndex
                                                    }
                                                    _lastScrollAction.emit(
                                                        ScrollAction.ScrollForward(
                                                            newIndex = newIndex,
                                                            checkedTime = System.currentTimeMillis(),
                                                            newFirstVisibleIndex = visibleIndex
                                                        )
                                                    )
                                                    _selectedIndex.intValue = newIndex
                                                } else if (isCarouselEnabled && lastScrollAction.value.newIndex == (totalCount() - 1)) {
                                                    // Carousel wrap from the last item to index 0, with
                                                    // first visible 0, emitted as ScrollBackward.
                                                    val newIndex = 0
                                                    _lastScrollAction.emit(
                                                        ScrollAction.ScrollBackward(
                                                            newIndex = newIndex,
                                                            checkedTime = System.currentTimeMillis(),
                                                            newFirstVisibleIndex = newIndex
                                                        )
                                                    )
                                                    _selectedIndex.intValue = newIndex
                                                } else {
                                                    return@collectLatest
                                                }
                                            } else return@collectLatest
                                        }

                                        Key.DirectionLeft -> {
                                            if (keyEvent.type == KeyEventType.KeyDown) {
                                                // Moving left needs an index above 0. At 0, only the
                                                // carousel branch below can move.
                                                if (lastScrollAction.value.newIndex > 0) {
                                                    if (AppConfigProvider.config.isOptimizeActive && isScrollActive() &&
                                                        lastScrollTime + 70 >= System.currentTimeMillis()
                                                    ) {
                                                        return@collectLatest
                                                    }
                                                    lastScrollTime = System.currentTimeMillis()
                                                    val newIndex = lastScrollAction.value.newIndex - 1
                                                    // The first visible index stays put while it is more
                                                    // than three past the new index, and otherwise drops
                                                    // by one. Example: first visible 5 keeps 5 for new
                                                    // index 1 (2 > 1), and becomes 4 for new index 4.
                                                    val visibleIndex = if ((lastScrollAction.value.newFirstVisibleIndex - 3) > newIndex) {
                                                        lastScrollAction.value.newFirstVisibleIndex
                                                    } else {
                                                        (lastScrollAction.value.newFirstVisibleIndex - 1)
                                                    }
                                                    // Keeps the first visible index from going below 0,
                                                    // for example when stepping left from first visible
                                                    // 0.
                                                    val visibleNewIndex = if (visibleIndex >= 0) visibleIndex else 0
                                                    _lastScrollAction.emit(
                                                        ScrollAction.ScrollBackward(
                                                            newIndex = newIndex,
                                                            checkedTime = System.currentTimeMillis(),
                                                            newFirstVisibleIndex = visibleNewIndex
                                                        )
                                                    )
                                                    _selectedIndex.intValue = newIndex
                                                } else if (isCarouselEnabled && lastScrollAction.value.newIndex == 0) {
                                                    // Carousel wrap from index 0 to the last item, with
                                                    // first visible 0, emitted as ScrollForward.
                                                    val newIndex = totalCount() - 1
                                                    _lastScrollAction.emit(
                                                        ScrollAction.ScrollForward(
                                                            newIndex = newIndex,
                                                            checkedTime = System.currentTimeMillis(),
                                                            newFirstVisibleIndex = 0
                                                        )
                                                    )
                                                    _selectedIndex.intValue = newIndex
                                                } else {
                                                    return@collectLatest
                                                }
                                            } else return@collectLatest
                                        }

                                        else -> return@collectLatest
                                    }
                                    // Runs only after an accepted move, since every other path
                                    // returned. It copies the new index into the focus state and
                                    // keeps its other flags.
                                    _internalFocusState.value = _internalFocusState.value.copy(
                                        selectedIndex = selectedIndex.intValue
                                    )
                                }
                            }
                    }
                } else {
                    // Losing focus stops the listener and clears the field, so the next focused
                    // state starts a fresh one.
                    externalEventsJob?.cancel()
                    externalEventsJob = null
                }

                // Auto-scroll is re-evaluated on every component state, so the flag set above
                // takes effect at once.
                setupAutoScroll()
            }
        }

        // Every action emitted by key presses or auto-scroll reaches this collector. It runs on
        // the scope's own dispatcher.
        scope.launch {
            lastScrollAction.collectLatest { action ->
                when (action) {
                    is ScrollAction.ScrollForward -> {
                        // Both directions hand the new index and the scope to scrollTo. Initial
                        // only falls through to setupAutoScroll.
                        scrollTo(action.newIndex, scope)
                    }

                    is ScrollAction.ScrollBackward -> {
                        scrollTo(action.newIndex, scope)
                    }

                    is ScrollAction.Initial -> {
                    }
                }

                // A key move also restarts the periodic job here, so the auto-scroll interval
                // counts again from the last move.
                setupAutoScroll()
            }
        }
    }

    /**
     * Does nothing when autoScrollParams is null. Otherwise it starts or stops the job depending
     * on the isAutoScrollEnable flag in the focus state.
     */
    private fun setupAutoScroll() {
        autoScrollParams?.let { autoParams ->
            if (_internalFocusState.value.isAutoScrollEnable) {
                // The running job is cancelled before a new one is launched, so each call replaces
                // it.
                autoScrollJob?.cancel()
                autoScrollJob = null
                // The interval is passed as both the repeat period and the initial delay.
                autoScrollJob = scope.launchPeriodicAsync(
                    repeatMillis = autoParams.autoScrollInterval,
                    action = {
                        if (lastScrollAction.value.newIndex < totalCount() - 1) {
                            // Automatic moves skip the key throttle and always send first visible
                            // index 0.
                            val newIndex = lastScrollAction.value.newIndex + 1
                            _lastScrollAction.emit(
                                ScrollAction.ScrollForward(
                                    newIndex = newIndex,
                                    checkedTime = System.currentTimeMillis(),
                                    newFirstVisibleIndex = 0
                                )
                            )
                            _selectedIndex.intValue = newIndex
                        } else if (isCarouselEnabled && lastScrollAction.value.newIndex == (totalCount() - 1)) {
                            // Carousel wrap to 0, as the right key does. Without the carousel, the
                            // last item just stays selected.
                            val newIndex = 0
                            _lastScrollAction.emit(
                                ScrollAction.ScrollBackward(
                                    newIndex = newIndex,
                                    checkedTime = System.currentTimeMillis(),
                                    newFirstVisibleIndex = newIndex
                                )
                            )
                            _selectedIndex.intValue = newIndex
                        }

                        _internalFocusState.value = _internalFocusState.value.copy(
                            selectedIndex = selectedIndex.intValue
                        )
                    },
                    initialDelay = autoParams.autoScrollInterval
                )
            } else {
                // When auto-scroll is turned off, any running job is stopped and the field is
                // cleared.
                autoScrollJob?.cancel()
                autoScrollJob = null
            }
        }
    }
}
