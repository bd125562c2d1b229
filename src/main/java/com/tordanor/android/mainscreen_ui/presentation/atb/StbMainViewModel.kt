/*
 * Turns events from the main-screen, TV and catch-up use cases into state for a set-top main
 * screen: Compose UI state, the current player item, and a stream of one-off events. onCreateLogic
 * must run first. It starts three IO collectors and then sends the initial action to the
 * main-screen use case. Start and partner-product events are rebuilt into a MainScreenUiModel and
 * mapped by generateUiState to Loading, Empty, Content or PartnerProductDetails. Payment refreshes
 * patch the shown partner-product list after a short loading phase.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb

import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.mainscreen_core.MainScreenModelValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.mainscreen_ui.presentation.generateMainScreenUiModel

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.catchup_core.CatchupUseCase
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_core.MainScreenEvent
import com.tordanor.android.mainscreen_core.MainScreenUseCase
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.MainScreenUiModel
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbMainViewModel(
    val mainScreenUseCase: MainScreenUseCase,
    val tvUseCase: TvUseCase,
    val catchupUseCase: CatchupUseCase,
    val moviesUseCase: MoviesUseCase,
    val tvShowUseCase: TvShowUseCase,
) : StbBaseViewModel() {

    /**
     * The starting state goes through the same generateUiState mapping as every later update, so
     * it is always one of the four MainScreenUiStateMain kinds.
     */
    private val _uiState: MutableState<MainScreenUiStateMain> = mutableStateOf(generateUiState(generateMainScreenUiModel()))
    val uiState = _uiState
    /**
     * Holds the player item from the latest VideoEvent of either the TV or the catch-up flow, so
     * whichever flow emitted last wins; it is null until the first one arrives.
     */
    private val _playerItemState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val playerItemState = _playerItemState
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * events emitted while nobody collects are lost.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow = _uiSpecialEventFlow

    override fun onCreateLogic() {
        // Stops repeated calls from starting duplicate collectors or sending InitialAction again.
        if (isAlreadyCreateLogicDone) {
            return
        }
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            tvUseCase.eventFlow.collectLatest {
                // TV events other than these two kinds are ignored.
                when (val event = it.event) {
                    is CommonEvent.VideoEvent -> _playerItemState.value = event.playerItem
                    is TvEvent.RefreshSingleChannelEvent -> _uiSpecialEventFlow.emit(event)
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            catchupUseCase.eventFlow.collectLatest {
                when (val event = it.event) {
                    is CommonEvent.VideoEvent -> _playerItemState.value = event.playerItem
                }
            }
        }

        // collectLatest cancels the block for the previous event when a new one arrives. If that
        // happens during the delay below, the finally still puts the details back before the next
        // block runs.
        viewModelScope.launch(Dispatchers.IO) {
            mainScreenUseCase.eventFlow
                .collectLatest { mainScreenCommonEvent ->
                    mainScreenCommonEvent as MainScreenModelValue
                    val model = mainScreenCommonEvent.model
                    val event = mainScreenCommonEvent.event

                    if (event is MainScreenEvent.StartEvent) {
                        val newState = generateUiState(
                            generateMainScreenUiModel(
                                model,
                                event.data
                            )
                        )

                        // A Content state is always replaced. Any other state is only replaced
                        // when the new one differs by equality.
                        when (_uiState.value) {
                            is MainScreenUiStateMain.Content -> _uiState.value = newState
                            else -> if (_uiState.value != newState) {
                                _uiState.value = newState
                            }
                        }

                    } else if (event is MainScreenEvent.PartnerProductEvent) {
                        // Data is null here, so generateUiState gives PartnerProductDetails when
                        // mShader is PartnersProductType and Loading otherwise.
                        val newState = generateUiState(
                            MainScreenUiModel(
                                null,
                                model?.mShader as SourceDataType?,
                                model?.mColorStateList as BaseNameEntity?,
                                event.dataList
                            )
                        )
                        when (_uiState.value) {
                            is MainScreenUiStateMain.Content -> _uiState.value = newState
                            else -> if (_uiState.value != newState) {
                                _uiState.value = newState
                            }
                        }
                    } else if (event is CommonEvent.RefreshPaymentStateEvent) {
                        val item = event.item
                        // Payment refreshes apply only to partner-product items while their
                        // details are on screen; anything else ends this block for the event.
                        if (item !is PartnerProductItem || _uiState.value !is MainScreenUiStateMain.PartnerProductDetails) {
                            return@collectLatest
                        }
                        // The event is passed on before the state changes, whether or not
                        // purchaseInfo is present.
                        _uiSpecialEventFlow.emit(event)

                        // Without purchaseInfo the shown state is left as it is.
                        if (item.purchaseInfo != null) {
                            // The current details are kept as the fallback shown after loading if
                            // the list is missing or empty.
                            var newState = _uiState.value

                            _uiState.value = MainScreenUiStateMain.PartnerProductDetailsLoading
                            val onlyPartnerProductList =
                                (newState as? MainScreenUiStateMain.PartnerProductDetails)?.partnersProductList
                            // indexOfFirst returns -1, not null, when no id matches. For ids [a,
                            // b, c] and an item with id b, index 1 gives [a, item, c]. For id z,
                            // -1 leaves the list as it was, but the refreshed item still becomes
                            // the selected one.
                            val idFindItem = onlyPartnerProductList?.indexOfFirst { it.id == item.id }
                            if (onlyPartnerProductList != null && onlyPartnerProductList.isNotEmpty() && idFindItem != null) {
                                onlyPartnerProductList.mapIndexed { index, partnerProductItem ->
                                    if (index == idFindItem) {
                                        item
                                    } else {
                                        partnerProductItem
                                    }
                                }.apply {
                                    newState = MainScreenUiStateMain.PartnerProductDetails(
                                        item,
                                        this
                                    )
                                }
                            }

                            // keep the loading state visible briefly before showing the updated list
                            try {
                                delay(300)
                            } finally {
                                _uiState.value = newState
                            }
                        }
                    }
                }
        }

        // Asks the main-screen use case to start, so the collectors above receive its events.
        mainScreenUseCase.onAction(MainScreenAction.InitialAction())
    }

    override fun onStop() {

    }

    companion object {
        /**
         * Chooses the state from data and selectedType. Null data with PartnersProductType gives
         * PartnerProductDetails from subItem and the list. Null data with any other type gives
         * Loading. An empty list gives Empty, and a non-empty list gives Content with selectedType
         * and subItem.
         */
        fun generateUiState(
            model: MainScreenUiModel,
        ): MainScreenUiStateMain {

            with(model) {
                return when {
                    data == null -> {
                        // This is the only branch that reads partnersProductList, so the list is
                        // ignored whenever data is not null.
                        if (selectedType is SourceDataType.PartnersProductType) {
                            MainScreenUiStateMain.PartnerProductDetails(
                                subItem,
                                partnersProductList as List<PartnerProductItem>?
                            )
                        } else {
                            MainScreenUiStateMain.Loading
                        }
                    }
                    data.isEmpty() -> MainScreenUiStateMain.Empty
                    else -> MainScreenUiStateMain.Content(model.data as List<CommonRowsDataModel>, selectedType, subItem)
                }
            }
        }
    }
}
