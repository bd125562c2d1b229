/*
 * Keeps the bundle screen's UI state in a Compose state object derived from the use case's model.
 * Two coroutines on the IO dispatcher feed setCurrentUiModel, one from BundleItem paging emissions
 * and one from StartEvent events. onCreateLogic starts them once and then sends InitialAction.
 */
package com.tordanor.android.base_ui.bundles.stb

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleUseCase
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbBundleViewModel(val useCase: BundleUseCase) : StbBaseViewModel() {

    override fun onStop() {}

    /**
     * The initial state comes from the model with no paging list, before any collector has run.
     */
    private val _uiState = mutableStateOf(generateUiState(useCase.model.generateBundlesUiModel(currentList = null)))
    val uiState = _uiState

    private fun setCurrentUiModel(bundlesModel: BundlesUiModel) {
        val newState = generateUiState(model = bundlesModel)
        // Content is always replaced, other states only when they changed
        when (uiState.value is BundleUiStateList.Content) {
            true -> {
                _uiState.value = newState
            }

            else -> if (uiState.value != newState) {
                _uiState.value = newState
            }
        }
    }

    /**
     * Maps the model to a state: null items give Loading, an empty list gives Empty, and any other
     * list gives Content with subItem and the items.
     */
    private fun generateUiState(model: BundlesUiModel): BundleUiStateList {
        val items = model.items
        return when {
            items == null -> {
                BundleUiStateList.Loading(state = model.state)
            }
            items.isEmpty() -> {
                BundleUiStateList.Empty(state = model.state)
            }
            else -> {
                BundleUiStateList.Content(subItem = model.subItem, state = model.state, entityList = model.items!!)
            }
        }

    }

    override fun onCreateLogic() {
        // The flag makes later calls return at once, so the collectors are not launched twice and
        // InitialAction is sent only once.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(context = Dispatchers.IO) {
            // collectLatest cancels handling of an older emission when a newer one arrives;
            // emissions of other item classes are ignored.
            useCase.linkPagingSystem().collectLatest { pagingItem ->
                if (pagingItem.retrieveClass() == BundleItem::class.java) {
                    setCurrentUiModel(bundlesModel = useCase.model.generateBundlesUiModel(currentList = pagingItem))
                }
            }
        }

        viewModelScope.launch(context = Dispatchers.IO) {
            // Only StartEvent rebuilds the state, using the event's own model with no paging list;
            // other events are ignored.
            useCase.eventFlow.collectLatest { event ->
                if (event.event is BundleEvent.StartEvent) {
                    setCurrentUiModel(bundlesModel = event.model.generateBundlesUiModel(currentList = null))
                }
            }
        }

        useCase.onAction(action = BundleAction.InitialAction)
    }

}
