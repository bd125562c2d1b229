/*
 * Runs the settings screens' domain logic. Each action is handed to SettingsActionHandler on a
 * domain coroutine scope, and that handler calls back into the internal suspend methods here.
 * Those methods call the repository's login API and shared preferences, change the shared
 * SettingsModel, post notifications and pass connection or session failures to MasterBrain.
 * Results reach the UI on eventFlow as a SettingsModelValue, which pairs the model with a
 * SettingEvent and is always emitted on the main dispatcher. A brain pre-navigation clearing event
 * resets both model states, so the next formStartEvent re-applies MainScreen instead of sending a
 * StartEvent.
 */
package com.tordanor.android.settings_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.SettingsError
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.repository.settings.SettingsRepositoryImpl
import com.tordanor.android.settings_core.entity.ProfilesDataDTO
import com.tordanor.android.settings_core.entity.SettingEvent
import com.tordanor.android.settings_core.entity.SettingsModelValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only onAction, onBrainEvent and the public helpers are reached from outside. Every internal
 * suspend method is meant to run inside the coroutine that onAction launches.
 */
class SettingsUseCase(
    internal val repository: SettingsRepositoryImpl,
    internal val systemProvider: SystemProvider,
    val masterBrain: MasterBrain,
    mainFrameRepository: MainFrameRepository,
    private val trueIdLoginProvider: TrueIdLoginProvider,
) : BaseUseCase {

    companion object {
        /**
         * Casts requestStatus to ERROR without checking it, so it may only be called when the
         * status is already ERROR. Both callers make sure of this by testing isError first in a
         * short-circuit &&.
         */
        private fun noConnectionNoSessionErrorProcessing(result: DataResult<*>): Boolean {
            return isConnectionError((result.requestStatus as RequestStatus.ERROR).internalError) ||
                    isNoSessionError((result.requestStatus as RequestStatus.ERROR).internalError)
        }
    }

    /**
     * Scope for the coroutines started by onAction and by the TrueID logout callback.
     */
    private val defaultScope: DefaultDomainScope = DefaultDomainScope()

    /**
     * Mutable state shared by every method and sent by reference in each emitted event. Collectors
     * therefore see the model as it is when they read it, not a copy taken at emit time.
     */
    val model: SettingsModel = SettingsModel()

    /**
     * Built with an empty completion lambda, so finishing a connection check triggers nothing
     * here.
     */
    val connectionEngine: ConnectionEngine = ConnectionEngine(
        mainFrameRepository,
        completeLambda = { },
    )

    /**
     * There is no replay and there are three extra buffer slots, and overflow drops the oldest
     * item, so emit never suspends. An event emitted while nothing is collecting is lost. With a
     * slow collector, a fourth pending event pushes out the oldest one.
     */
    private val _eventFlow: MutableSharedFlow<SettingsModelValue> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Exposes the mutable flow itself, not a read-only view.
     */
    val eventFlow = _eventFlow

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * value.
     */
    val stateFlow: MutableSharedFlow<SettingEvent> = MutableSharedFlow(replay = 0)

    /**
     * Default shared flow with no buffer, so changeQrCameraState suspends until the QR collectors
     * receive the state.
     */
    internal val _qrCameraState: MutableSharedFlow<SettingsModel.QrCameraState> = MutableSharedFlow()
    val qrCameraState = _qrCameraState

    internal val _qrDetected: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Returns at once. The action runs later in its own coroutine, and any exception it throws
     * surfaces in defaultScope, not at the caller.
     */
    override fun onAction(action: Action) {
        SPlog.d("SETTINGS_USE_CASE_ACTION", "$action")
        defaultScope.launch {
            SettingsActionHandler(action, this@SettingsUseCase)()
        }
    }

    override suspend fun onBrainEvent(event: Event) {
        // Resetting both states makes a later formStartEvent call applyState(MainScreen). That
        // state matches none of the applyState branches, so it emits a StateChangeEvent with every
        // data field null.
        if (event is BrainEvent.PreNavigationClearingEvent) {
            model.rootState = SettingsDomainState.MainScreen
            model.detailState = SettingsDomainState.MainScreen
        }
    }

    /**
     * Sends a StartEvent only while detailState is still Default. Any other state is replayed
     * through applyState, so the screen returns to the detail it showed last.
     */
    internal suspend fun formStartEvent() {
        if (model.detailState is SettingsDomainState.Default) {
            val settingsMainData = repository.getStoredSettingsData()
            val profilesDataDTO = getProfilesDataDTO()

            val event = SettingEvent.StartEvent(settingsDataDTO = settingsMainData, profilesDataDTO = profilesDataDTO)
            refreshEvent(event = event)
        } else {
            applyState(model.detailState as SettingsDomainState)
        }
    }

    /**
     * Loads only the data the target state needs and leaves the rest null. For example, About
     * loads both the ToA and the stored settings, while ThemesScreen loads nothing. States not
     * listed fall through with all fields null.
     */
    suspend fun applyState(state: SettingsDomainState) {
        var settingsDataDTO: SettingsDataDTO? = null
        var profilesDataDTO: ProfilesDataDTO? = null
        var toa: LoginAnnouncement? = null
        if (state == SettingsDomainState.DeviceInfoScreen || state == SettingsDomainState.ChangeUserName) {
            settingsDataDTO = repository.getStoredSettingsData()
        } else if (state is SettingsDomainState.ProfileScreen) {
            profilesDataDTO = getProfilesDataDTO()
        } else if (state == SettingsDomainState.ThemesScreen || state == SettingsDomainState.QRScannerScreen) {
            // these screens need no extra data
        } else if (state == SettingsDomainState.TOA) {
            // The ToA is fetched again from the network, or synthesized, each time this state is
            // applied. A failed fetch also raises a MasterBrain error action.
            toa = processToa()
        } else if (state == SettingsDomainState.AccountWebPage) {
            // wait for a subscription purchase made on the account page
            val sseEngine = SseEngineProvider.INSTANCE.sseEngine
            if (sseEngine != null) {
                // Nothing is started when no SSE engine is registered. The state event is still
                // emitted below.
                sseEngine.runSseProcessWithDefaultLifecycleTimeForItem(SseAwaitItemData(225, SseContentType.SUBSCRIPTION_PURCHASE_EVENT, null))
            }
        } else if (state is SettingsDomainState.About) {
            toa = processToa()
            settingsDataDTO = repository.getStoredSettingsData()
        } else if (state is SettingsDomainState.AccountInfoScreen) {
            settingsDataDTO = repository.getStoredSettingsData()
        }
        val event = SettingEvent.StateChangeEvent(
            state = state,
            settingsDataDTO = settingsDataDTO,
            profilesDataDTO = profilesDataDTO,
            toa = toa
        )
        refreshEvent(event = event)
    }

    /**
     * Exceptions thrown by the API call become an error DataResult, so every failure goes through
     * the same branching below. The device type is sent as "stb" on TV boxes and "android"
     * elsewhere.
     */
    internal suspend fun changeUsername(dto: ChangeUsernameDto) {
        val result = try {
            val deviceTypeUrlCreator = if (systemProvider.isDeviceTVBox()) "stb" else "android"
            repository.dataLoginNetDataSource.api.changeUsername(deviceTypeUrlCreator, dto)
        } catch (e: Exception) {
            DataResult.error(errorText = e.message, throwable = e)
        }
        val isError = result.requestStatus is RequestStatus.ERROR
        // For every ERROR status this builds a SettingsError from the server code, the message and
        // the internal error. On success it stays null.
        val settingsError = if (result.requestStatus is RequestStatus.ERROR) {
            val requestStatus = result.requestStatus as RequestStatus.ERROR
            SettingsError(
                requestStatus.receivedServerErrorCode,
                requestStatus.message,
                requestStatus.internalError
            )
        } else {
            null
        }

        // Connection and session errors get a failure notification and global handling, and no
        // UsernameChangedEvent is emitted for them. Any other error, for example a server error
        // code, skips this branch and reaches the screen as the SettingsError in the event. No
        // notification is posted for those.
        if (isError && noConnectionNoSessionErrorProcessing(result)) {
            NotificationEngine.addNotification(
                Notification(
                    NotificationType.USERNAME_CHANGED_FAILED,
                    name = "",
                    id = "",
                    timestamp = System.currentTimeMillis()
                )
            )
            masterBrain.onAction(BrainAction.ErrorAction(result))
        } else {
            // A null settingsError means the request succeeded. Only then is the new username
            // saved locally.
            if (settingsError == null) {
                NotificationEngine.addNotification(
                    Notification(
                        NotificationType.USERNAME_CHANGED,
                        name = "",
                        id = "",
                        timestamp = System.currentTimeMillis()
                    )
                )

                val data = dto.username
                repository.dataSource.sharedPreferencesGet.saveChangedUsername(data)
            }

            // The event pairs the request with its error, or null. The stored settings are read
            // after the local save, so they include the new username on success.
            refreshEvent(
                SettingEvent.UsernameChangedEvent(Pair(dto, settingsError), repository.getStoredSettingsData())
            )
        }
    }

    /**
     * Follows the same error and notification rules as changeUsername. The only difference is that
     * no new value is saved locally on success.
     */
    internal suspend fun changePassword(dto: ChangePasswordDto) {
        val result = try {
            val deviceTypeUrlCreator = if (systemProvider.isDeviceTVBox()) "stb" else "android"
            repository.dataLoginNetDataSource.api.changePassword(deviceTypeUrlCreator, dto)
        } catch (e: Exception) {
            DataResult.error(errorText = e.message, throwable = e)
        }
        val isError = result.requestStatus is RequestStatus.ERROR
        val settingsError = if (result.requestStatus is RequestStatus.ERROR) {
            val requestStatus = result.requestStatus as RequestStatus.ERROR
            SettingsError(
                requestStatus.receivedServerErrorCode,
                requestStatus.message,
                requestStatus.internalError
            )
        } else {
            null
        }

        if (isError && noConnectionNoSessionErrorProcessing(result)) {
            NotificationEngine.addNotification(
                Notification(
                    NotificationType.PASSWORD_CHANGED_FAILED,
                    name = "",
                    id = "",
                    timestamp = System.currentTimeMillis()
                )
            )
            masterBrain.onAction(BrainAction.ErrorAction(result))
        } else {
            if (settingsError == null) {
                NotificationEngine.addNotification(
                    Notification(
                        NotificationType.PASSWORD_CHANGED,
                        name = "",
                        id = "",
                        timestamp = System.currentTimeMillis()
                    )
                )
            }
            refreshEvent(
                SettingEvent.PasswordChangedEvent(Pair(dto, settingsError), repository.getStoredSettingsData())
            )
        }
    }

    /**
     * API exceptions are not caught here. Any non-SUCCESS status is ignored and produces no event
     * or notification.
     */
    internal suspend fun deleteProfile(id: String) {
        val result = repository.dataLoginNetDataSource.api.deleteProfile(id)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            // On TV boxes the root state goes back to the main profile list after the change.
            if (systemProvider.isDeviceTVBox()) {
                model.rootState = SettingsDomainState.ProfileScreen(InternalProfileStates.MainProfile)
            }

            // The profile list is fetched again with a separate request. If that fetch fails, the
            // event carries an empty list.
            refreshEvent(event = SettingEvent.ProfileChangesEvent(profilesDataDTO = getProfilesDataDTO()))

            NotificationEngine.addNotification(
                Notification(
                    NotificationType.PROFILE_DELETED,
                    name = "",
                    id = "",
                    timestamp = System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * On success the response data must be non-null, because of the !! below. Failures are ignored
     * and produce nothing.
     */
    internal suspend fun createProfile(newName: String) {
        val result = repository.dataLoginNetDataSource.api.createProfile(newName)

        if (result.requestStatus == RequestStatus.SUCCESS) {
            // Overwrites the name on the returned profile object with the requested name.
            result.data!!.name = newName

            val tvBox = systemProvider.isDeviceTVBox()
            if (tvBox) {
                model.rootState = SettingsDomainState.ProfileScreen(InternalProfileStates.MainProfile)
            }

            refreshEvent(event = SettingEvent.ProfileChangesEvent(profilesDataDTO = getProfilesDataDTO()))

            NotificationEngine.addNotification(
                Notification(
                    NotificationType.PROFILE_ADDED,
                    name = "",
                    id = "",
                    timestamp = System.currentTimeMillis()
                )
            )
        }
    }

    internal suspend fun updateProfile(oldProfile: Profile, newProfile: Profile) {
        // API exceptions are not caught. On failure nothing is stored or emitted.
        val result = repository.dataLoginNetDataSource.api.updateProfile(oldProfile, newProfile)

        // The stored default id and name follow newProfile only when the update request
        // succeeds.
        if (result.requestStatus == RequestStatus.SUCCESS && repository.getStoredSettingsData().defaultProfileId == oldProfile.id) {
            setDefaultProfileId(newProfile.id)
            setDefaultProfileName(newProfile.name)
        }
        if (result.requestStatus == RequestStatus.SUCCESS) {
            if (systemProvider.isDeviceTVBox()) {
                model.rootState = SettingsDomainState.ProfileScreen(InternalProfileStates.MainProfile)
            }

            refreshEvent(event = SettingEvent.ProfileChangesEvent(profilesDataDTO = getProfilesDataDTO()))
        }
    }

    /**
     * On success the profile becomes the model's default, its id and name are saved and the
     * app-wide active name is set. After that comes the optional navigation and then the
     * notification. On failure nothing happens.
     */
    internal suspend fun activateProfile(profile: Profile, nextMove: NavigationItems? = null) {
        val result = repository.activateProfile(profile.id)

        if (result.requestStatus == RequestStatus.SUCCESS) {
            model.defaultProfile = profile

            setDefaultProfileId(profile.id)
            setDefaultProfileName(profile.name)
            AppStateHandlerProvider.INSTANCE.handler.setNewActiveProfileName(profile.name)

            // Navigation starts from SETTINGS_PROFILE toward nextMove and happens only when a
            // target was given.
            nextMove?.let {
                masterBrain.onAction(
                    BrainAction.NavigateAction(
                        NavigationItems.SETTINGS_PROFILE,
                        nextMove,
                        getFeatureGlobalItem(nextMove),
                        null,
                        false
                    )
                )
            }

            NotificationEngine.addNotification(
                Notification(
                    NotificationType.PROFILE_CHANGED,
                    name = "",
                    id = "",
                    timestamp = System.currentTimeMillis()
                )
            )
        }
    }

    internal suspend fun loginByQrCode(qrToken: String) {
        // The device MAC address and serial from the app config are sent along with the scanned
        // token.
        val macAddress = AppConfigProvider.config.macAddress
        val serial = AppConfigProvider.config.serial

        val result = repository.dataLoginNetDataSource.api.loginByQRFromMobile(qrToken, macAddress, serial)

        when (result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // The camera state is emitted before the success event, so QR collectors must take
                // it before the screen gets LoginByQRCodeSucceed.
                changeQrCameraState(SettingsModel.QrCameraState.LoginSuccess)
                refreshEvent(SettingEvent.LoginByQRCodeSucceed)
            }
            is RequestStatus.ERROR -> {
                val error = result.requestStatus as RequestStatus.ERROR

                // Only network exceptions stay on the screen as a failed event. Every other error
                // goes to MasterBrain. Statuses other than SUCCESS and ERROR are ignored.
                when (error.internalError) {
                    InternalErrorResult.NETWORK_EXCEPTION -> {
                        refreshEvent(SettingEvent.LoginByQRCodeFailed(error.internalError))
                    }
                    else -> {
                        masterBrain.onAction(BrainAction.ErrorAction(result))
                    }
                }
            }
            else -> {
            }
        }
    }

    internal suspend fun logout() {
        val result = repository.dataLoginNetDataSource.api.logout()
        if (result.requestStatus == RequestStatus.SUCCESS) {
            // On TrueVision devices that are not TV boxes, the logout action is sent from the
            // TrueID logout callback. That action runs in a new coroutine, and the local clearing
            // steps of the other branch do not run on this path.
            if (systemProvider.isTrueVision() && !systemProvider.isDeviceTVBox()) {
                trueIdLoginProvider.trueIdLogout {
                    defaultScope.launch { masterBrain.onAction(BrainAction.LogoutAction) }
                }
            } else {
                // Login data and the pid are cleared and the redirect is reset before LogoutAction
                // is sent. The Youbora session is ended last.
                repository.dataSource.sharedPreferencesGet.clearLoginData()
                repository.dataSource.sharedPreferencesGet.clearPid()
                repository.dataLoginNetDataSource.api.resetRedirect()
                masterBrain.onAction(BrainAction.LogoutAction)
                YouboraConfigManager.endSession()
            }
        } else {
            // A failed logout leaves local data in place and goes to MasterBrain for handling.
            masterBrain.onAction(BrainAction.ErrorAction(dataResult = result))
        }
    }

    /**
     * Switches to the main dispatcher for the emit. Because the flow has no buffer, the caller
     * stays suspended until the collectors receive the state.
     */
    internal suspend fun changeQrCameraState(state: SettingsModel.QrCameraState) {
        withContext(Dispatchers.Main) {
            _qrCameraState.emit(state)
        }
    }

    /**
     * Every screen update goes through here. Each emission wraps the event with the current model
     * on the main dispatcher.
     */
    internal suspend fun refreshEvent(event: SettingEvent) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(SettingsModelValue(model, event))
        }
    }

    /**
     * When ToA is disabled in the config, this returns a successful empty announcement with no
     * subject and makes no request. A thrown exception or an ERROR status triggers a MasterBrain
     * error action, and the data of the error result is still returned.
     */
    suspend fun processToa(): LoginAnnouncement? {
        val result: DataResult<LoginAnnouncement?> = try {
            if (AppConfigProvider.config.isToaEnable) {
                repository.dataLoginNetDataSource.api.getToA()
            } else {
                DataResult.success(
                    LoginAnnouncement(
                        message = "",
                        subject = null
                    )
                )
            }
        } catch (e: Exception) {
            DataResult.error(errorText = e.message, throwable = e)
        }
        if (result.requestStatus is RequestStatus.ERROR) {
            masterBrain.onAction(BrainAction.ErrorAction(result))
        }
        return result.data
    }

    /**
     * Makes a network call on every use. It combines that call's profiles with the model's default
     * and edit profiles and the default id stored in the settings data.
     */
    suspend fun getProfilesDataDTO(): ProfilesDataDTO {
        val profileInfo = getProfilesInfo()

        return ProfilesDataDTO(
            profileInfo,
            model.defaultProfile as Profile?,
            repository.getStoredSettingsData().defaultProfileId,
            model.editProfile as Profile?
        )
    }

    suspend fun getProfilesInfo(): List<Profile> {
        val result = repository.dataLoginNetDataSource.api.getProfiles()

        // A failed request returns an empty list, so callers cannot tell a failure from an account
        // with no profiles. On success the data is assumed to be non-null.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            return result.data!!
        } else {
            return emptyList()
        }
    }

    /**
     * Writes only to shared preferences. The model's defaultProfile is left unchanged.
     */
    fun setDefaultProfileId(id: String) {
        repository.dataSource.sharedPreferencesGet.saveDefaultProfileId(id)
    }

    /**
     * Writes only to shared preferences, in the same way as setDefaultProfileId.
     */
    fun setDefaultProfileName(name: String) {
        repository.dataSource.sharedPreferencesGet.saveDefaultProfileName(name)
    }
}
