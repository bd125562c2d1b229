/*
 * Holds the my-list screen state as Compose state and fills it from MyListUseCase events.
 * Construction seeds the state from generateMyListUiModel(null, null). onCreateLogic then, once
 * per instance, launches an IO coroutine that collects useCase.eventFlow and sends InitialAction.
 * Each StartEvent becomes a ui model, which initUi maps to Content or Loading and updateValue
 * writes; other events are dropped.
 */
package com.tordanor.android.my_list_ui.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.my_list_ui.generateMyListUiModel
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.my_list_core.MyListAction
import com.tordanor.android.my_list_core.MyListEvent
import com.tordanor.android.my_list_core.MyListUseCase
import com.tordanor.android.my_list_ui.MyListUiModel
import com.tordanor.android.my_list_ui.stb.compose.MyListUiState
import com.tordanor.android.my_list_ui.stb.compose.MyListUiStateMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileMyListViewModel(
    val useCase: MyListUseCase,
) : MobileBaseViewModel() {

    private val _uiState = mutableStateOf<MyListUiState>(
        initUi(generateMyListUiModel(null, null))
    )
    val uiState: State<MyListUiState> = _uiState

    override fun onStop() {
    }

    override fun onCreateLogic() {
        // The flag keeps repeated onCreateLogic calls from starting a second collector or sending
        // InitialAction again.
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true

            viewModelScope.launch(Dispatchers.IO) {
                useCase.eventFlow
                    .collectLatest { state ->
                        when (val data = state.event) {
                            is MyListEvent.StartEvent -> {
                                _uiState.updateValue(initUi(generateMyListUiModel(state.model, data.data)))
                            }
                            else -> {}
                        }
                    }
            }
            useCase.onAction(MyListAction.InitialAction())
        }
    }

    private fun initUi(result: MyListUiModel): MyListUiStateMain {
        // This runs on every mapping, including the field initializer, so each state build also
        // sets the player-screen flag in the config singleton to false.
        MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(false)
        return result.data?.let {
            MyListUiStateMain.Content(
                data = it,
                selectedType = result.selectedType,
                subItem = result.subItem,
            )
        } ?: MyListUiStateMain.Loading
    }

    // A shown Content is always replaced; any other state only when the new one differs
    private fun MutableState<MyListUiState>.updateValue(newValue: MyListUiState) {
        val current = uiState.value
        // Example: a Loading followed by an equal Loading skips the write, while a Content
        // followed by an identical Content is still written.
        if (current is MyListUiStateMain.Content || current != newValue) {
            value = newValue
        }
    }
}
