/*
 * Turns main-frame use case events into the observable state of the mobile shell: bottom-bar tabs,
 * top-bar tabs, the current screen route, UI blocking and announcements. The init block collects
 * the use case's event stream, reads the domain model carried with each event and writes the
 * matching flows or Compose states. User and lifecycle actions go the other way through onAction
 * into the same use case, and their results come back as events. The presenter passed in must be a
 * MainFramePresenterImpl, because several members cast to it to reach its use case.
 */
package com.tordanor.android.ui_mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.main_frame.AppState
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainModel
import com.tordanor.android.base_core.domain.main_frame.MainFrameEvent
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_core.domain.main_frame.NavigationsBarItemsKt.getBarItemByNavigationItemNewMobile
import com.tordanor.android.base_ui.compose.mobile.PipModeState
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.CustomTopBarParams
import com.tordanor.android.base_ui.compose.stb.nav_bar.StbNavBarUiEvent
import com.tordanor.android.base_ui.main_frame.MainFramePresenter
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.ui_mobile.compose.MobileUiAppState

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileMainFrameViewModel(
    val mainFramePresenter: MainFramePresenter,
) : MobileBaseViewModel() {

    /**
     * Starts with the LOGIN layout, which falls to the else branch of formTopBarParams: no tabs,
     * with LOGIN as the selected item.
     */
    private val _topBarParams: MutableStateFlow<CustomTopBarParams> =
        MutableStateFlow(formTopBarParams(NavigationItems.LOGIN))
    /**
     * Set only from UpdateUserInteractionStateEvent, so the UI is blocked until the use case says
     * otherwise.
     */
    internal val _isUiBlocked: MutableState<Boolean> = mutableStateOf(false)

    val topBarParams: StateFlow<CustomTopBarParams> = _topBarParams
    val pipParams: StateFlow<PipModeState> = MutableStateFlow(PipModeState(null, null, false))

    private val _barValues: MutableStateFlow<PersistentList<NavigationBarItems>> =
        MutableStateFlow(persistentListOf())
    val barValues: StateFlow<PersistentList<NavigationBarItems>> = _barValues
    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped. This must be
     * declared above _appState, because the _appState initializer can emit into it.
     */
    private val _barEvents = MutableSharedFlow<StbNavBarUiEvent>()
    val barEvents: SharedFlow<StbNavBarUiEvent> = _barEvents

    /**
     * Seeded from the use case's current model, so the first screen matches the domain state
     * before any event arrives.
     */
    private val _appState: MutableState<MobileUiAppState> = mutableStateOf(
        generateUiAppState((mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameModel)
    )
    val appState: MutableState<MobileUiAppState> = _appState

    private val _uiSpecialEventFlow: MutableSharedFlow<MainFrameEvent> = MutableSharedFlow()
    val specialEventFlow: SharedFlow<MainFrameEvent> = _uiSpecialEventFlow

    /**
     * With replay 0, an announcement list emitted while the UI is not collecting is lost rather
     * than shown later.
     */
    private val _isShowAnnouncement: MutableSharedFlow<AnnouncementList?> = MutableSharedFlow(replay = 0)
    val linkAnnouncementState: SharedFlow<AnnouncementList?> = _isShowAnnouncement

    init {
        // collectLatest cancels handling of an event that is still suspended, for example in emit,
        // when the next event arrives.
        viewModelScope.launch {
            (mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameEvent.collectLatest {
                when (val event = it.event) {
                    MainFrameEvent.NavigationBarChangedEvent, MainFrameEvent.LoginFinished -> {
                        // Only these tabs reach the mobile bar, in the order of the model's list;
                        // CATCH_UP and EPG are kept only on non-phone devices; SETTINGS also leads to My list.
                        it.model.barItems.filter { item ->
                            item == NavigationBarItems.HOME
                                    || item == NavigationBarItems.TV
                                    || item == NavigationBarItems.SEARCH
                                    || item == NavigationBarItems.VOD
                                    || item == NavigationBarItems.SETTINGS
                                    || (item == NavigationBarItems.CATCH_UP && !AppConfigProvider.config.isPhone)
                                    || (item == NavigationBarItems.EPG && !AppConfigProvider.config.isPhone)
                        }.toMutableList().apply {
                            // Both checks read the unfiltered model list, because LIVE_EVENTS is
                            // removed by the filter above.
                            val hasLiveEvent =
                                it.model.barItems.contains(NavigationBarItems.LIVE_EVENTS)
                            val hasTv =
                                it.model.barItems.contains(NavigationBarItems.TV)
                            // Live events without TV still get a TV tab
                            if (hasLiveEvent && !hasTv) {
                                // TV.mobileOrder is used as an index into the filtered list and
                                // must be between 0 and its size. For example, [HOME, SEARCH, VOD]
                                // with a mobileOrder of 1 becomes [HOME, TV, SEARCH, VOD].
                                add(NavigationBarItems.TV.mobileOrder, NavigationBarItems.TV)
                            }
                        }.also { result ->
                            _barValues.value = result.toPersistentList()
                        }
                        // LoginFinished is passed on only after the bar values are written, so
                        // collectors already see the new tabs.
                        if (event is MainFrameEvent.LoginFinished) {
                            _uiSpecialEventFlow.emit(event)
                        }
                    }
                    is MainFrameEvent.PrepareEvent -> {
                        // The start sequence runs in two steps: onStart sends PreStartAction, and
                        // the use case's PrepareEvent answers with StartAction.
                        onAction(MainFrameAction.StartAction)
                    }
                    is MainFrameEvent.ThemeChangeEvent -> {
                        appState.value
                    }
                    MainFrameEvent.UpdateLangEvent -> {
                    }
                    is MainFrameEvent.UpdateUserInteractionStateEvent -> {
                        _isUiBlocked.value = event.isBlocked
                    }
                    is MainFrameEvent.AppStateChangedEvent -> {
                        // With no global destination, CORE is used, which gives an empty tab row.
                        _topBarParams.value =
                            formTopBarParams(it.model.domainState.featureConfig?.globalDestination ?: NavigationItems.CORE)
                        // Since && binds tighter than ||, the bar is shown either on HOME with no
                        // previous destination, or after arriving from LOGIN.
                        getFeatureGlobalItem(it.model.domainState.featureConfig?.currentNavigationDestination).let { item ->
                            viewModelScope.launch { _barEvents.emit(
                                StbNavBarUiEvent.Activate(
                                    value = getBarItemByNavigationItemNewMobile(item),
                                    isNeedShow = item == NavigationItems.HOME && it.model.domainState.featureConfig?.previousNavigationDestination == null
                                            || it.model.domainState.featureConfig?.previousNavigationDestination == NavigationItems.LOGIN
                                )
                            ) }
                        }
                        // The bar Activate is emitted from its own coroutine, so it can arrive
                        // after this state change.
                        _appState.value = generateUiAppState(it.model)
                    }
                    is MainFrameEvent.AnnouncementEvent -> {
                        // Only the list's data is forwarded, which may be null.
                        _isShowAnnouncement.emit(event.announcementList.data)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Maps the domain state to a route name for the UI: "root", the login destination's name, the
     * feature's global item name, the unchanged current value, or "ERROR". States without
     * navigation also launch a Disable event for the bar. Launching keeps this function
     * non-suspending, so the emission happens later.
     */
    fun generateUiAppState(model: MainFrameDomainModel): MobileUiAppState {
        return when (model.domainState) {
            is AppState.ReLoginState, is AppState.ConnectionState, is AppState.MaintenanceState -> {
                viewModelScope.launch { _barEvents.emit(StbNavBarUiEvent.Disable) }
                MobileUiAppState(
                    "root"
                )
            }
            is AppState.LoginState -> {
                viewModelScope.launch { _barEvents.emit(StbNavBarUiEvent.Disable) }
                MobileUiAppState(
                    (model.domainState as AppState.LoginState).stateConfig.navigationDestination.name
                )
            }
            is AppState.FeatureState -> {
                // Uses the global item for the current destination, so nested screens share their
                // section's route.
                getFeatureGlobalItem(model.domainState.featureConfig?.currentNavigationDestination).let {
                    MobileUiAppState(
                        it.name
                    )
                }
            }
            is AppState.PreNavigateState -> {
                // The bar stays only if the menu is shown by default, or if navigation may be
                // shown and the current destination is HOME. For example, any other destination
                // with isMenuNeedShowByDefault false disables it.
                if (!(model.isMenuNeedShowByDefault || model.isNavigationCanBeShow() && model.domainState.featureConfig?.currentNavigationDestination == NavigationItems.HOME)) {
                    viewModelScope.launch { _barEvents.emit(StbNavBarUiEvent.Disable) }
                }
                // Returning the current value leaves the displayed screen unchanged while
                // navigation is being prepared.
                appState.value
            }
            is AppState.ErrorState -> {
                viewModelScope.launch { _barEvents.emit(StbNavBarUiEvent.Disable) }
                MobileUiAppState(
                    "ERROR"
                )
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        onAction(MainFrameAction.PreStartAction)
    }

    /**
     * Every action goes to the use case; nothing here changes state directly, and results arrive
     * as events in the init collector.
     */
    fun onAction(action: Action) {
        (mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.onAction(action)
    }

    /** Announcements are waiting: fetch them; they come back as an AnnouncementEvent. */
    fun onAnnouncementsCome() = mainFramePresenter.showScreenWarning()

    companion object {
        // Builds the top-bar tab row for a section from the enabled features and keeps the given
        // item as the selected one. For example, VOD with movies enabled and TV shows disabled
        // gives tabs [MOVIE_MAIN] with VOD selected.
        fun formTopBarParams(item: NavigationItems) = when (item) {
            NavigationItems.MOVIE_MAIN, NavigationItems.VOD, NavigationItems.TV_SHOW -> {
                CustomTopBarParams(persistentListOf<NavigationItems>().let {
                    // add on a persistent list returns a new list, so the result has to be
                    // reassigned.
                    var result = it
                    if (AppConfigProvider.config.isMoviesEnable) result =
                        result.add(NavigationItems.MOVIE_MAIN)
                    if (AppConfigProvider.config.isTvShowEnable) result =
                        result.add(NavigationItems.TV_SHOW)
                    result
                }, item)
            }
            NavigationItems.TV_MAIN_SCREEN, NavigationItems.LIVE_EVENTS_MAIN -> {
                CustomTopBarParams(persistentListOf<NavigationItems>().let {
                    var result = it
                    if (AppConfigProvider.config.isTvEnable) result =
                        result.add(NavigationItems.TV_MAIN_SCREEN)
                    if (AppConfigProvider.config.isLiveEventsEnable) result =
                        result.add(NavigationItems.LIVE_EVENTS_MAIN)
                    result
                }, item)
            }
            else -> {
                // Destinations outside these sections get no tabs.
                CustomTopBarParams(persistentListOf<NavigationItems>(), item)
            }
        }
    }
}
