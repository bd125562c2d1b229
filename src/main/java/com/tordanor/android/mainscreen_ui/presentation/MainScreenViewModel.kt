/*
 * Holds the main screen's Compose UI state and a shared flow of one-off events, both fed from
 * use-case event flows. onCreateLogic sets this up only on its first call while the flag stays
 * set: it starts the collectors, then sends InitialAction. Main-screen events are turned into a
 * MainScreenUiModel and then into a MainScreenUiStateMain. TV single-channel refreshes and
 * partner-product payment refreshes are passed on to specialEventFlow. The on*Action methods hand
 * actions to the matching use case.
 */
package com.tordanor.android.mainscreen_ui.presentation

import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.mainscreen_core.MainScreenModelValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_core.MainScreenEvent
import com.tordanor.android.mainscreen_core.MainScreenUseCase
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.MainScreenUiModel
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiState
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainScreenViewModel(
    val mainScreenUseCase: MainScreenUseCase,
    private val tvUseCase: TvUseCase,
    private val moviesUseCase: MoviesUseCase,
    private val tvShowUseCase: TvShowUseCase
) : MobileBaseViewModel() {

    // region //======================================== P R I V A T E   F I E L D S =====================================\\

    private val _uiState: MutableState<MainScreenUiState> = mutableStateOf(generateMainScreenUiModel(null, null).generateUiState())

    /**
     * No replay and no buffer: an event emitted with no collector is dropped, and emit suspends
     * until each current collector has taken it.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()

    // endregion //=================================== P R I V A T E   F I E L D S =====================================\\

    // region //======================================== P U B L I C   F I E L D S =========================================\\

    val uiState: State<MainScreenUiState> = _uiState
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    // endregion //=================================== P U B L I C   F I E L D S =========================================\\

    override fun onCreateLogic() {
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        // Only RefreshSingleChannelEvent is passed on from the TV use case; every other TV event
        // is ignored.
        viewModelScope.launch(Dispatchers.IO) {
            tvUseCase.eventFlow
                .collectLatest { tvModel ->
                    if (tvModel.event is TvEvent.RefreshSingleChannelEvent) {
                        _uiSpecialEventFlow.emit(tvModel.event)
                    }
                }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the previous handler when a new event arrives, including one
            // waiting in the 300 ms delay below. That handler still restores the details before
            // the new one runs.
            mainScreenUseCase.eventFlow
                .collectLatest { mainModel ->
                    mainModel as MainScreenModelValue
                    val event = mainModel.event
                    val model = mainModel.model
                    // StartEvent supplies event.data as the second argument, while
                    // PartnerProductEvent passes null; any other event falls through to the checks
                    // below.
                    if (event is MainScreenEvent.StartEvent) {
                        setCurrentUiModel(generateMainScreenUiModel(model, event.data))
                        return@collectLatest
                    }

                    if (event is MainScreenEvent.PartnerProductEvent) {
                        setCurrentUiModel(generateMainScreenUiModel(model, null))
                        return@collectLatest
                    }

                    // This event is handled only while partner-product details are showing and the
                    // item is a PartnerProductItem. It is always forwarded; when purchaseInfo is
                    // present, the details are briefly swapped for a loading state and then
                    // written back.
                    if (event is CommonEvent.RefreshPaymentStateEvent) {
                        val eventItem = event.item
                        if (eventItem is PartnerProductItem
                            && _uiState.value is MainScreenUiStateMain.PartnerProductDetails
                        ) {
                            _uiSpecialEventFlow.emit(event)
                            if (eventItem.purchaseInfo != null) {
                                var uiState = _uiState.value
                                _uiState.value = MainScreenUiStateMain.PartnerProductDetailsLoading
                                // From a details state, the saved value is rebuilt around
                                // eventItem with a null second argument. Any other state is put
                                // back unchanged.
                                if (uiState is MainScreenUiStateMain.PartnerProductDetails) {
                                    uiState = MainScreenUiStateMain.PartnerProductDetails(eventItem, null)
                                }
                                try {
                                    // Keeps PartnerProductDetailsLoading visible for 300 ms before
                                    // the saved or rebuilt state is written back.
                                    delay(300)
                                } finally {
                                    _uiState.value = uiState
                                }
                            }
                        }
                        return@collectLatest
                    }
                }
        }

        // Sent right after the two launch calls return, and those calls do not wait for the
        // collectors to start.
        mainScreenUseCase.onAction(MainScreenAction.InitialAction())
    }

    fun onAction(action: Action) = mainScreenUseCase.onAction(action)

    fun onTvAction(action: Action) = tvUseCase.onAction(action)

    fun onTvShowAction(action: Action) = tvShowUseCase.onAction(action)

    fun onMovieAction(action: Action) = moviesUseCase.onAction(action)

    /**
     * While Content is showing, each new model is assigned even if it is equal. From any other
     * state, the value is set only when it differs from the current one.
     */
    private fun setCurrentUiModel(uiModel: MainScreenUiModel) {
        val uiState = uiModel.generateUiState()
        when (_uiState.value) {
            is MainScreenUiStateMain.Content -> _uiState.value = uiState
            else -> {
                if (_uiState.value != uiState) {
                    _uiState.value = uiState
                }
            }
        }
    }

    private companion object {
        /**
         * Null data gives PartnerProductDetails with subItem when selectedType is the
         * partner-product type, otherwise Loading. An empty list gives Empty, and anything else
         * becomes Content. For example, an empty list yields Empty, while a two-row list yields
         * Content carrying those rows, selectedType and subItem.
         */
        fun MainScreenUiModel.generateUiState(): MainScreenUiStateMain {
            // Copied into a local so the null and isEmpty checks below can smart-cast it.
            val content = data
            return when {
                content == null -> {
                    if (selectedType is SourceDataType.PartnersProductType) {
                        MainScreenUiStateMain.PartnerProductDetails(subItem, null)
                    } else {
                        MainScreenUiStateMain.Loading
                    }
                }

                content.isEmpty() -> MainScreenUiStateMain.Empty
                else -> MainScreenUiStateMain.Content(data = content as List<CommonRowsDataModel>, selectedType = selectedType, subItem = subItem)
            }
        }
    }
}
