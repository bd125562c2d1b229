/*
 * Turns the settings use case's flows into one Compose state for the mobile settings screen. Two
 * coroutines collect the use case's state flow and event flow. Each emission is combined with the
 * presenter's current SettingsModel into a SettingsUiModel, mapped to a MobileSettingsUiState and
 * published through _uiState. User actions and screen changes go to the presenter via onAction.
 * Some events also trigger navigation back through changeScreen, and InitialAction is sent only
 * after both collectors are launched.
 */
package com.tordanor.android.settings_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.InternalProfileStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.SettingsUseCase
import com.tordanor.android.settings_core.entity.SettingEvent
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_core.SettingsModel
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileSettingsViewModel(
    val useCase: SettingsUseCase,
    val presenter: SettingsPresenter,
    masterBrain: MasterBrain,
) : MobileBaseViewModel() {

    /**
     * The initial model is built with a null event, so generateSettingsUiModel takes its fallback
     * branch and carries only the presenter's root state. The presenter must already return a
     * model at construction time.
     */
    private var currentUiModel = generateSettingsUiModel(presenter.getCreatedModel(), null)
    private val _uiState: MutableState<MobileSettingsUiState> = mutableStateOf(generateUiState(currentUiModel))
    /**
     * Exposes the same MutableState instance that _uiState holds, so the screen reads every value
     * the collectors publish.
     */
    val uiState: MutableState<MobileSettingsUiState> = _uiState

    /**
     * Navigation is routed through the presenter like any other action. For example,
     * changeScreen(SettingsDomainState.AccountInfoScreen()) becomes
     * UpdateModelAction(AccountInfoScreen()).
     */
    fun changeScreen(state: SettingsDomainState) = onAction(SettingsAction.UpdateModelAction(state))

    fun onAction(action: Action) {
        presenter.onActon(action)
    }

    override fun onCreateLogic() {
        defineCreate {
            // collectLatest cancels the handling of a previous emission when a newer one arrives,
            // so only the latest state is fully processed.
            viewModelScope.launch(Dispatchers.IO) {
                useCase.stateFlow.collectLatest { event ->
                    val newUiModel = generateSettingsUiModel(presenter.getCreatedModel(), event)
                    currentUiModel = newUiModel
                    val newScreenUiState = generateUiState(newUiModel)
                    val oldScreenUiState = uiState.value
                    // Re-set the state while the previous one carries an error, even if equal
                    if (oldScreenUiState is MobileSettingsUiState.ChangeUserName && newScreenUiState is MobileSettingsUiState.ChangeUserName) {
                        oldScreenUiState.model.changeUsername?.second?.apply { _uiState.value = newScreenUiState }
                    }
                    if (oldScreenUiState is MobileSettingsUiState.ChangePassword && newScreenUiState is MobileSettingsUiState.ChangePassword) {
                        oldScreenUiState.model.changePassword?.second?.apply { _uiState.value = newScreenUiState }
                    }
                    // The state is published only when it differs by equality, so identical
                    // emissions do not replace the current state.
                    if (oldScreenUiState != newScreenUiState) _uiState.value = newScreenUiState
                }
            }

            viewModelScope.launch(Dispatchers.IO) {
                useCase.eventFlow.collectLatest { eventModel ->
                    val newUiModel = generateSettingsUiModel(presenter.getCreatedModel(), eventModel.event)
                    currentUiModel = newUiModel

                    val newScreenUiState = generateUiState(newUiModel)
                    val oldScreenUiState = uiState.value
                    if (oldScreenUiState is MobileSettingsUiState.ChangeUserName && newScreenUiState is MobileSettingsUiState.ChangeUserName) {
                        oldScreenUiState.model.changeUsername?.second?.apply { _uiState.value = newScreenUiState }
                    }
                    if (oldScreenUiState is MobileSettingsUiState.ChangePassword && newScreenUiState is MobileSettingsUiState.ChangePassword) {
                        oldScreenUiState.model.changePassword?.second?.apply { _uiState.value = newScreenUiState }
                    }
                    if (oldScreenUiState != newScreenUiState) _uiState.value = newScreenUiState

                    val event = eventModel.event
                    // A username change returns to AccountInfoScreen only when the pair's second
                    // element is null. When that element is set, the screen stays on
                    // ChangeUserName so the re-set state above can show it.
                    if (event is SettingEvent.UsernameChangedEvent) {
                        newUiModel.changeUsername?.apply {
                            val name = first.username
                            if (second == null) changeScreen(SettingsDomainState.AccountInfoScreen())
                        }
                    }

                    // Same rule as for the username: a null second element means the password
                    // change leads back to AccountInfoScreen.
                    if (event is SettingEvent.PasswordChangedEvent) {
                        newUiModel.changePassword?.apply {
                            if (second == null) changeScreen(SettingsDomainState.AccountInfoScreen())
                        }
                    }
                    // Any profile change always returns to the main profile screen, whatever
                    // profile screen was open.
                    if (event is SettingEvent.ProfileChangesEvent) {
                        changeScreen(SettingsDomainState.ProfileScreen(InternalProfileStates.MainProfile))
                    }
                }
            }
            onAction(SettingsAction.InitialAction)
        }
    }

    override fun setStubStrategy() {
        // not need to stub
    }

    companion object {
        /**
         * Every branch keeps the root state from rootModel and fills only the slots its event
         * carries, leaving the rest null. For example, PasswordChangedEvent puts event.data in the
         * fifth slot (changePassword) and UsernameChangedEvent puts it in the sixth
         * (changeUsername). The two QR-login events also set a QrLoginState, and the failure case
         * adds the error. A null or unlisted event yields a model with only the root state.
         */
        fun generateSettingsUiModel(
            rootModel: SettingsModel,
            event: Event?,
        ): SettingsUiModel {
            val root = rootModel.rootState
            return when (event) {
                is SettingEvent.StartEvent -> SettingsUiModel(
                    root,
                    event.settingsDataDTO,
                    event.profilesDataDTO,
                    event.toa,
                    null,
                    null,
                )
                is SettingEvent.PasswordChangedEvent -> SettingsUiModel(root, null, null, null, event.data, null)
                is SettingEvent.UsernameChangedEvent -> SettingsUiModel(root, null, null, null, null, event.data)
                is SettingEvent.LoginByQRCodeFailed -> SettingsUiModel(
                    root,
                    null,
                    null,
                    null,
                    null,
                    null,
                    QrLoginState.FAIL,
                    event.error,
                )
                is SettingEvent.LoginByQRCodeSucceed -> SettingsUiModel(root, null, null, null, null, null, QrLoginState.SUCCESS)
                is SettingEvent.ProfileChangesEvent -> SettingsUiModel(root, null, event.profilesDataDTO, null, null, null)
                is SettingEvent.StateChangeEvent -> SettingsUiModel(
                    root,
                    event.settingsDataDTO,
                    event.profilesDataDTO,
                    event.toa,
                    null,
                    null,
                )

                else -> SettingsUiModel(root, null, null, null, null, null)
            }
        }

        /**
         * Chooses one UI state per domain screen. Most branches create the state and then assign
         * the model through apply, while MainSimple and Global take the model in their
         * constructors.
         */
        fun generateUiState(currentUiModel: SettingsUiModel): MobileSettingsUiState {
            // Each call clears the media config's player-screen flag as a side effect, so every
            // state change marks the app as off the player screen.
            MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(false)
            // Plain objects are matched by equality, and the About, GlobalScreen and ProfileScreen
            // branches are matched by type.
            val newComposableState = when (val domainState = currentUiModel.domainState) {
                SettingsDomainState.QRScannerScreen -> MobileSettingsUiState.QRScannerScreen().apply { model = currentUiModel }
                SettingsDomainState.MainScreen -> {
                    // The main screen depends on the app-wide guest flag read at mapping time.
                    // Guest mode gives MainGuest, otherwise MainSimple.
                    if (!AppConfigProvider.config.isGuestMode) MobileSettingsUiState.MainSimple(currentUiModel)
                    else MobileSettingsUiState.MainGuest().apply {
                        model = currentUiModel
                    }
                }
                SettingsDomainState.AccountWebPage -> MobileSettingsUiState.AccountWeb().apply { model = currentUiModel }
                SettingsDomainState.DeviceInfoScreen -> MobileSettingsUiState.DeviceInfo().apply { model = currentUiModel }
                // This branch compares the domain state with a newly built AccountInfoScreen(), so
                // it matches only when the current state is equal to that default instance.
                SettingsDomainState.AccountInfoScreen() -> MobileSettingsUiState.AccountInfo().apply { model = currentUiModel }
                SettingsDomainState.TOA -> MobileSettingsUiState.TOA().apply { model = currentUiModel }
                SettingsDomainState.ChangePassword -> MobileSettingsUiState.ChangePassword().apply { model = currentUiModel }
                SettingsDomainState.ChangeUserName -> MobileSettingsUiState.ChangeUserName().apply { model = currentUiModel }
                is SettingsDomainState.About -> MobileSettingsUiState.About().apply { model = currentUiModel }
                is SettingsDomainState.GlobalScreen -> {
                    // Language, Audio and Subtitles each have their own UI state. Any other global
                    // sub-state shows the general Global screen.
                    when (domainState.internalGlobalStates) {
                        InternalGlobalStates.Language -> MobileSettingsUiState.Language().apply {
                            model = currentUiModel
                        }
                        InternalGlobalStates.Audio -> MobileSettingsUiState.Audio().apply { model = currentUiModel }
                        InternalGlobalStates.Subtitles -> MobileSettingsUiState.Subtitles().apply {
                            model = currentUiModel
                        }
                        else -> MobileSettingsUiState.Global(currentUiModel)
                    }
                }
                is SettingsDomainState.ProfileScreen -> {
                    // Each profile sub-state maps to its own profile UI state, keeping the same
                    // model.
                    when (domainState.internalProfileStates) {
                        InternalProfileStates.MainProfile -> MobileSettingsUiState.ProfilesMain().apply {
                            model = currentUiModel
                        }
                        InternalProfileStates.CreateProfile -> MobileSettingsUiState.ProfilesCreate().apply {
                            model = currentUiModel
                        }
                        InternalProfileStates.EditProfile -> MobileSettingsUiState.ProfilesEdit().apply {
                            model = currentUiModel
                        }
                        InternalProfileStates.DeleteProfile -> TODO()
                    }
                }
                else -> MobileSettingsUiState.MainSimple(currentUiModel)
            }
            return newComposableState
        }
    }
}
