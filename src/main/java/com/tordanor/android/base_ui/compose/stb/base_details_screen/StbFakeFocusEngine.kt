/*
 * Keeps a fake focus for a details pager apart from Compose's real focus: the selected page, the
 * highlighted button on that page, and a stream of synthetic center-key clicks. scrollTo is the
 * main entry point; it updates the Compose states and publishes a new FakeFocusDetailsScreenState,
 * which collectFakeFocusStateAndScroll turns into pager scrolls. State writes are launched on
 * Dispatchers.Main, which posts them, so they land only after the calling function returns.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.nativeKeyCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StbFakeFocusEngine(
    initialIndex: Int,
    val totalCount: Int,
    private val scope: CoroutineScope,
    private val selectAction: (Int) -> Unit,
) {
    private val lastIndex = 9999
    private val firstIndex = -9999

    private val _fakeFocusDetailsScreenState = MutableStateFlow(
        FakeFocusDetailsScreenState(
            currentSelectedGridIndex = initialIndex,
            isAnimate = false,
            isFirstColumnIndex = initialIndex == 0,
            isLastColumnIndex = initialIndex == totalCount - 1,
        ),
    )
    val fakeFocusDetailsScreenState = _fakeFocusDetailsScreenState

    /**
     * With no replay and no buffer, a click emitted while nothing collects clickEvents is lost,
     * and emit suspends until active collectors take it.
     */
    private val _clickEvents: MutableSharedFlow<KeyEvent> = MutableSharedFlow(0)
    val clickEvents: Flow<KeyEvent> = _clickEvents

    private val _selectedItemIndex: MutableIntState = mutableIntStateOf(initialIndex)
    val selectedItem: State<Int> = _selectedItemIndex

    /** The fake-focused button of the selected page (Left/Right), and how many buttons that page shows. */
    val selectedButton: MutableIntState = mutableIntStateOf(0)
    var buttonCount = 1

    /**
     * With buttonCount 2 and button 0, step 1 moves to 1 and returns true; another step 1 gives 2,
     * which is out of range, so it returns false and nothing changes.
     */
    fun moveButton(step: Int): Boolean {
        val next = selectedButton.intValue + step
        if (next !in 0 until buttonCount) return false
        selectedButton.intValue = next
        return true
    }

    /**
     * Keeps the current page but flags an animated move, so the pager collector animates to that
     * same page whenever the new state differs from the old one.
     */
    fun updateInternalSelectedState(selectedIndex: Int) {
        // The copy is taken when the launched assignment runs, so a state set before it is kept.
        scope.launch(Dispatchers.Main) {
            _fakeFocusDetailsScreenState.value = _fakeFocusDetailsScreenState.value.copy(
                movedGridIndexChanges = selectedIndex,
                isAnimate = true,
            )
        }
    }

    /**
     * The equality check runs inside the launched block against the latest state, so asking for
     * the page already shown changes nothing, the button included. A real change moves the
     * highlight back to the first button.
     */
    fun scrollTo(selectedIndex: Int, isAnimate: Boolean) {
        scope.launch(Dispatchers.Main) {
            val currentSelectedIndex = _fakeFocusDetailsScreenState.value

            if (currentSelectedIndex.currentSelectedGridIndex != selectedIndex) {
                _selectedItemIndex.value = selectedIndex
                selectedButton.intValue = 0

                _fakeFocusDetailsScreenState.value = updateWithFocusState(
                    newSelectedItemIndex = selectedIndex,
                    actionIsScroll = true,
                    isAnimate = isAnimate,
                    newGridIndexChange = firstIndex,
                )
            }
        }
    }

    /**
     * Builds a key-down of the DPAD center key so that collectors can handle a tap like a remote's
     * select press. It runs on the scope's own dispatcher.
     */
    fun onClick() {
        scope.launch {
            val keyDown =
                KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, Key.DirectionCenter.nativeKeyCode))
            _clickEvents.emit(keyDown)
        }
    }

    private fun updateScreenState(
        stateToUpdate: FakeFocusDetailsScreenState,
    ) {
        scope.launch(Dispatchers.Main) {
            _fakeFocusDetailsScreenState.value = stateToUpdate
        }
    }

    /**
     * For example, with totalCount 5, index 4 gives isFirstColumnIndex false and isLastColumnIndex
     * true, and index 0 gives the reverse.
     */
    private fun updateWithFocusState(
        newSelectedItemIndex: Int,
        actionIsScroll: Boolean,
        isAnimate: Boolean,
        newGridIndexChange: Int,
    ): FakeFocusDetailsScreenState {
        return FakeFocusDetailsScreenState(
            currentSelectedGridIndex = newSelectedItemIndex,
            movedGridIndexChanges = newGridIndexChange,
            isAnimate = isAnimate,
            isFirstColumnIndex = newSelectedItemIndex == 0,
            isLastColumnIndex = newSelectedItemIndex == totalCount - 1,
            actionIsScroll = actionIsScroll,
        )
    }

    /** A page's modifier: the page that holds the fake focus is marked selected. */
    fun fakeFocusModifier(modifier: Modifier, index: Int): Modifier {
        // A composable that calls this during composition reads the snapshot State here, so it
        // recomposes when the selection moves and updates the selected semantics flag.
        val isSelected = selectedItem.value == index
        return modifier.semantics { selected = isSelected }
    }
}
