/*
 * Turns main-frame events from the presenter into state for the set-top-box UI: the list of bar
 * items, the current screen, announcements and UI blocking. Presenter events are collected in init
 * and routed by type; navigation-bar and login events rebuild barValues, app-state events pass
 * through generateUiAppState, and the other event types reach the other flows. generateUiAppState
 * both returns the screen and emits a matching bar event (disable or activate) on barEvents. User
 * actions and lifecycle callbacks go back to the presenter through onAction, so data makes a loop
 * from presenter to view model to UI and back.
 */
package com.tordanor.android.ui_stb.mainframe

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.main_frame.AppState
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainModel
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainValue
import com.tordanor.android.base_core.domain.main_frame.MainFrameEvent
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_core.domain.main_frame.NavigationsBarItemsKt.getBarItemByNavigationItem
import com.tordanor.android.base_ui.compose.stb.longOperationState
import com.tordanor.android.base_ui.compose.stb.nav_bar.StbNavBarUiEvent
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenter
import com.tordanor.android.base_ui.main_frame.MainFramePresenter
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.ui_stb.mainframe.compose.StbUiAppState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbMainFrameViewModel(
    val mainFramePresenter: MainFramePresenter,
    val fingerPrintManager: FingerPrintManager,
    globalSearchPresenter: GlobalSearchPresenter,
) : StbBaseViewModel() {

    /**
     * No replay or buffer, so a language-update event emitted while nothing is collecting is
     * dropped.
     */
    private val _activityEvent: MutableSharedFlow<MainFrameDomainValue> =
        MutableSharedFlow()

    /**
     * Has no replay, so bar events emitted before the UI subscribes, including those from
     * construction, are lost.
     */
    private val _barEvents: MutableSharedFlow<StbNavBarUiEvent> = MutableSharedFlow()
    val barEvents: SharedFlow<StbNavBarUiEvent> = _barEvents
    /**
     * Seeded from the presenter's current model so the bar has its items before any event arrives.
     */
    private val _barValues: MutableStateFlow<PersistentList<NavigationBarItems>> =
        MutableStateFlow(filterInvalidBars(values = mainFramePresenter.getCurrentMainFrameDomainModel().barItems))
    val barValues: StateFlow<PersistentList<NavigationBarItems>> = _barValues

    val _isUiBlocked = mutableStateOf<Boolean>(false)

    private val _isShowAnnouncement = MutableSharedFlow<AnnouncementList?>()
    val linkAnnouncementState = _isShowAnnouncement

    /**
     * The initial call to generateUiAppState runs while appState is still unassigned, which is why
     * the PreNavigateState branch checks appState for null.
     */
    private val _appState = mutableStateOf(generateUiAppState(mainFramePresenter.getCurrentMainFrameDomainModel()))
    val appState: MutableState<StbUiAppState> = _appState

    init {
        viewModelScope.launch {
            // collectLatest cancels handling of an event that is still suspended, such as an emit
            // waiting on a collector, when a newer event arrives.
            mainFramePresenter.mainFrameEvent.collectLatest {
                val event = it?.event

                // The model is read through it!!, so these events are expected to arrive non-null;
                // a null value makes event null and matches no branch.
                if (event == MainFrameEvent.NavigationBarChangedEvent || event == MainFrameEvent.LoginFinished) {
                    _barValues.value = filterInvalidBars(it!!.model.barItems)
                } else if (event is MainFrameEvent.PrepareEvent) {
                    onAction(MainFrameAction.StartAction)
                } else if (event is MainFrameEvent.ThemeChangeEvent) {
                    appState.value
                } else if (event == MainFrameEvent.UpdateLangEvent) {
                    _activityEvent.emit(it!!)
                } else if (event is MainFrameEvent.UpdateUserInteractionStateEvent) {
                    // Both the view model flag and the shared long-operation state are set, so
                    // either one can drive blocking.
                    _isUiBlocked.value = event.isBlocked
                    // The frame's long-operation cover (LongOperationScreenNew) shows while interaction is blocked.
                    longOperationState.value = event.isBlocked
                } else if (event is MainFrameEvent.AppStateChangedEvent) {
                    _appState.value = generateUiAppState(it!!.model)
                } else if (event is MainFrameEvent.AnnouncementEvent) {
                    // Only the announcement data is forwarded; it may be null.
                    _isShowAnnouncement.emit(event.announcementList.data)
                }
            }
        }
    }


    override fun onCreateLogic() {

    }

    /**
     * PreStartAction goes to the presenter on each start; StartAction follows only when the
     * presenter replies with PrepareEvent.
     */
    override fun onStart(owner: LifecycleOwner) {
        onAction(MainFrameAction.PreStartAction)
    }

    /**
     * Resets the screen to root on stop, so a later AppStateChangedEvent has to select the screen
     * again.
     */
    override fun onStop() {
        val appState = StbUiAppState("root")
        _appState.value = appState
    }


    /**
     * Maps the domain state to a screen name and, as a side effect, launches one bar event for it;
     * the emit runs later in viewModelScope, not before the return.
     */
    private fun generateUiAppState(model: MainFrameDomainModel): StbUiAppState {
        return when (val domainState = model.domainState) {
            is AppState.ErrorState -> {
                viewModelScope.launch {
                    _barEvents.emit(StbNavBarUiEvent.Disable)
                }
                StbUiAppState(NavigationItems.ERROR.name)
            }

            is AppState.FeatureState -> {
                // Uses currentNavigationDestination for the screen and globalDestination for the
                // bar item, which can differ.
                val destination =
                    getFeatureGlobalItem(domainState.featureConfig?.currentNavigationDestination)
                viewModelScope.launch {
                    val barItem = getBarItemByNavigationItem(domainState.featureConfig?.globalDestination, false)
                    val previous = domainState.featureConfig?.previousNavigationDestination
                    // Example: destination HOME with previous null gives true, previous LOGIN
                    // gives true for any destination, and destination HOME with previous TV gives
                    // false.
                    val activate =
                        (destination == NavigationItems.HOME && previous == null) || previous == NavigationItems.LOGIN
                    _barEvents.emit(StbNavBarUiEvent.Activate(barItem, activate))
                }
                StbUiAppState(destination.name)
            }

            is AppState.LoginState -> {
                viewModelScope.launch {
                    _barEvents.emit(StbNavBarUiEvent.Disable)
                }
                StbUiAppState(domainState.stateConfig.navigationDestination.name)
            }

            is AppState.PreNavigateState -> {
                // The bar is activated with focus when the menu must show by default or when
                // navigation may show on HOME; otherwise FAKE is sent, inactive.
                if (model.getIsMenuNeedShowByDefault() || (model.isNavigationCanBeShow() && model.domainState.featureConfig?.currentNavigationDestination == NavigationItems.HOME)) {
                    viewModelScope.launch {
                        _barEvents.emit(
                            StbNavBarUiEvent.Activate(
                                getBarItemByNavigationItem(
                                    model.domainState.featureConfig?.globalDestination,
                                    false
                                ), true
                            )
                        )
                    }
                } else {
                    viewModelScope.launch {
                        _barEvents.emit(StbNavBarUiEvent.Activate(NavigationBarItems.FAKE, false))
                    }
                }
                // The screen stays as it is; only the navigation bar is updated.
                // While the view model is still being constructed appState is not yet assigned,
                // so the root screen is used then.
                @Suppress("SENSELESS_COMPARISON")
                return if (appState != null) appState.value else StbUiAppState("root")
            }

            is AppState.MaintenanceState, is AppState.ReLoginState, is AppState.ConnectionState -> {

                // These three states all show root and disable the bar.
                viewModelScope.launch {
                    _barEvents.emit(StbNavBarUiEvent.Disable)
                }
                StbUiAppState("root")
            }
        }

    }

    /**
     * Forwards the action to the presenter; state changes come back through mainFrameEvent rather
     * than from this call.
     */
    fun onAction(action: Action) {
        mainFramePresenter.onAction(action)
    }


    companion object {

        // Keeps only the bar items that the STB navigation bar supports.
        private fun filterInvalidBars(values: List<NavigationBarItems>): PersistentList<NavigationBarItems> {
            // Keeps the input order and any duplicates; for example [HOME, FAKE, TV] gives [HOME,
            // TV], and an empty input gives an empty list.
            val setList = mutableListOf<NavigationBarItems>()
            values.forEach {
                if (it == NavigationBarItems.HOME ||
                    it == NavigationBarItems.LIVE_EVENTS ||
                    it == NavigationBarItems.MY_LIST ||
                    it == NavigationBarItems.TV ||
                    it == NavigationBarItems.SEARCH ||
                    it == NavigationBarItems.TV_SHOWS ||
                    it == NavigationBarItems.VOD ||
                    it == NavigationBarItems.EPG ||
                    it == NavigationBarItems.CATCH_UP
                ) {
                    setList.add(it)
                }
            }
            return setList.toPersistentList()
        }
    }
}
