/*
 * Turns the global search use case's event stream into one Compose-observable UI model, so a
 * screen reading uiState redraws at each search phase. On the first onCreateLogic call it starts
 * collecting events on the IO dispatcher and maps each event kind to a freshly generated model:
 * results, an empty result list, a loading flag, or the idle model. It then sends an initial
 * action carrying the model's stored search string. The guard flag keeps later onCreateLogic calls
 * from starting a second collector or sending the initial action again.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import com.tordanor.android.base_core.domain.global_search.GlobalSearchEvent
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase
import com.tordanor.android.base_ui.global_search.transformToAdapterModelAtbCompose
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileGlobalSearchViewModel(val useCase: GlobalSearchUseCase) : MobileBaseViewModel() {

    /**
     * The structural equality policy skips recomposition when the new model equals the current
     * one; the model starts with no results and no loading.
     */
    private val _uiState = mutableStateOf(useCase.model.generateUiModel(null, false), structuralEqualityPolicy())
    val uiState = _uiState

    override fun onCreateLogic() {
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true
            viewModelScope.launch(Dispatchers.IO) {
                useCase.eventFlow.collectLatest { event ->
                    when (event) {
                        is GlobalSearchEvent.StartEvent -> {
                            _uiState.value = useCase.model.generateUiModel(null, false)
                        }
                        is GlobalSearchEvent.SearchCompleteEvent -> {
                            // Categories whose value is empty are dropped before conversion, e.g.
                            // {a=[x], b=[]} keeps only a.
                            val filteredEventData = event.data.filter { it.value.isNotEmpty() }
                            _uiState.value = useCase.model.generateUiModel(filteredEventData.transformToAdapterModelAtbCompose(), false)
                        }
                        is GlobalSearchEvent.SearchResultsEmptyEvent -> {
                            // An empty list, unlike the null passed for start and other events,
                            // marks a finished search that found nothing.
                            _uiState.value = useCase.model.generateUiModel(emptyList(), false)
                        }
                        is GlobalSearchEvent.LoadingEvent -> {
                            _uiState.value = useCase.model.generateUiModel(null, true)
                        }
                        else -> {
                            _uiState.value = useCase.model.generateUiModel(null, false)
                        }
                    }
                }
            }
            // Runs after the collector is launched, but the launch is asynchronous, so this call
            // does not wait for the collection to begin.
            useCase.onAction(GlobalSearchAction.InitialAction(useCase.model.searchString))
        }
    }
}
