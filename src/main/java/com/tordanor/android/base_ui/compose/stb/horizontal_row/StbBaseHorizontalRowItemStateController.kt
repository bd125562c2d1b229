/*
 * Tracks the focus, visible-focus and selection state of one item in a horizontal row, derived
 * from a shared row state flow, and exposes them as Compose State. One coroutine records the
 * latest focus or unfocus interaction seen on the item's interaction source. A second coroutine
 * recomputes the three flags on every emission of componentState, reports the item through
 * selectedItemSharedLambda when it gains focus, and emits matching focus interactions back into
 * the source. updateIsScrollingInProgress lets the caller re-report the focused item while the row
 * scrolls.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.tordanor.android.base_core.domain.BaseIdEntity

import kotlin.reflect.KFunction0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StbBaseHorizontalRowItemStateController(
    private val source: MutableInteractionSource,
    private val scope: CoroutineScope,
    private val componentState: KFunction0<StateFlow<InternalItemState?>>,
    private val index: Int,
    private val selectedItemSharedLambda: (SelectedRowValues) -> Unit,
    private val item: BaseIdEntity,
    private val previewContent: (
        tag: String,
        color: Color,
        focused: Boolean,
        text: String,
        imageUri: String,
        isFavourite: () -> Boolean,
    ) -> Unit,
    private val click: (BaseIdEntity) -> Unit,
    private val isSelectedStateEnable: Boolean,
    private val isRowScrollingActive: () -> Boolean,
    private val verticalIdentityKey: Int,
) {
    /**
     * Holds the latest Focus or Unfocus seen on source; the state collector reads it so it does
     * not emit a second Focus while the source already reports focus.
     */
    private var lastInteraction: Interaction? = null
    private val _isFocusVisible: MutableState<Boolean> = mutableStateOf(false)
    val isFocusVisible: State<Boolean> = _isFocusVisible

    private val _isFocused: MutableState<Boolean> = mutableStateOf(false)
    val isFocused: State<Boolean> = _isFocused

    private val _isSelected: MutableState<Boolean> = mutableStateOf(false)
    val isSelected: State<Boolean> = _isSelected

    /**
     * A single Focus instance is reused so that each Unfocus emitted below refers to the same
     * Focus that was emitted.
     */
    private val focusInteraction = FocusInteraction.Focus()

    init {
        scope.launch(Dispatchers.IO) {
            // Only focus interactions are recorded; every other interaction type falls through the
            // when and leaves lastInteraction unchanged.
            source.interactions.collect {
                when (it) {
                    is FocusInteraction.Focus -> {
                        lastInteraction = it
                    }

                    is FocusInteraction.Unfocus -> {
                        lastInteraction = it
                    }
                }
            }
        }
        scope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // componentState is invoked once, and the returned flow is collected for as long
                // as scope lives, on the IO dispatcher.
                componentState().collect {
                    // Focused only when state exists, its selectedIndex equals this item's index,
                    // and the row is the selected one. A null state counts as unfocused; the focus
                    // shows only while the row has the real focus.
                    val isFocusedNew: Boolean =
                        (it != null && it.selectedIndex == index && it.isItemFocused)
                    // Visible focus also needs isSelectable. For example, with index 3,
                    // selectedIndex 3, isItemFocused true and isSelectable false, the item is
                    // focused but its focus is not shown.
                    val isFocusVisibleNew: Boolean = if (isFocusedNew) {
                        it?.isSelectable ?: false
                    } else {
                        false
                    }
                    val isSelectedNew: Boolean = if (isFocusedNew) {
                        isSelectedStateEnable
                    } else {
                        false
                    }

                    // The callback fires only on the change from unfocused to focused, not on
                    // losing focus. Repeated identical emissions change nothing here.
                    if (_isFocused.value != isFocusedNew) {
                        if (isFocusedNew) {
                            selectedItemSharedLambda(
                                SelectedRowValues(
                                    index,
                                    item,
                                    click,
                                    previewContent,
                                    !isRowScrollingActive(),
                                    verticalIdentityKey,
                                )
                            )
                        }
                        _isFocused.value = isFocusedNew
                    }

                    // Mirror the visible focus state into the interaction source
                    if (isFocusVisibleNew) {
                        // Focus is emitted only when the last recorded interaction is not already
                        // a Focus, which avoids duplicate Focus events.
                        val interactionState = lastInteraction
                        val isFocused = interactionState is FocusInteraction.Focus
                        if (!isFocused) {
                            if (!isFocused) {
                                scope.launch { source.emit(focusInteraction) }
                            }
                        }
                    } else {
                        // An Unfocus is emitted on every emission where focus is not visible,
                        // including repeated ones.
                        scope.launch { source.emit(FocusInteraction.Unfocus(focusInteraction)) }
                    }
                    if (_isFocusVisible.value != isFocusVisibleNew) _isFocusVisible.value =
                        isFocusVisibleNew

                    if (isSelectedNew != _isSelected.value) {
                        _isSelected.value = isSelectedNew
                    }
                }
            }
        }
    }

    fun updateIsScrollingInProgress(isScrollInProgress: Boolean) {
        // Does nothing unless this item is focused and a scroll is in progress. In that case it
        // reports the item again, passing true where the focus change passes the negated
        // isRowScrollingActive result.
        if (isFocused.value && isScrollInProgress) {
            selectedItemSharedLambda(
                SelectedRowValues(
                    index,
                    item,
                    click,
                    previewContent,
                    true,
                    verticalIdentityKey,
                )
            )
        }
    }
}
