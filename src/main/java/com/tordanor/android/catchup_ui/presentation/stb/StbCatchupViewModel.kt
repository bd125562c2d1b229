/*
 * Turns events from CatchupUseCase into a Compose screen state, a player item flow and a flow of
 * special events for the screen. The latest CatchupUiModel is kept in a mutable field, and each
 * state-changing event rebuilds it from the event's model plus the lists the event carries,
 * reusing the previous model's lists otherwise. The screen state is then derived from that model.
 * onCreateLogic runs its body once: it launches two collectors on the same event flow and then
 * sends the initial action to the use case.
 */
package com.tordanor.android.catchup_ui.presentation.stb

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.catchup_core.CatchupUseCase
import com.tordanor.android.catchup_core.entity.CatchupEvent
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiModel
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiModelKt.generateCatchupUIModel
import com.tordanor.android.tv_core.TvUseCase

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbCatchupViewModel(
    val useCase: CatchupUseCase,
    tvUseCase: TvUseCase,
) : StbBaseViewModel() {
    /**
     * Built from the use case's current model with null catchup list, selected catchup data and
     * categories, so the first screen state exists before any of those lists arrive.
     */
    private var currentCatchupUiModel: CatchupUiModel = generateCatchupUIModel(useCase.model, null, null, null)
    /**
     * Replaced from the collectors below, which run on Dispatchers.IO; it starts from the state of
     * the initial model.
     */
    private val _uiState = mutableStateOf(currentCatchupUiModel.generateUiState())
    val uiState: State<CatchupUiState> = _uiState
    /**
     * Null until a VideoEvent or RefreshSelectedProgramEvent supplies an item to play.
     */
    private val _playerItemState: MutableStateFlow<PlayerItem?> = MutableStateFlow(null)
    val playerItemState: StateFlow<PlayerItem?> = _playerItemState
    /**
     * Created with no replay and no extra buffer, so emit waits for current subscribers and an
     * event emitted while nobody collects is dropped.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    /**
     * Hands out the same flow as specialEventFlow.
     */
    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    // Maps the UI model to the screen state: player content, main content, empty or loading
    private fun CatchupUiModel.generateUiState(): CatchupUiState {
        // Player branch: program, catchup and date must all be set and the selected catchup data
        // must hold a list for that date; otherwise the player shows Loading, for example when the
        // date key is missing from the map.
        val globalState = state
        if (globalState == CatchupModel.GlobalCatchupModelState.PLAYER) {
            val program = selectedProgram
            val catchup = selectedCatchup
            val date = selectedData
            if (program != null && catchup != null && date != null) {
                // The selected catchup data is read as a map from date key to programmes, and the
                // list for the selected date is turned into a persistent list.
                val programmes = (selectedCatchupDto?.data as Map<Long, List<CatchupProgramme>>?)?.get(date)?.toPersistentList()
                if (programmes != null) {
                    return CatchupPlayerUiState.Content(programmes, program, catchup, date)
                }
            }
            return CatchupPlayerUiState.Loading.INSTANCE
        }
        // Main branch: null categories fall through to main Loading, an empty list gives Empty,
        // and any other list gives Content with the whole selection.
        if (globalState is CatchupModel.GlobalCatchupModelState.Main) {
            val categoryList = categories
            if (categoryList != null && categoryList.isEmpty()) {
                return CatchupMainUiState.Empty.INSTANCE
            }
            if (categoryList != null) {
                return CatchupMainUiState.Content(
                    selectedCategory,
                    selectedCatchup,
                    globalState,
                    selectedProgram,
                    catchupList,
                    selectedCatchupDto,
                    selectedData,
                    categoryList
                )
            }
        }
        // Also returned for any global state that is neither PLAYER nor Main.
        return CatchupMainUiState.Loading.INSTANCE
    }

    override fun onCreateLogic() {
        // Stops a second call from launching duplicate collectors and sending the initial action
        // again.
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true
            viewModelScope.launch(Dispatchers.IO) {
                // collectLatest drops handling of an older event when a newer one arrives, though
                // none of these branches suspends.
                useCase.eventFlow.collectLatest { commonEventWithModel ->
                    val event = commonEventWithModel.event
                    val catchupModel = commonEventWithModel.model

                    when (event) {
                        is CommonEvent.VideoEvent -> {
                            _playerItemState.value = event.playerItem
                        }
                        is CatchupEvent.StartEvent -> {
                            // A start event supplies all three lists, so nothing from the previous
                            // model is kept.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                event.catchupList,
                                event.selectedCatchupDto,
                                event.categories
                            )
                            val newState = currentCatchupUiModel.generateUiState()
                            if (newState != _uiState.value) _uiState.value = newState
                        }
                        is CatchupEvent.RefreshSelectedCatchupEvent -> {
                            // Only the selected catchup data changes; the catchup list and
                            // categories come from the previous model.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                event.selectedCatchupDto,
                                currentCatchupUiModel.categories
                            )
                            val newState = currentCatchupUiModel.generateUiState()
                            if (newState != _uiState.value) _uiState.value = newState
                        }
                        is CatchupEvent.RefreshSelectedCategoryContent -> {
                            // Category content brings a new catchup list and selected data, while
                            // the categories stay as before.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                event.catchupList,
                                event.selectedCatchupDto,
                                currentCatchupUiModel.categories
                            )
                            val newState = currentCatchupUiModel.generateUiState()
                            if (newState != _uiState.value) _uiState.value = newState
                        }
                        is CatchupEvent.RefreshSelectedDate -> {
                            // The selected date lives in the model itself, so all three lists are
                            // carried over unchanged.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                currentCatchupUiModel.selectedCatchupDto,
                                currentCatchupUiModel.categories
                            )
                            val newState = currentCatchupUiModel.generateUiState()
                            if (newState != _uiState.value) _uiState.value = newState
                        }
                        is CatchupEvent.RefreshSelectedProgramEvent -> {
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                currentCatchupUiModel.selectedCatchupDto,
                                currentCatchupUiModel.categories
                            )
                            val newState = currentCatchupUiModel.generateUiState()
                            if (newState != _uiState.value) _uiState.value = newState
                            // The player item is set after the screen state has been updated from
                            // the same event.
                            _playerItemState.value = event.basicPlayerItem
                        }
                    }
                }
            }
            // A separate collector for payment refreshes, so the 300 ms pause below does not hold
            // up the state updates in the first collector.
            viewModelScope.launch(Dispatchers.IO) {
                useCase.eventFlow.collectLatest {
                    when (val event = it.event) {
                        is CommonEvent.RefreshPaymentStateEvent -> {
                            if (event.item is ChannelItem) {
                                val item = event.item as ChannelItem
                                // When the channel's content is not available, the event goes to
                                // the screen and nothing else happens for it.
                                if (!isContentAvailable(item.channel.free, item.channel.purchaseInfo)) {
                                    _uiSpecialEventFlow.emit(event)
                                    return@collectLatest
                                }
                                // For available content, events that came from SSE are also passed
                                // to the screen before the success path runs.
                                if (event.isSseEvent) _uiSpecialEventFlow.emit(event)
                                // A supplied success action takes the place of the redraw below.
                                if (event.successAction != null) {
                                    event.successAction?.invoke()
                                } else {
                                    // Briefly show loading so the current state is redrawn
                                    val state = uiState.value
                                    // Shows main Loading for 300 ms, then rebuilds the state from
                                    // the current model. Even equal content is drawn again,
                                    // because the state has changed in between.
                                    _uiState.value = CatchupMainUiState.Loading.INSTANCE
                                    delay(300L)
                                    _uiState.value = currentCatchupUiModel.generateUiState()
                                }
                            }
                        }
                    }
                }
            }
            // Sent after both collectors have been launched.
            useCase.onAction(CatchupAction.InitialAction)
        }
    }

    /**
     * Nothing is released on stop, since both collectors belong to viewModelScope.
     */
    override fun onStop() {}
}
