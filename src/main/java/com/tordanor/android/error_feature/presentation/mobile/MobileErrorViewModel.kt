/*
 * Holds the error screen's Compose state and forwards user actions to the presenter's use case. On
 * creation it launches a collector of the use case's event flow on the IO dispatcher, then sends
 * InitialAction.
 */
package com.tordanor.android.error_feature.presentation.mobile

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorEvent
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_core.entity.generateErrorUiModel
import com.tordanor.android.error_feature.presenter.ErrorPresenterImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileErrorViewModel(val errorPresenterImpl: ErrorPresenterImpl) : MobileBaseViewModel() {

    /**
     * Shows LoadingError until the first ErrorStartEvent arrives.
     */
    val _uiState = mutableStateOf<ErrorUiModel>(ErrorUiModel.LoadingError)
    val uiState: State<ErrorUiModel> = _uiState

    fun onAction(action: Action) {
        errorPresenterImpl.useCase.onAction(action)
    }

    override fun setStubStrategy() {}

    override fun onCreateLogic() {
        viewModelScope.launch(Dispatchers.IO) {
            errorPresenterImpl.useCase.eventFlow.collectLatest { event ->
                if (event is ErrorEvent.ErrorStartEvent) {
                    // Other event types are ignored, so the last model stays shown.
                    _uiState.value = generateErrorUiModel(event.requestStatus, event.errorModel)
                }
            }
        }
        // Launch only schedules the collector, so it may not be collecting yet when this action
        // runs.
        onAction(ErrorAction.InitialAction)
    }
}
