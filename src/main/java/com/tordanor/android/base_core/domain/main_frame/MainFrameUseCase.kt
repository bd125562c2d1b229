/*
 * Coordinates the app's top-level screen state: it reacts to brain events and actions, moves one
 * shared MainFrameDomainModel between login, re-login, pre-navigate, feature, error, maintenance
 * and connection states, and publishes each change as a MainFrameDomainValue on a shared flow.
 * State setters mutate mainFrame.domainState and the navigation-visibility flag, then call
 * refreshEvent, which emits on the main dispatcher. Navigation goes through setupPreNavigateState,
 * which emits first and then runs the session check; a successful refresh ends in
 * setupFeatureState, while errors go through processError to the connection, re-login or error
 * state. Maintenance and connection checks are handed to optional engines, and those calls are
 * skipped while an engine is null.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.LOGIN_GROUP
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.announcement.AnnouncementType
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.main_frame.AppState.ConnectionState
import com.tordanor.android.base_core.domain.main_frame.AppState.ErrorState
import com.tordanor.android.base_core.domain.main_frame.AppState.FeatureState
import com.tordanor.android.base_core.domain.main_frame.AppState.LoginState
import com.tordanor.android.base_core.domain.main_frame.AppState.MaintenanceState
import com.tordanor.android.base_core.domain.main_frame.AppState.PreNavigateState
import com.tordanor.android.base_core.domain.main_frame.AppState.ReLoginState
import com.tordanor.android.base_core.domain.maintenance.MaintenanceEngine
import com.tordanor.android.base_core.domain.maintenance.MaintenanceRepository
import com.tordanor.android.base_core.domain.main_frame.MainFrameHelperKt.isFeatureEnable
import com.tordanor.android.base_core.domain.main_frame.MainFrameHelperKt.processInternalError
import com.tordanor.android.base_core.domain.main_frame.NavigationsBarItemsKt.formNavBarsForDeviceType
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.qa.SPlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tag passed to every SPlog.d call in this class, so its debug lines can be filtered together.
 */
private const val LOG_TAG = "MainFrame_Core"

/**
 * The four dependencies are internal and so reachable from the rest of the module; for example,
 * isFeatureEnable and processInternalError are top-level helpers, and isFeatureEnable is given
 * repository directly.
 */
