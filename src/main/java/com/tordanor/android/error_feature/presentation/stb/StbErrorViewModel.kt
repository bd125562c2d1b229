/*
 * Keeps the error screen's UI state and connects it to ErrorUseCase. The state starts as
 * LoadingError. onCreateLogic launches collection of the use case's event flow on the IO
 * dispatcher and maps each ErrorStartEvent to an ErrorUiModel. It then sends InitialAction.
 */
package com.tordanor.android.error_feature.presentation.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.error_core.ErrorUseCase
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorEvent
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_core.entity.generateErrorUiModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbErrorViewModel(val useCase: ErrorUseCase) : StbBaseViewModel() {

    private val _uiState: MutableState<ErrorUiModel> = mutableStateOf(value = ErrorUiModel.LoadingError)
    /**
     * This is the same MutableState object as the private field, so holders of it can also write
     * the state.
     */
    val uiState: MutableState<ErrorUiModel> = _uiState

    fun onAction(action: Action) {
        // Passes each action to the use case unchanged.
        useCase.onAction(action)
    }

    override fun onCreateLogic() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels work on an earlier event when a newer one arrives. Event types
            // other than ErrorStartEvent are ignored.
            useCase.eventFlow.collectLatest { event ->
                when (event) {
                    is ErrorEvent.ErrorStartEvent -> {
                        _uiState.value = generateErrorUiModel(event.requestStatus, event.errorModel)
                    }
                    else -> {}
                }
            }
        }


        // Starts the use case after the event collector has been launched.
        onAction(ErrorAction.InitialAction)
    }
}
