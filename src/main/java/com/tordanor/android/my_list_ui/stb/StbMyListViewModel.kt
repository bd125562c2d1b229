/*
 * Turns events from MyListUseCase into a Compose state that the set-top-box My List screen
 * observes. Both the starting state and each StartEvent go through the same mapping: null data
 * gives Loading, empty data gives Empty, and anything else gives Content with the model's
 * selectedType and subItem. onCreateLogic launches a collector on eventFlow on the IO dispatcher
 * and then sends InitialAction to the use case.
 */
package com.tordanor.android.my_list_ui.stb

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.my_list_ui.generateMyListUiModel
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.my_list_core.MyListAction
import com.tordanor.android.my_list_core.MyListEvent
import com.tordanor.android.my_list_core.MyListUseCase
import com.tordanor.android.my_list_ui.stb.compose.MyListUiStateMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbMyListViewModel(
    val useCase: MyListUseCase,
) : StbBaseViewModel() {

    /**
     * The starting state comes from generateMyListUiModel(null, null), so the screen shows
     * something before the first event arrives.
     */
    val _uiState = mutableStateOf(
        run {
            val model = generateMyListUiModel(null, null)
            model.data.run {
                if (this == null) MyListUiStateMain.Loading
                else if (this.isEmpty()) MyListUiStateMain.Empty
                else MyListUiStateMain.Content(this, model.selectedType, model.subItem)
            }
        },
    )
    val uiState = _uiState

    override fun onCreateLogic() {
        // This guard runs the setup once. A second run would launch another collector and send
        // InitialAction again.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handling of an earlier event when a newer one arrives, so
            // only the latest StartEvent sets the state.
            useCase.eventFlow.collectLatest {
                when (val event = it.event) {
                    is MyListEvent.StartEvent -> {
                        val model = generateMyListUiModel(it.model, event.data).run {
                            data.run {
                                if (this == null) MyListUiStateMain.Loading
                                else if (this.isEmpty()) MyListUiStateMain.Empty
                                else MyListUiStateMain.Content(this, selectedType, subItem)
                            }
                        }

                        // A Content state is always replaced. Any other state is replaced only
                        // when the new one is not equal to it.
                        if (uiState.value is MyListUiStateMain.Content) {
                            _uiState.value = model
                        } else if (_uiState.value != model) {
                            _uiState.value = model
                        }
                    }
                }
            }
        }
        useCase.onAction(MyListAction.InitialAction())
    }

    override fun onStop() {

    }
}
