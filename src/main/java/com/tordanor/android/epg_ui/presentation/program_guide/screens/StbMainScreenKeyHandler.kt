/*
 * Routes remote keys on the main STB screen between two vertical components, a rows list and a
 * preview, told apart by the selected focus item's id. Up and down scroll rowsState one row at a
 * time and then move the controller's component state, but only while no scroll is running; at the
 * top, or on a Back that onKeyEvent leaves unhandled, the nav bar is opened. Left, right and
 * preview center presses go to keyEventsEngine, and a center release on the rows opens the
 * selected item. Down, up, left and right are consumed in every case, and unknown keys are not.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.stb.base_rows.ScrollAction
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbKeyEventsEngine
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.StbMainScreenVerticalComponentController
import com.tordanor.android.base_ui.compose.stb.grids.list.LazyLayoutState
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

// Ids of the vertical components; also the keys of the focus items map.
private const val ROWS_COMPONENT_ID = 329545364
private const val PREVIEW_COMPONENT_ID = 864098530

/**
 * onKeyEvent gets the first chance at Back and at Up on the first row; focusItems must hold
 * entries under both component ids, or else null is passed to updateComponentState.
 */
internal class StbMainScreenKeyHandler(
    private val onKeyEvent: (KeyEvent) -> Boolean,
    private val navBarController: NavBarController,
    private val navBarRequester: FocusRequester,
    private val rowsState: LazyLayoutState,
    private val componentController: StbMainScreenVerticalComponentController<*>,
    private val getRowsCount: () -> Int,
    private val focusItems: Map<Int, FocusItemValues>,
    private val keyEventsEngine: StbKeyEventsEngine,
    private val isScrollingActive: () -> Boolean,
    private val onSelectedItemClick: (BaseIdEntity?) -> Boolean,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val key = Key(event.nativeKeyEvent.keyCode)

        return when (key) {
            Key.Back -> {
                // Only a key-down that onKeyEvent does not consume opens the nav bar; Back is
                // consumed either way.
                if (event.type == KeyEventType.KeyDown && !onKeyEvent(event)) {
                    navBarController.updateNavBarState(true, navBarRequester, onKeyEvent)
                }
                true
            }

            Key.DirectionDown -> {
                if (event.type == KeyEventType.KeyDown) {
                    // A press that arrives while a scroll is running moves nothing.
                    if (!rowsState.isScrollActiveFlow.value) {
                        val focusedId = componentController.getSelectedFocusItem()?.id
                        if (focusedId == ROWS_COMPONENT_ID) {
                            val lastScrollAction = rowsState.internalStateFlow.value.lastScrollAction
                            // With 5 rows and the last scroll at index 3, the target is 4; at
                            // index 4 nothing happens.
                            if (lastScrollAction.newIndex < getRowsCount() - 1) {
                                val newIndex = lastScrollAction.newIndex + 1
                                // The component state follows only if rowsState accepts the scroll
                                // action.
                                if (rowsState.scrollAction(
                                        ScrollAction.ScrollForward(newIndex, System.currentTimeMillis(), 0)
                                    )
                                ) {
                                    componentController.updateComponentState(focusItems[ROWS_COMPONENT_ID], newIndex)
                                }
                            }
                        } else if (focusedId == PREVIEW_COMPONENT_ID) {
                            // From the preview, Down returns focus to the rows at the last
                            // completed scroll index without scrolling.
                            componentController.updateComponentState(
                                focusItems[ROWS_COMPONENT_ID],
                                rowsState.lastCompleteScrollAction.value.newIndex,
                            )
                        }
                    }
                }
                true
            }

            Key.DirectionUp -> {
                if (event.type == KeyEventType.KeyDown) {
                    val focusItem = componentController.getSelectedFocusItem()
                    val lastScrollAction = rowsState.internalStateFlow.value.lastScrollAction
                    if (!rowsState.isScrollActiveFlow.value) {
                        val focusedId = focusItem?.id
                        if (focusedId == ROWS_COMPONENT_ID) {
                            // When the preview is enabled, Up from the rows moves focus to it
                            // first, before any row scrolling.
                            if (componentController.getIsFocusPreviewEnable()) {
                                componentController.updateComponentState(
                                    focusItems[PREVIEW_COMPONENT_ID],
                                    rowsState.lastCompleteScrollAction.value.newIndex,
                                )
                            } else if (lastScrollAction.newIndex == 0) {
                                // At the first row onKeyEvent gets the event first; the nav bar
                                // opens only if the event is unhandled and the nav bar is not
                                // vertical.
                                if (!onKeyEvent(event) && event.type == KeyEventType.KeyDown &&
                                    !AppConfigProvider.config.isVerticalNavBar
                                ) {
                                    navBarController.updateNavBarState(true, navBarRequester, onKeyEvent)
                                }
                            } else if (lastScrollAction.newIndex > 0) {
                                val newIndex = lastScrollAction.newIndex - 1
                                if (rowsState.scrollAction(
                                        ScrollAction.ScrollBackward(newIndex, System.currentTimeMillis(), 0)
                                    )
                                ) {
                                    componentController.updateComponentState(focusItems[ROWS_COMPONENT_ID], newIndex)
                                }
                            }
                        } else if (focusedId == PREVIEW_COMPONENT_ID) {
                            // From the preview, Up scrolls the rows back one row and hands focus
                            // to the rows component; at the first row it opens a non-vertical nav
                            // bar without asking onKeyEvent.
                            if (lastScrollAction.newIndex > 0) {
                                val rowsItem = focusItems[ROWS_COMPONENT_ID]
                                val newIndex = lastScrollAction.newIndex - 1
                                if (rowsState.scrollAction(
                                        ScrollAction.ScrollBackward(newIndex, System.currentTimeMillis(), 0)
                                    )
                                ) {
                                    componentController.updateComponentState(rowsItem, newIndex)
                                }
                            } else if (lastScrollAction.newIndex == 0 && !AppConfigProvider.config.isVerticalNavBar) {
                                navBarController.updateNavBarState(true, navBarRequester, onKeyEvent)
                            }
                        }
                    }
                }
                true
            }

            // Right is posted for either component whatever its event type, and is consumed even
            // when neither component is focused.
            Key.DirectionRight -> {
                val focusedId = componentController.getSelectedFocusItem()?.id
                if (focusedId == ROWS_COMPONENT_ID) {
                    keyEventsEngine.postEvent(event)
                } else if (focusedId == PREVIEW_COMPONENT_ID) {
                    keyEventsEngine.postEvent(event)
                }
                true
            }

            Key.DirectionLeft -> {
                val focusItem = componentController.getSelectedFocusItem()
                val selectedIndex = componentController.selectedInternalItem.value?.index
                val focusedId = focusItem?.id
                if (focusedId == ROWS_COMPONENT_ID) {
                    // With a vertical nav bar, Left on the first item of the rows opens the nav
                    // bar instead of being posted; its key-up is consumed too.
                    if (AppConfigProvider.config.isVerticalNavBar && selectedIndex == 0) {
                        if (event.type == KeyEventType.KeyDown) {
                            navBarController.updateNavBarState(true, navBarRequester, onKeyEvent)
                        }
                    } else {
                        keyEventsEngine.postEvent(event)
                    }
                } else if (focusedId == PREVIEW_COMPONENT_ID) {
                    keyEventsEngine.postEvent(event)
                }
                true
            }

            Key.DirectionCenter, Key.Enter -> {
                val focusedId = componentController.getSelectedFocusItem()?.id
                if (focusedId == ROWS_COMPONENT_ID) {
                    val type = event.type
                    // Key-down is only consumed; the click happens on release.
                    if (type == KeyEventType.KeyDown) {
                        true
                    } else if (type == KeyEventType.KeyUp) {
                        // Releases while isScrollingActive reports true are consumed without a
                        // click.
                        if (!isScrollingActive()) {
                            val selectedItem = componentController.selectedInternalItem.value?.selectedItem
                            // When onSelectedItemClick returns true and the preview is enabled,
                            // focus moves to the preview at the last completed scroll index.
                            if (onSelectedItemClick(selectedItem) && componentController.getIsFocusPreviewEnable()) {
                                componentController.updateComponentState(
                                    focusItems[PREVIEW_COMPONENT_ID],
                                    rowsState.lastCompleteScrollAction.value.newIndex,
                                )
                            }
                        }
                        true
                    } else {
                        // Other event types on the rows are not consumed.
                        false
                    }
                } else {
                    // Off the rows, center and enter are consumed, and they are posted only when
                    // the preview is focused.
                    if (focusedId == PREVIEW_COMPONENT_ID) {
                        keyEventsEngine.postEvent(event)
                    }
                    true
                }
            }

            else -> {
                false
            }
        }
    }
}
