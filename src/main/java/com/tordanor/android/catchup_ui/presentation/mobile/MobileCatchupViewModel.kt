/*
 * Turns catchup events from CatchupUseCase into a Compose UI state, a flow of player items and a
 * flow of payment events for the mobile catchup screen. onCreateLogic launches two collectors on
 * the IO dispatcher, one over the catchup use case's events and one over the TV use case's events,
 * and only then sends the initial action. Each catchup event rebuilds currentCatchupUiModel,
 * keeping the list, selection or categories of the previous model where the event brings none.
 * generateUiState then maps that model to a loading, empty, content or player state. Both
 * collectors read and write the same UI model and state fields.
 */
package com.tordanor.android.catchup_ui.presentation.mobile

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.media.MediaListPresenter
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.catchup_core.CatchupUseCase
import com.tordanor.android.catchup_core.entity.CatchupEvent
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiModel
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupUiModelKt.generateCatchupUIModel
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterUI
import com.tordanor.android.tv_core.TvUseCase
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The presenter is only reached through getMediaListPresenter, while both use cases are public and
 * drive all state changes.
 */
class MobileCatchupViewModel(
    val useCase: CatchupUseCase,
    private val presenter: CatchupPresenterUI,
    val tvUseCase: TvUseCase,
) : MobileBaseViewModel() {

    /**
     * Starts with no list, selection or categories, so a Main model with null categories yields a
     * Loading state until StartEvent arrives.
     */
    private var currentCatchupUiModel: CatchupUiModel = generateCatchupUIModel(useCase.model, null, null, null)
    /**
     * Built from the same starting model so the screen has a state before onCreateLogic runs.
     */
    private val _uiState = mutableStateOf<CatchupUiState>(generateUiState(currentCatchupUiModel))
    val uiState: State<CatchupUiState> = _uiState

    /**
     * Holds the latest item from VideoEvent or RefreshSelectedProgramEvent and stays null until
     * one arrives. As a StateFlow, a new collector gets the current value, and an equal value is
     * not emitted again.
     */
    private val _playerItemState: MutableStateFlow<PlayerItem?> = MutableStateFlow(null)
    val playerItemState: Flow<PlayerItem?> = _playerItemState

    /**
     * No replay and no buffer, so emit suspends until every current collector takes the event, and
     * an event emitted with no collector is lost.
     */
    private val _uiSpecialEventFlow: MutableSharedFlow<CommonEvent> = MutableSharedFlow()
    val specialEventFlow: Flow<CommonEvent> = _uiSpecialEventFlow


    override fun onCreateLogic() {
        // Keeps repeated calls from starting second collectors or sending InitialAction twice.
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true

            viewModelScope.launch(Dispatchers.IO) {
                // collectLatest cancels an unfinished handler when a newer event comes. The
                // catchup branches below do not suspend, so each runs to the end.
                useCase.eventFlow.collectLatest { model ->
                    val catchupStateEvent = model.event
                    val catchupModel = model.model

                    when (catchupStateEvent) {
                        is CommonEvent.VideoEvent -> {
                            // Only the player item changes here. The UI model and the UI state
                            // stay as they were.
                            _playerItemState.value = catchupStateEvent.playerItem
                        }

                        is CatchupEvent.StartEvent -> {
                            // StartEvent is the only event that replaces all three parts at once:
                            // the list, the selected item and the categories.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                catchupStateEvent.catchupList,
                                catchupStateEvent.selectedCatchupDto,
                                catchupStateEvent.categories,
                            )

                            val newUiState = generateUiState(
                                model = currentCatchupUiModel,
                            )

                            // The new state is compared with the current one, so a state equal to
                            // the current one is never written again.
                            if (newUiState != _uiState.value)
                                _uiState.value = newUiState
                        }

                        is CatchupEvent.RefreshSelectedCatchupEvent -> {
                            // Only the selected item comes from the event. The list and the
                            // categories carry over from the previous model.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                catchupStateEvent.selectedCatchupDto,
                                currentCatchupUiModel.categories,
                            )

                            val newUiState = generateUiState(
                                currentCatchupUiModel,
                            )

                            if (newUiState != _uiState.value)
                                _uiState.value = newUiState
                        }

                        is CatchupEvent.RefreshSelectedCategoryContent -> {
                            // A category change brings a new list and a new selection, but the
                            // category list itself is kept.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                catchupStateEvent.catchupList,
                                catchupStateEvent.selectedCatchupDto,
                                currentCatchupUiModel.categories,
                            )
                            val newUiState = generateUiState(
                                currentCatchupUiModel,
                            )
                            if (newUiState != _uiState.value)
                                _uiState.value = newUiState
                        }

                        is CatchupEvent.RefreshSelectedDate -> {
                            // Nothing is taken from this event. Only the fresh catchupModel, such
                            // as a new date, changes the result.
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                currentCatchupUiModel.selectedCatchupDto,
                                currentCatchupUiModel.categories,
                            )
                            val newUiState = generateUiState(
                                currentCatchupUiModel,
                            )
                            if (newUiState != _uiState.value)
                                _uiState.value = newUiState
                        }

                        is CatchupEvent.RefreshSelectedProgramEvent -> {
                            currentCatchupUiModel = generateCatchupUIModel(
                                catchupModel,
                                currentCatchupUiModel.catchupList,
                                currentCatchupUiModel.selectedCatchupDto,
                                currentCatchupUiModel.categories,
                            )
                            val newUiState = generateUiState(
                                currentCatchupUiModel,
                            )
                            if (newUiState != _uiState.value)
                                _uiState.value = newUiState

                            // The player item is set after the UI state, so the screen has already
                            // switched state when the new item is emitted.
                            _playerItemState.value = catchupStateEvent.basicPlayerItem
                        }
                    }
                }
            }
            viewModelScope.launch(Dispatchers.IO) {
                tvUseCase.eventFlow.collectLatest { newEvent ->
                    val commonEvent = newEvent.event

                    // Only payment refreshes for channel items are handled. Every other TV event
                    // is ignored.
                    if (commonEvent is CommonEvent.RefreshPaymentStateEvent) {
                        val item = commonEvent.item
                        if (item is ChannelItem) {
                            // The content is still locked after the refresh, so the event goes to
                            // the UI to deal with.
                            if (!isContentAvailable(item.channel.free, item.channel.purchaseInfo)) {
                                _uiSpecialEventFlow.emit(commonEvent)
                            } else {
                                // Once the content is available, events that came from SSE are
                                // still passed to the UI before the success path runs.
                                if (commonEvent.isSseEvent) _uiSpecialEventFlow.emit(commonEvent)
                                // The run block runs only when successAction is null. A non-null
                                // action's invoke returns Unit, which is not null, so the loading
                                // flash is skipped.
                                commonEvent.successAction?.invoke() ?: run {
                                    // Briefly show loading so the screen redraws with the refreshed payment state
                                    val state = uiState.value
                                    _uiState.value = CatchupMainUiState.Loading.INSTANCE
                                    // The state is rebuilt from the current UI model afterwards,
                                    // so a newer state set during the delay is not overwritten.
                                    delay(300)
                                    _uiState.value = generateUiState(currentCatchupUiModel)
                                }
                            }
                        }
                    }
                }
            }

            // Sent last, after both collectors have been launched.
            useCase.onAction(CatchupAction.InitialAction)
        }
    }

    fun linkPlayerItemStateFlow(): Flow<PlayerItem?> = playerItemState

    fun linkSpecialEventSharedFlow(): Flow<CommonEvent> = specialEventFlow

    /**
     * The injected presenter must implement MediaListPresenter, or this cast throws
     * ClassCastException.
     */
    fun getMediaListPresenter(): MediaListPresenter = presenter as MediaListPresenter

    override fun onStop() {
    }


    companion object {
        /**
         * The result defaults to the main Loading state and is replaced only when a branch finds
         * enough data.
         */
        private fun generateUiState(model: CatchupUiModel): CatchupUiState {
            var uiState: CatchupUiState = CatchupMainUiState.Loading.INSTANCE
            val state = model.state
            when (state) {
                CatchupModel.GlobalCatchupModelState.CONTENT -> uiState = CatchupMainUiState.Loading.INSTANCE

                // Gives player Content only when the program, the catchup and the date are all set
                // and the data map has a list for that date. For example, a selected date of 42
                // with no key 42 in the map leaves player Loading.
                CatchupModel.GlobalCatchupModelState.PLAYER -> {
                    uiState = CatchupPlayerUiState.Loading.INSTANCE
                    val selectedProgram = model.selectedProgram
                    val selectedCatchup = model.selectedCatchup
                    val selectedDate = model.selectedData

                    if (selectedProgram != null && selectedCatchup != null && selectedDate != null) {
                        // The selected item's data is read as a map from a Long date key to
                        // programmes. A missing item, missing data or missing key gives null.
                        val selectedCastupProgramList =
                            (model.selectedCatchupDto?.data as Map<Long, List<CatchupProgramme>>?)?.get(selectedDate)?.toPersistentList()

                        selectedCastupProgramList?.let { programList ->
                            uiState = CatchupPlayerUiState.Content(
                                programList,
                                selectedProgram,
                                selectedCatchup,
                                selectedDate,
                            )
                        }
                    }
                }


                is CatchupModel.GlobalCatchupModelState.Main -> {
                    // Null categories keep main Loading, an empty list gives Empty, and any other
                    // list gives Content built from the whole model.
                    model.categories?.let {
                        if (it.isEmpty()) {
                            uiState = CatchupMainUiState.Empty.INSTANCE
                            // This leaves only the let lambda, so the config update below still
                            // runs.
                            return@let
                        }

                        uiState = CatchupMainUiState.Content(
                            model.selectedCategory,
                            model.selectedCatchup,
                            model.state,
                            model.selectedProgram,
                            model.catchupList,
                            model.selectedCatchupDto,
                            model.selectedData,
                            it,
                        )
                    }

                }
            }

            // Runs on every call, even when the caller later throws away an equal state. It sets
            // the global player-screen flag to true only for PLAYER.
            MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(state is CatchupModel.GlobalCatchupModelState.PLAYER)

            return uiState
        }
    }
}
