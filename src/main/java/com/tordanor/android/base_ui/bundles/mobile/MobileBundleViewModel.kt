/*
 * View model that turns bundle data from BundleUseCase into a Compose state of Loading, Empty or
 * Content. onCreateLogic runs once per instance. It launches two collectors on the IO dispatcher:
 * one for paging emissions whose class is BundleItem and one for start events. Each result is
 * mapped to a BundlesUiModel and goes through setCurrentUiModel, then the initial action is sent
 * to the use case. _uiState starts from the model built with no paging data.
 */
package com.tordanor.android.base_ui.bundles.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleUseCase
import com.tordanor.android.base_ui.bundles.stb.BundleUiState
import com.tordanor.android.base_ui.bundles.stb.BundleUiStateList
import com.tordanor.android.base_ui.bundles.stb.BundlesUiModel
import com.tordanor.android.base_ui.bundles.stb.generateBundlesUiModel
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileBundleViewModel(
    val useCase: BundleUseCase,
) : MobileBaseViewModel() {

    companion object {
        /**
         * A null item list maps to Loading, an empty one to Empty, and anything else to Content.
         * For example, items = [] gives Empty(model.state).
         */
        fun generateUiState(model: BundlesUiModel): BundleUiStateList {
            return model.items.let { items ->
                when {
                    items == null -> {
                        BundleUiStateList.Loading(model.state)
                    }
                    items.isEmpty() -> {
                        BundleUiStateList.Empty(model.state)
                    }
                    else -> {
                        BundleUiStateList.Content(model.subItem, model.state, items)
                    }
                }
            }
        }
    }

    // Content is always replaced; other states only when they differ
    private fun setCurrentUiModel(model: BundlesUiModel) {
        val newState = generateUiState(model)
        val currentState = uiState.value
        if (currentState is BundleUiStateList.Content) {
            _uiState.value = newState
        } else {
            // This comparison uses the equals of BundleUiStateList, so an equal Loading or Empty
            // state is not written again.
            if (currentState != newState) {
                _uiState.value = newState
            }
        }
    }

    override fun onCreateLogic() {
        // Without this flag, a second call would launch duplicate collectors and resend
        // InitialAction.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels handling of an earlier emission when a newer one arrives, and
            // emissions for other item classes are ignored.
            useCase.linkPagingSystem().collectLatest {
                if (it.retrieveClass() == BundleItem::class.java) {
                    setCurrentUiModel(useCase.model.generateBundlesUiModel(it))
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            useCase.eventFlow.collectLatest {
                if (it.event is BundleEvent.StartEvent) {
                    // A start event rebuilds the state from the model with no paging data and
                    // drops any paged items.
                    setCurrentUiModel(it.model.generateBundlesUiModel(null))
                }
            }
        }

        useCase.onAction(BundleAction.InitialAction)
    }

    /**
     * Computed during construction, so the state is valid before onCreateLogic runs.
     */
    val _uiState: MutableState<BundleUiState> = mutableStateOf(useCase.model.generateBundlesUiModel(null).let { model -> generateUiState(model) })

    /**
     * Both names point to the same MutableState, so a write through either one is seen through
     * both.
     */
    val uiState = _uiState

    override fun onStop() {
    }
}