class MainFrameUseCase(
    internal val repository: MainFrameRepository,
    internal val maintenanceRepository: MaintenanceRepository,
    internal val tvRepository: TVRepository,
    internal val masterBrain: MasterBrain
) : BaseUseCase {

    /**
     * The single mutable model that every state transition edits in place; it starts with the
     * theme selected in the app config when the use case is constructed.
     */
    internal var mainFrame: MainFrameDomainModel = MainFrameDomainModel(AppConfigProvider.getConfig().selectedAppTheme)
    /**
     * Scope for fire-and-forget work: onAction, getAnnouncements and the callbacks built in
     * handleRefreshSessionResult and startTVChannel launch their coroutines here.
     */
    internal var defaultScope: DefaultDomainScope = DefaultDomainScope()
    /**
     * Nullable engines are called only through safe calls, so while either one is unassigned its
     * maintenance or connection step does nothing.
     */
    internal var maintenanceEngine: MaintenanceEngine? = null
    internal var connectionEngine: ConnectionEngine? = null
    /**
     * With the default MutableSharedFlow settings there is no replay and no buffer, so emit
     * suspends until current subscribers take the value, and a value emitted while nobody collects
     * is lost.
     */
    private val _mainFrameEvent = MutableSharedFlow<MainFrameDomainValue>()
    var mainFrameEvent: SharedFlow<MainFrameDomainValue> = _mainFrameEvent
    val mainFrameModel: MainFrameDomainModel
        get() = mainFrame

    /**
     * Each action runs in its own coroutine on defaultScope, so this returns at once and two quick
     * actions are not ordered by this method.
     */
    override fun onAction(action: Action) {
        defaultScope.launch {
            processAction(action)
        }
    }

    /**
     * Dispatches on the event type with early returns: the first matching branch handles the
     * event, and an event matching no branch is ignored.
     */
    override suspend fun onBrainEvent(event: Event) {
        SPlog.d(LOG_TAG, " MainFrameUseCase brain event $event")

        if (event == BrainEvent.InitialEvent) return
        // Login and re-login completion both stamp the session refresh time before the finishing
        // work runs.
        if (event is BrainEvent.LoginFinishedEvent) {
            repository.setLastSessionRefreshingTime(System.currentTimeMillis())
            loginFinished()
            return
        }
        if (event is BrainEvent.ReLoginFinishedEvent) {
            repository.setLastSessionRefreshingTime(System.currentTimeMillis())
            reLoginFinished()
            return
        }
        // A server-sent event forces a re-login; the clean-start flag makes reLoginFinished take
        // its full rebuild branch even when the state is no longer ReLoginState.
        if (event is BrainEvent.SseEvent) {
            repository.clearDbUpdateTimeForFeatures()
            mainFrame.isNeedSimulateCleanStart = true
            setupReLoginState(mainFrame.domainState.featureConfig)
            return
        }
        // Prepares the login feature with its target screen and the screen to return to (HOME when
        // there is no feature config), then enters login; keepLoginCompleted true leaves
        // isLoginCompleted untouched.
        if (event == BrainEvent.SignRegEvent) {
            val fromDestination = mainFrame.domainState.featureConfig?.currentNavigationDestination ?: NavigationItems.HOME
            val destination = NavigationItems.LOGIN_SELECT_CREDENTIAL
            val action = LoginAction.UpdateModelAction(destination, fromDestination)
            masterBrain.onAction(BrainAction.PreNavigationSetupAction(action, NavigationItems.LOGIN))
            setupLoginState(
                isNeedClearAfterSuccess = false,
                destination = destination,
                keepLoginCompleted = true,
                isReLogin = true
            )
            return
        }
        // Same flow as the sign-reg branch, differing only in the LOGIN_CHANGE_PID target.
        if (event == BrainEvent.ChangeProviderEvent) {
            val fromDestination = mainFrame.domainState.featureConfig?.currentNavigationDestination ?: NavigationItems.HOME
            val destination = NavigationItems.LOGIN_CHANGE_PID
            val action = LoginAction.UpdateModelAction(destination, fromDestination)
            masterBrain.onAction(BrainAction.PreNavigationSetupAction(action, NavigationItems.LOGIN))
            setupLoginState(
                isNeedClearAfterSuccess = false,
                destination = destination,
                keepLoginCompleted = true,
                isReLogin = true
            )
            return
        }
        // Navigating to the current screen does nothing; any target in LOGIN_GROUP switches to the
        // login state instead of the pre-navigate flow.
        if (event is BrainEvent.NavigateEvent) {
            if (event.from == event.to) return
            if (LOGIN_GROUP.contains(event.to)) {
                setupLoginState(
                    isNeedClearAfterSuccess = false,
                    destination = event.to,
                    keepLoginCompleted = false,
                    isReLogin = false
                )
                return
            }

            // A disabled target drops the event with no state change and no emitted value.
            if (!isFeatureEnable(event.to, repository)) return
            val destination = event.to
            if (destination != null) {
                PinCodeLockedUtils.INSTANCE.clearLockedValueIfNeed(event.from, destination)
                // On cold navigation, the target feature is asked to clear itself before the
                // session check and state change that follow.
                if (event.isColdNavigation) {
                    masterBrain.onAction(BrainAction.PreNavigateClearing(destination))
                }
            }
            val featureConfig = FeatureConfig(event.from, event.to, event.globalDestination)
            // Cold navigation shows the menu by default; on non-TV-box devices it is shown either
            // way, as setupIsNeedShowNavMenuByDefault ORs in that case.
            setupIsNeedShowNavMenuByDefault(event.isColdNavigation)
            setupPreNavigateState(featureConfig)
            return
        }
        if (event is BrainEvent.UpdateUserInteractionEvent) {
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(event.isBlocked)))
            return
        }
        // Errors go through processError, which reports the throwable and then picks a connection,
        // re-login or error state.
        if (event is BrainEvent.ErrorEvent) {
            processError(event.dataResult)
            return
        }
        if (event is BrainEvent.ThemeChangeEvent) {
            changeTheme(event.appTheme, event.isNeedAlwaysReset)
            return
        }
        // The language is saved before UpdateLangEvent is emitted, so collectors reading it
        // afterwards see the new value.
        if (event is BrainEvent.LocaleChangeEvent) {
            repository.saveAppLanguage(event.string)
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateLangEvent))
            return
        }
        // Logout resets the session data and enters login with isNeedClearAfterSuccess true; that
        // flag is what later makes loginFinished bulk-clear the content features.
        if (event is BrainEvent.LogoutEvent) {
            clear()
            setupLoginState(
                isNeedClearAfterSuccess = true,
                keepLoginCompleted = false,
                isReLogin = true
            )
            return
        }
    }

    /**
     * Nothing is emitted when the result has no data; if any announcement has type Disabled, a
     * re-login starts instead, otherwise the whole result is emitted as an AnnouncementEvent.
     */
    fun getAnnouncements() {
        defaultScope.launch {
            val result = repository.getAnnouncements()
            result.data?.let {
                val announcement = (result.data as AnnouncementList).announcements
                val listOfANNOUNCEMENTS = announcement?.find { item -> item.type == AnnouncementType.Disabled }
                if (listOfANNOUNCEMENTS != null)
                    doReLogin()
                else
                    refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AnnouncementEvent(result)))
            }
        }
    }

    fun isTvChannelRepositoryEmpty(): Boolean {
        return tvRepository.isTvChannelsCacheEmpty()
    }

    fun setIsPipInLiveMode(isPipInLiveMode: Boolean) {
        repository.setIsPipInLiveMode(isPipInLiveMode)
    }

    fun setPipActivityIsRunning(isRunning: Boolean) {
        repository.setPipActivityIsRunning(isRunning)
    }

    fun setOutsidePip(isOutsidePip: Boolean) {
        repository.setOutsidePipMode(isOutsidePip)
    }

    /**
     * Only FeatureState counts as navigable; every other state, including PreNavigateState during
     * a pending navigation, returns false.
     */
    internal fun isNavigationEnable(): Boolean {
        return mainFrame.domainState is FeatureState
    }

    /**
     * The login flag is dropped before the re-login request, and no callback is passed, unlike the
     * lambda used in handleRefreshSessionResult.
     */
    private suspend fun doReLogin() {
        mainFrame.isLoginCompleted = false
        masterBrain.onAction(BrainAction.ReLoginAction(null))
    }

    /**
     * Nothing happens when the theme is unchanged, unless needAlwaysReset is set; the repository
     * is updated before the model, and the event is emitted last.
     */
    private suspend fun changeTheme(theme: AppTheme, needAlwaysReset: Boolean) {
        SPlog.d(LOG_TAG, " MainFrameUseCase change theme to $theme")
        val currentTheme = mainFrame.currentTheme
        if (currentTheme != theme || needAlwaysReset) {
            repository.changeTheme(theme)
            mainFrame.changeTheme(theme)
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.ThemeChangeEvent(theme)))
        }
    }

    /**
     * Resets pin locks, statistics, the login flag, the bar items and the navigation flag, but
     * leaves domainState alone; every caller sets the next state itself.
     */
    private fun clear() {
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
        StatisticEngine.stopStatSending()
        mainFrame.isLoginCompleted = false
        mainFrame.barItems = emptyList()
        mainFrame.isNavigationCanBeShow = false
    }

    /**
     * A null destination becomes LOGIN_BEGIN, so a logout builds AppStateConfig(LOGIN,
     * LOGIN_BEGIN); the login state shows the menu by default and hides the navigation.
     */
    internal suspend fun setupLoginState(
        isNeedClearAfterSuccess: Boolean,
        destination: NavigationItems? = null,
        keepLoginCompleted: Boolean,
        isReLogin: Boolean
    ) {
        SPlog.d(LOG_TAG, " MainFrameUseCase login state")

        if (!keepLoginCompleted) {
            this.mainFrame.isLoginCompleted = false
        }
        val domainState =
            LoginState(
                null,
                isNeedClearAfterSuccess,
                AppStateConfig(NavigationItems.LOGIN, destination ?: NavigationItems.LOGIN_BEGIN),
                isReLogin
            )
        this.mainFrame.domainState = domainState
        this.mainFrame.setIsMenuNeedShowByDefault(true)
        this.mainFrame.isNavigationCanBeShow = false
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
    }

    internal suspend fun setupErrorState(result: DataResult<out Any?>) {
        SPlog.d(LOG_TAG, " MainFrameUseCase setup error state")
        // The cast on this line throws unless requestStatus is RequestStatus.ERROR, so callers
        // must pass an error result; the current feature config is carried into ErrorState.
        val domainState = ErrorState(this.mainFrame.domainState.featureConfig, result.requestStatus as RequestStatus.ERROR)
        this.mainFrame.domainState = domainState
        this.mainFrame.isNavigationCanBeShow = false
        // The error data is handed to the ERROR feature before the state change is emitted.
        masterBrain.onAction(
            BrainAction.PreNavigationSetupAction(
                CommonAction.ProvideErrorData(result as DataResult<Any>),
                NavigationItems.ERROR
            )
        )

        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
    }

    /**
     * The old config stays as current and the new one is stored as the future config; the state is
     * emitted first, then navigate runs the session check for the target.
     */
    internal suspend fun setupPreNavigateState(featureConfig: FeatureConfig) {
        val currentState = mainFrame.domainState
        this.mainFrame.isNavigationCanBeShow = false
        this.mainFrame.domainState =
            PreNavigateState(
                currentState.featureConfig, featureConfig
            )
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))

        navigate(featureConfig)
    }

    /**
     * This is the only setter that turns isNavigationCanBeShow on; a null config falls back to
     * HOME with its global item and no origin.
     */
    private suspend fun setupFeatureState(featureConfig: FeatureConfig?, navigationEnable: Boolean) {
        SPlog.d(LOG_TAG, " MainFrameUseCase setup feature state")
        val firstNavigationItem = getFirstNavigationItem().navigationItem
        val featureConfigActual = featureConfig ?: FeatureConfig(null, firstNavigationItem, getFeatureGlobalItem(firstNavigationItem))

        val domainState = FeatureState(featureConfigActual, navigationEnable)
        this.mainFrame.isNavigationCanBeShow = true
        this.mainFrame.domainState = domainState
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
    }

    /**
     * Runs once login completes; when the login was entered with isNeedClearAfterSuccess (the
     * logout path), it first clears the session and eight content features, then pauses 150 ms.
     */
    private suspend fun loginFinished() {
        SPlog.d(LOG_TAG, " MainFrameUseCase login finished")
        val oldState = mainFrame.domainState
        if (oldState is LoginState && oldState.isNeedClearAfterSuccess) {
            clear()
            masterBrain.onAction(
                BrainAction.ClearBulkAction(
                    listOf(
                        NavigationItems.LIVE_EVENTS_MAIN,
                        NavigationItems.TV_SHOW,
                        NavigationItems.TV_MAIN_SCREEN,
                        NavigationItems.HOME,
                        NavigationItems.CATCH_UP,
                        NavigationItems.EPG,
                        NavigationItems.MOVIE_MAIN,
                        NavigationItems.VOD
                    )
                )
            )
            delay(150)
        }

        this.mainFrame.isLoginCompleted = true
        // TV boxes get a bar without the home entry, because isShowHome is false when isTvBox is
        // true.
        val isShowHome: Boolean = !AppConfigProvider.getConfig().isTvBox
        this.mainFrame.barItems = formNavBarsForDeviceType(isShowHome, getSessionNavigationBarItems())
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.LoginFinished))
        // Maintenance is checked with LOGIN as the place being left, then statistics sending
        // restarts.
        maintenanceEngine?.maintenanceOperation(null, NavigationItems.LOGIN, true)
        StatisticEngine.initStatSending()
    }

    /**
     * Rebuilds only when the state is ReLoginState or a clean start was requested; otherwise it
     * just stamps the refresh time, unblocks user interaction and stops.
     */
    private suspend fun reLoginFinished() {
        val lastServiceDestination = mainFrame.domainState.featureConfig?.globalDestination
        val lastNavigationDestination = mainFrame.domainState.featureConfig?.currentNavigationDestination
        SPlog.d(LOG_TAG, " MainFrameUseCase reLogin finished $lastServiceDestination $lastNavigationDestination")
        if (mainFrame.domainState is ReLoginState || mainFrame.isNeedSimulateCleanStart) {
            repository.setLastSessionRefreshingTime(System.currentTimeMillis())
            this.mainFrame.isLoginCompleted = true
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(false)))
        } else {
            repository.setLastSessionRefreshingTime(System.currentTimeMillis())
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(false)))
            return
        }

        val isShowHome: Boolean = !AppConfigProvider.getConfig().isTvBox
        this.mainFrame.barItems = formNavBarsForDeviceType(isShowHome, getSessionNavigationBarItems())

        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.NavigationBarChangedEvent))

        // With a stateConfig, maintenance gets the feature destination (default HOME) and the
        // state's destination (default LOGIN); without one, it gets null and the feature
        // destination.
        if (mainFrame.domainState.stateConfig != null) {
            maintenanceEngine?.maintenanceOperation(
                mainFrame.domainState.featureConfig?.currentNavigationDestination ?: NavigationItems.HOME,
                mainFrame.domainState.stateConfig?.navigationDestination ?: NavigationItems.LOGIN,
                false
            )
        } else {
            maintenanceEngine?.maintenanceOperation(
                null,
                mainFrame.domainState.featureConfig?.currentNavigationDestination ?: NavigationItems.HOME, false
            )
        }
        StatisticEngine.initStatSending()
    }

    /**
     * Guarded so that a second call while already in ReLoginState returns without a second
     * re-login request; otherwise the old config and stateConfig are kept and the requested config
     * is stored as the future one.
     */
    internal suspend fun setupReLoginState(featureConfig: FeatureConfig?) {
        SPlog.d(LOG_TAG, " MainFrameUseCase setup reLogin state")
        val state = mainFrame.domainState
        if (state is ReLoginState) return
        val oldState = mainFrame.domainState
        this.mainFrame.isLoginCompleted = false
        this.mainFrame.isNavigationCanBeShow = false
        this.mainFrame.domainState = ReLoginState(oldState.featureConfig, featureConfig, oldState.stateConfig)
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))

        doReLogin()
    }

    /**
     * Prefers the future config of a pending re-login or navigation, so a PreNavigateState heading
     * to EPG yields a MaintenanceState targeting EPG; the previous state is kept inside the new
     * one.
     */
    internal suspend fun setupMaintenanceState() {
        SPlog.d(LOG_TAG, " MainFrameUseCase setup maintenance state")
        val oldState = mainFrame.domainState
        var futureFeatureConfig: FeatureConfig? = null
        if (oldState is ReLoginState) {
            futureFeatureConfig = oldState.futureFeatureConfig
        }
        if (oldState is PreNavigateState) {
            futureFeatureConfig = oldState.futureFeatureConfig
        }
        this.mainFrame.domainState =
            MaintenanceState(futureFeatureConfig ?: oldState.featureConfig, oldState)
        this.mainFrame.isNavigationCanBeShow = false
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
    }

    /**
     * The connection state is emitted before the engine starts checking, so the screen switches
     * before any result comes in.
     */
    private suspend fun setupConnectionState() {
        SPlog.d(LOG_TAG, " MainFrameUseCase setup connection state")
        val oldState = mainFrame.domainState
        this.mainFrame.domainState = ConnectionState(oldState.featureConfig)
        this.mainFrame.isNavigationCanBeShow = false
        refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.AppStateChangedEvent))
        connectionEngine?.startCheckConnectionIfNeeded(false)
    }

    /**
     * Property initializers run in declaration order, so every property declared above is already
     * set when the listener receives this.
     */
    internal val maintenanceListener = MainFrameMaintenanceListener(this)

    /**
     * The UDP direction wins over the push direction; nothing happens when both are null or when
     * the feature is disabled.
     */
    internal suspend fun processExternalAction(action: CommonAction.ExternalAction) {
        val destination = action.udpDirection?.navigationItem ?: action.pushDirection?.navigationItem
        destination?.let {
            if (isFeatureEnable(it, repository)) {

                // Pin locks reset before leaving for the external target, the target feature gets
                // the action, and the config records the current screen as the origin.
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()

                val globalDestination = getFeatureGlobalItem(it)
                masterBrain.onAction(
                    BrainAction.PreNavigationSetupAction(
                        action,
                        globalDestination
                    )
                )

                val featureConfig = FeatureConfig(
                    mainFrame.domainState.featureConfig?.currentNavigationDestination,
                    destination,
                    globalDestination
                )

                // The menu is hidden by default for externally triggered navigation, unlike the
                // cold-navigation path.
                this.mainFrame.setIsMenuNeedShowByDefault(false)

                setupPreNavigateState(featureConfig)
            }
        }
    }

    /**
     * Any throwable is reported to Crashlytics first; then a connection-type internal error wins,
     * NO_SESSION comes next, and everything else becomes the error state.
     */
    private suspend fun processError(result: DataResult<out Any?>) {
        (result.requestStatus as? RequestStatus.ERROR)?.throwable?.also {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        if (processInternalError(result)) {
            setupConnectionState()
        } else if ((result.requestStatus as? RequestStatus.ERROR)?.internalError == InternalErrorResult.NO_SESSION) {
            setupReLoginState(mainFrame.domainState.featureConfig)
        } else {
            setupErrorState(result)
        }
    }

    /**
     * @param needShowByDefault - is menu need show as default
     */
    private fun setupIsNeedShowNavMenuByDefault(needShowByDefault: Boolean) {
        // Non-TV-box devices show the menu by default regardless of the argument; a TV box shows
        // it only when needShowByDefault is true, so (false, TV box) gives false and (false,
        // phone) gives true.
        this.mainFrame.setIsMenuNeedShowByDefault(needShowByDefault || !AppConfigProvider.getConfig().isTvBox)
    }

    private fun getFirstNavigationItem(): NavigationBarItems {
        return NavigationBarItems.HOME
    }

    /**
     * Starts from all bar items and removes the disabled features, then sorts by stbOrder on TV
     * boxes and mobileOrder elsewhere; sortBy keeps equal orders in their original sequence.
     */
    private fun getSessionNavigationBarItems(): List<NavigationBarItems> {
        val navigationBarItems = repository.getAllNavigationBarItems().toMutableList()
        val config = AppConfigProvider.getConfig()
        navigationBarItems.removeAll(repository.getDisabledFeatures(config.isShowAppsSection, !config.isTvBox))
        if (config.isTvBox) {
            navigationBarItems.sortBy { it.stbOrder }
        } else {
            navigationBarItems.sortBy { it.mobileOrder }
        }

        return navigationBarItems
    }

    /**
     * With isNeedRefresh true and a valid session, no network refresh runs: maintenance is checked
     * directly, unless interaction must be interrupted. The destination falls back from the given
     * config to the current one, then to LOGIN.
     */
    internal suspend fun refreshSessionIfNeeded(
        isNeedRefresh: Boolean,
        featureConfig: FeatureConfig?,
        navigationEnable: Boolean,
        isUserNeedInterruptInteractions: Boolean = false
    ) {
        if (isNeedRefresh && AppConfigProvider.getConfig().isSessionValid) {
            if (!isUserNeedInterruptInteractions) {
                val destination = featureConfig?.currentNavigationDestination
                    ?: mainFrame.domainState.featureConfig?.currentNavigationDestination
                    ?: NavigationItems.LOGIN
                maintenanceEngine?.maintenanceOperation(null, destination, navigationEnable)
            }
        } else {
            // Otherwise user interaction is blocked when requested, the session is refreshed, and
            // the result decides the next state.
            if (isUserNeedInterruptInteractions) {
                refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(true)))
            }
            val result = repository.refreshSession()
            handleRefreshSessionResult(result, featureConfig, navigationEnable, isUserNeedInterruptInteractions)
        }
    }

    private suspend fun handleRefreshSessionResult(
        result: DataResult<out Any?>,
        featureConfig: FeatureConfig?,
        navigationEnable: Boolean,
        isUserNeedInterruptInteractions: Boolean
    ) {
        // The string "404" triggers continueSession, and its result goes through this same
        // handling with the same arguments.
        if (result.requestStatus is RequestStatus.ERROR) {
            val error = result.requestStatus as RequestStatus.ERROR
            if (error.receivedHTTPErrorCode == "404") {
                val newResult = repository.continueSession()
                handleRefreshSessionResult(newResult, featureConfig, navigationEnable, isUserNeedInterruptInteractions)
            } else if (error.internalError == InternalErrorResult.NO_SESSION) {
                if (isUserNeedInterruptInteractions) {
                    masterBrain.onAction(
                        BrainAction.ReLoginAction {
                            // The callback starts setupLoginState in a new coroutine on
                            // defaultScope and ends with Unit as its value.
                            defaultScope.launch { setupLoginState(destination = null, isNeedClearAfterSuccess = false, keepLoginCompleted = false, isReLogin = false) }; Unit
                        }
                    )
                } else {
                    setupReLoginState(featureConfig)
                }
            } else {
                // Other errors first unblock interaction when it was blocked, then take the shared
                // error routing.
                if (isUserNeedInterruptInteractions) {
                    refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(false)))
                }
                processError(result)
            }
        } else {
            // On success the refresh time is stamped; an interrupted call only unblocks
            // interaction, and other calls enter the feature state.
            repository.setLastSessionRefreshingTime(System.currentTimeMillis())
            if (isUserNeedInterruptInteractions) {
                refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.UpdateUserInteractionStateEvent(false)))
            } else {
                setupFeatureState(featureConfig, navigationEnable)
            }
        }
    }

    internal suspend fun validateConnectionAndSession() {
        SPlog.d(LOG_TAG, " MainFrameUseCase validate  connection and session")
        val url = repository.getCurrentServerURL()
        val host = repository.getCurrentServerHost()
        // A missing URL or host counts as no connection, so checkConnection is called only when
        // both are known.
        val isActiveConnection = if (url == null || host == null) false else AppConfigProvider.getConfig().checkConnection(url, host)

        setupIsNeedShowNavMenuByDefault(false)
        // Order matters: a missing connection wins over a missing login, and only a connected,
        // logged-in app refreshes its session.
        if (!isActiveConnection) {
            setupConnectionState()
        } else if (!mainFrame.isLoginCompleted) {
            // Login restarts from LOGIN_BEGIN with the stored internal destination (or HOME) as
            // the return target; a null internal destination also becomes LOGIN_BEGIN in
            // setupLoginState.
            val destination = NavigationItems.LOGIN_BEGIN
            val stateConfig = mainFrame.domainState.stateConfig
            val navigationDestination = stateConfig?.internalNavigationDestination ?: NavigationItems.HOME

            val action = LoginAction.UpdateModelAction(destination, navigationDestination)
            masterBrain.onAction(BrainAction.PreNavigationSetupAction(action, NavigationItems.LOGIN))
            val domain: NavigationItems? = mainFrame.domainState.stateConfig?.internalNavigationDestination
            setupLoginState(
                isNeedClearAfterSuccess = false,
                destination = domain,
                keepLoginCompleted = false,
                isReLogin = false
            )

        } else {
            // For a logged-in app the bar is re-emitted, and the session check runs with
            // navigation disabled for the current config.
            refreshEvent(MainFrameDomainValue(mainFrame, MainFrameEvent.NavigationBarChangedEvent))

            refreshSessionIfNeeded(true, mainFrame.domainState.featureConfig, false)
        }
    }

    /**
     * Same preference as setupMaintenanceState: a pending future config wins over the current one
     * before the feature state is entered.
     */
    internal suspend fun setupFeatureConfigAfterMaintenance(navigationEnabled: Boolean) {
        val oldState = mainFrame.domainState
        var featureConfig: FeatureConfig? = null
        if (oldState is PreNavigateState) featureConfig = oldState.futureFeatureConfig
        if (oldState is ReLoginState) featureConfig = oldState.futureFeatureConfig

        setupFeatureState(featureConfig ?: oldState.featureConfig, navigationEnabled)
    }

    internal suspend fun setupFirstAppStateAfterLogin(navigationEnabled: Boolean) {
        val config = AppConfigProvider.getConfig()
        val startWithChannelId = config.startChannelId
        // Starts on a TV channel only when a start id is configured, TV is enabled and the channel
        // cache has entries; otherwise it resumes the pending or current feature.
        if (startWithChannelId != null && config.isTvEnable && !isTvChannelRepositoryEmpty()) {
            startTVChannel(startWithChannelId, navigationEnabled)
        } else {
            setupFeatureConfigAfterMaintenance(navigationEnabled)
        }
    }

    /**
     * The menu is hidden, the player gets the channel id (-1 when null), and once selection
     * completes the callback launches the feature state on TV_MAIN_SCREEN.
     */
    internal suspend fun startTVChannel(channelId: Int?, navigationEnabled: Boolean) {
        this.mainFrame.setIsMenuNeedShowByDefault(false)

        masterBrain.onAction(
            BrainAction.PreNavigationSetupAction(
                CommonAction.SelectPlayerByIdAction(
                    channelId ?: -1
                ) {
                    val firstNavigationItem = NavigationItems.TV_MAIN_SCREEN
                    val featureConfig = FeatureConfig(null, firstNavigationItem, getFeatureGlobalItem(firstNavigationItem))
                    defaultScope.launch { setupFeatureState(featureConfig, navigationEnabled) }
                },
                getFeatureGlobalItem(NavigationItems.TV_PLAYER)
            )
        )
    }

    /**
     * Every navigation goes through the session check with both refresh and navigation enabled.
     */
    private suspend fun navigate(featureConfig: FeatureConfig?) {
        refreshSessionIfNeeded(true, featureConfig, true)
    }

    /**
     * Emission happens on the main dispatcher, and the caller suspends until collectors take the
     * value.
     */
    internal suspend fun refreshEvent(value: MainFrameDomainValue) {
        val defaultDispatcher = Dispatchers.Default
        withContext(Dispatchers.Main) {
            _mainFrameEvent.emit(value)
        }
    }
}
