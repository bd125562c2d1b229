/*
 * Keeps the focus, selection and preview state of a vertical main-screen component, and mirrors
 * the selected row index into the position provider and the logo controller. Callers post events
 * with postEvent. The events go out on a shared flow, and a single collector started in init
 * handles them. Each handler changes the component state or the Compose states only when the
 * incoming value differs, and most handlers then recompute the preview data. The read methods take
 * their answers straight from the current state values, without going through the event flow.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.StbLogoController
import com.tordanor.android.base_ui.compose.stb.StbProviderPositionMainScreenGrid
import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem
import com.tordanor.android.base_ui.compose.stb.horizontal_row.SelectedRowValues

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The isFocusPreviewEnable predicate is consulted only by getIsFocusPreviewEnable, and
 * selectedIndex seeds the initial component state.
 */
internal class StbMainScreenVerticalComponentController<T : BaseIdEntity>(
    val scope: CoroutineScope,
    val isFocusPreviewEnable: (BaseIdEntity?, BaseIdEntity?) -> Boolean,
    selectedIndex: Int,
    val positionProvider: StbProviderPositionMainScreenGrid,
    val logoController: StbLogoController
) {
    // Focus items keyed by their focus id; the second one is the initial focus item
    val focusItemsMap: Map<Int, FocusItemValues> = mapOf(
        864098530 to generateFocusItem(
            864098530,
            downId = 329545364,
            withScale = false
        ),
        329545364 to generateFocusItem(
            329545364,
            upId = 864098530,
            withScale = true
        )
    )

    /**
     * Starts on the second focus item with preview allowed, no real focus and other items hidden;
     * the cast succeeds because that key is always present in focusItemsMap.
     */
    private val _componentState: MutableStateFlow<ComponentStateNew> =
        MutableStateFlow(
            ComponentStateNew(
                focusItemsMap[329545364] as FocusItemValues,
                true,
                selectedIndex,
                hasRealFocus = false,
                needHideOther = true
            )
        )

    private val _selectedGlobalItem: MutableState<SelectedItem?> = mutableStateOf(null)
    private val _selectedFocusItem: MutableState<FocusItemValues?> = mutableStateOf(null)
    val selectedFocusItem: State<FocusItemValues?> = _selectedFocusItem
    val selectedGlobalItem: State<SelectedItem?> = _selectedGlobalItem
    private val _selectedInternalItem: MutableState<SelectedRowValues?> = mutableStateOf(null)
    val selectedInternalItem: State<SelectedRowValues?> = _selectedInternalItem
    /**
     * Begins disabled with no entity; it is reset whenever the global item changes and otherwise
     * rewritten only by updateIsPreviewData.
     */
    private val _previewData: MutableState<PreviewData> = mutableStateOf(PreviewData(false, null))

    /**
     * The extra buffer lets up to 10 events wait without suspending emit while the collector is
     * busy; beyond that, emit suspends.
     */
    private val _eventsFlow = MutableSharedFlow<MainScreenVerticalComponentEvent>(extraBufferCapacity = 10)
    val eventsFlow: SharedFlow<MainScreenVerticalComponentEvent> = _eventsFlow

    init {
        // Syncs the provider and logo with the starting index, so they agree with the state before
        // any event arrives.
        positionProvider._position.intValue = _componentState.value.selectedIndex
        logoController.scrollPosition = _componentState.value.selectedIndex
        scope.launch(Dispatchers.IO) {
            // collectLatest would cancel a handler that is still suspended when a new event
            // arrives, but these handlers contain no suspension points, so each one runs to
            // completion.
            eventsFlow.collectLatest { action ->
                when (action) {
                    is MainScreenVerticalComponentEvent.UpdateSelectedGlobalItem -> {
                        // Changes are detected by index alone, so a new item with the same index
                        // is ignored.
                        if (action.value?.index != selectedGlobalItem.value?.index) {
                            _previewData.value = PreviewData(false, null)
                            _selectedGlobalItem.value = action.value
                            // A missing global item counts as hiding the others
                            _componentState.value = _componentState.value.copy(needHideOther = action.value?.needHideOther != false)
                            updateIsPreviewData()
                        }
                    }

                    is MainScreenVerticalComponentEvent.UpdateRealFocus -> {
                        // The focus item is exposed through selectedFocusItem only while real
                        // focus is held, and null otherwise.
                        if (_componentState.value.hasRealFocus != action.value) {
                            _componentState.value = _componentState.value.copy(hasRealFocus = action.value)
                            _selectedFocusItem.value = if (action.value) _componentState.value.focusItem else null
                        }
                    }

                    is MainScreenVerticalComponentEvent.UpdateScrollState -> {
                        // An event value of true (scrolling) becomes false here and changes
                        // nothing. Only the switch to false, from a state where preview is not
                        // allowed, sets isPreviewCanBeShow back to true; an index change clears it
                        // again.
                        val correctValue = !action.value
                        if (_componentState.value.isPreviewCanBeShow != correctValue && correctValue
                        ) {
                            _componentState.value = _componentState.value.copy(isPreviewCanBeShow = true)
                            updateIsPreviewData()
                        }
                    }

                    is MainScreenVerticalComponentEvent.UpdateSelectedInternalItem -> {
                        // Differences in any field other than the item id, the vertical key or the
                        // draw flag do not replace the stored value.
                        if (selectedInternalItem.value?.selectedItem?.id != action.value?.selectedItem?.id
                            || selectedInternalItem.value?.verticalIdentityKey != action.value?.verticalIdentityKey
                            || selectedInternalItem.value?.isEnableForDraw != action.value?.isEnableForDraw
                        ) {
                            _selectedInternalItem.value = action.value
                            updateIsPreviewData()
                        }
                    }

                    is MainScreenVerticalComponentEvent.UpdateComponentState -> {
                        // A new index disables preview until the next scroll-stop event. With the
                        // same index, only a focus item with a different id is taken.
                        if (_componentState.value.selectedIndex != action.selectedIndex) {
                            _componentState.value = _componentState.value.copy(
                                focusItem = action.focusItem,
                                selectedIndex = action.selectedIndex,
                                isPreviewCanBeShow = false
                            )
                            _selectedFocusItem.value = if (_componentState.value.hasRealFocus) _componentState.value.focusItem else null
                            positionProvider._position.intValue = action.selectedIndex
                            logoController.scrollPosition = action.selectedIndex

                            // The logo shows only at index 0 or below; for example, index 3 hides
                            // it and index 0 shows it.
                            if (action.selectedIndex > 0) {
                                logoController.updateLogoVisibility(false)
                            } else {
                                logoController.updateLogoVisibility(true)
                            }

                            updateIsPreviewData()
                        } else if (_componentState.value.focusItem?.id != action.focusItem?.id) {
                            _componentState.value = _componentState.value.copy(focusItem = action.focusItem)
                            _selectedFocusItem.value = if (_componentState.value.hasRealFocus) _componentState.value.focusItem else null
                        }
                    }
                }
            }
        }
    }

    private fun updateIsPreviewData() {
        // Preview is enabled only when both selections exist, the global item hides the others,
        // the internal item is drawable, and the state allows preview.
        val correctValue = selectedGlobalItem.value != null && selectedGlobalItem.value?.needHideOther == true &&
                selectedInternalItem.value != null && selectedInternalItem.value?.isEnableForDraw == true && _componentState.value.isPreviewCanBeShow
        val newPreviewData = PreviewData(correctValue, selectedInternalItem.value)
        // The stored value is replaced only when the entity id or the enabled flag changes, so an
        // update with the same id and flag keeps the older object.
        if (selectedInternalItem.value?.selectedItem?.id != _previewData.value.entity?.selectedItem?.id || _previewData.value.isEnable != newPreviewData.isEnable) {
            _previewData.value = newPreviewData
        }
    }

    /**
     * Returns the global item's needHideOther when the predicate accepts both selections;
     * otherwise returns false. The predicate receives nulls when nothing is selected.
     */
    fun getIsFocusPreviewEnable(): Boolean {
        val genreSelected = selectedGlobalItem.value
        val channelSelected = selectedInternalItem.value
        return if (isFocusPreviewEnable(genreSelected?.selectedItem as? BaseIdEntity, channelSelected?.selectedItem) && genreSelected != null) {
            genreSelected.needHideOther
        } else {
            false
        }
    }

    /**
     * Applies the same rule as selectedFocusItem, but reads the component state directly.
     */
    internal fun getSelectedFocusItem(): FocusItemValues? {
        return if (_componentState.value.hasRealFocus) _componentState.value.focusItem else null
    }

    fun onClickAction(): Boolean {
        // Returns the internal item's onClick result, or true when there is no internal item, no
        // handler, or the result is null.
        return selectedInternalItem.value?.onClick?.invoke(selectedInternalItem.value?.selectedItem as BaseNameEntity) as Boolean? ?: true
    }

    fun postEvent(event: MainScreenVerticalComponentEvent) {
        // Each post launches its own coroutine, so the order of separate calls does not fix the
        // order in which their events are emitted.
        scope.launch(Dispatchers.IO) {
            _eventsFlow.emit(event)
        }
    }

    /**
     * Wraps the focus item and index into an UpdateComponentState event; the state changes only
     * once the collector handles that event.
     */
    internal fun updateComponentState(focusItem: FocusItemValues?, index: Int) {
        postEvent(
            MainScreenVerticalComponentEvent.UpdateComponentState(
                focusItem,
                index
            )
        )
    }
}
