/*
 * Turns settings events from SettingsUseCase into one Compose-observable StbSettingsUiState for
 * the set-top box settings screens. onCreateLogic starts, once, a collector on the use case's
 * eventFlow and then sends the initial action. For each event the collector first records the use
 * case's current detail state in previousDomainState. It then builds a StbSettingsUiModel and
 * passes it through setCurrentUiModel to generateUiState, which maps the domain screen and its
 * inner sub-state to a UI state. previousDomainState is shared by the collector and the mapping,
 * so list screens receive the inner screen that was open before, or Main when the screen type
 * changed.
 */
package com.tordanor.android.settings_ui.presentation.stb

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.settings_core.InternalAboutState
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.InternalProfileStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.SettingsUseCase
import com.tordanor.android.settings_core.entity.SettingEvent
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_core.entity.ProfilesDataDTO
import com.tordanor.android.settings_ui.presentation.stb.compose.StbSettingsUiModel
import com.tordanor.android.settings_ui.presentation.stb.compose.StbSettingsUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbSettingsViewModel(private val useCase: SettingsUseCase) : StbBaseViewModel() {

    // Domain state captured before each event, used to restore the selected inner screen
    private val previousDomainState = mutableStateOf(useCase.model.detailState)

    /**
     * generateUiState reads previousDomainState, so that property must stay declared above this
     * one to be initialized when the starting state is built from SettingsDomainState.Default.
     */
    private val _uiState = mutableStateOf(
        generateUiState(
            generateSettingsUiModel(SettingsDomainState.Default)
        )
    )
    /**
     * This is the same MutableState instance as _uiState, so readers observe every write made by
     * setCurrentUiModel.
     */
    val uiState = _uiState

    /**
     * Maps the model and writes only when the result differs by equals, so an event that yields an
     * identical state leaves the observed value untouched.
     */
    private fun setCurrentUiModel(model: StbSettingsUiModel) {
        val newState = generateUiState(model)
        if (uiState.value != newState) _uiState.value = newState
    }

    /**
     * Picks the UI state by the domain screen type, then by its inner sub-state, and fills it from
     * the model's DTOs, previousDomainState or the use case; any screen type not matched here
     * yields StbSettingsUiState.Default.
     */
    fun generateUiState(uiModel: StbSettingsUiModel): StbSettingsUiState {
        return when (uiModel.domainState) {
            is SettingsDomainState.MainScreen -> {
                // Guest mode comes from the global app config, not from the model, and both
                // branches carry the previous domain state.
                if (AppConfigProvider.config.isGuestMode) StbSettingsUiState.GuestScreen(previousDomainState.value)
                else StbSettingsUiState.MainScreen(previousDomainState.value)
            }
            is SettingsDomainState.ProfileScreen -> {
                val profileStateValue = uiModel.domainState.internalProfileStates
                val profilesDataDTO = uiModel.profilesDataDTO
                when (profileStateValue) {
                    is InternalProfileStates.MainProfile -> {
                        // The default profile is the entry whose id equals defaultProfileId; it is
                        // null when the profile data is null or no id matches.
                        val defaultProfile = profilesDataDTO?.profiles?.find {
                            it.id == profilesDataDTO.defaultProfileId
                        }
                        StbSettingsUiState.ProfilesMain(profilesDataDTO, defaultProfile)
                    }
                    is InternalProfileStates.CreateProfile -> {
                        StbSettingsUiState.ProfilesCreate
                    }
                    is InternalProfileStates.EditProfile -> {
                        // Without a profile being edited, the screen falls back to the profile
                        // list, and the second argument is then null, since it is that same
                        // missing editProfile.
                        profilesDataDTO?.editProfile?.let {
                            StbSettingsUiState.ProfilesEdit(it)
                        } ?: StbSettingsUiState.ProfilesMain(profilesDataDTO, profilesDataDTO?.editProfile)
                    }
                    is InternalProfileStates.DeleteProfile -> {
                        profilesDataDTO?.editProfile?.let {
                            StbSettingsUiState.ProfilesDelete(it)
                        } ?: StbSettingsUiState.ProfilesMain(profilesDataDTO, profilesDataDTO?.editProfile)
                    }
                }
            }
            is SettingsDomainState.GlobalScreen -> {
                val settingsDataDTO = uiModel.settingsDataDTO

                // The inner screen is kept only when the previous state was also a GlobalScreen,
                // e.g. going back from GlobalScreen(Audio) to Main gives InnerSettings(dto,
                // Audio), while arriving from MainScreen gives InnerSettings(dto, Main).
                val previousInnerScreen = (previousDomainState.value as? SettingsDomainState.GlobalScreen)?.internalGlobalStates
                    ?: InternalGlobalStates.Main
                // Sub-states are compared with ==, and a sub-state not listed here falls back to
                // the top-level MainScreen.
                if (uiModel.domainState.internalGlobalStates == InternalGlobalStates.Main) {
                    StbSettingsUiState.InnerSettings(settingsDataDTO, previousInnerScreen)
                } else if (uiModel.domainState.internalGlobalStates == InternalGlobalStates.Audio) {
                    StbSettingsUiState.AudioLanguage
                } else if (uiModel.domainState.internalGlobalStates == InternalGlobalStates.Subtitles) {
                    StbSettingsUiState.SubtitlesLanguage
                } else if (uiModel.domainState.internalGlobalStates == InternalGlobalStates.Language) {
                    StbSettingsUiState.InterfaceLanguage
                } else if (uiModel.domainState.internalGlobalStates == InternalGlobalStates.NetworkDetails) {
                    StbSettingsUiState.NetworkDetails(settingsDataDTO, useCase.connectionEngine)
                } else {
                    StbSettingsUiState.MainScreen(previousDomainState.value)
                }
            }
            is SettingsDomainState.About -> {
                val settingsDataDTO = uiModel.settingsDataDTO
                // Same rule as for the global screen: DeviceInfo or Toa is remembered only if the
                // previous state was also About.
                val previousInnerScreen = (previousDomainState.value as? SettingsDomainState.About)?.internalAboutState
                        ?: InternalAboutState.Main
                when (uiModel.domainState.internalAboutState) {
                    is InternalAboutState.Main -> StbSettingsUiState.About(settingsDataDTO, previousInnerScreen)
                    is InternalAboutState.DeviceInfo -> StbSettingsUiState.DeviceInfo(settingsDataDTO)
                    is InternalAboutState.Toa -> StbSettingsUiState.Toa(uiModel.toa)
                }
            }
            is SettingsDomainState.AccountInfoScreen -> {
                val settingsDataDTO = uiModel.settingsDataDTO
                when (uiModel.domainState.internalAccountState) {
                    is InternalAccountState.Main -> {
                        // After ChangeUsername or ChangePassword, the account list receives that
                        // sub-state as its previous inner screen.
                        val previousInnerScreen = (previousDomainState.value as? SettingsDomainState.AccountInfoScreen)?.internalAccountState
                            ?: InternalAccountState.Main
                        StbSettingsUiState.AccountSettings(settingsDataDTO, previousInnerScreen)
                    }
                    is InternalAccountState.ChangeUsername -> StbSettingsUiState.ChangeUsername(
                        settingsDataDTO?.subscriberName ?: ""
                    )
                    is InternalAccountState.ChangePassword -> StbSettingsUiState.ChangePassword
                }
            }
            is SettingsDomainState.AccountWebPage -> StbSettingsUiState.AccountQrScreen
            is SettingsDomainState.LogOut -> StbSettingsUiState.Logout
            else -> {
                StbSettingsUiState.Default
            }
        }
    }

    /**
     * Forwards the action to the use case; any resulting UI change arrives later through
     * eventFlow, not from this call.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /** The time format that StbInnerSettings cycles through (TimeFormatState ordinals), kept in the preferences. */
    fun setTimeFormat(format: Int) = useCase.repository.dataSource.sharedPreferencesGet.setTimeFormat(format)

    override fun onCreateLogic() {
        // The flag ensures that repeated onCreateLogic calls neither start a second collector nor
        // resend the initial action.
        if (isAlreadyCreateLogicDone.not()) {
            isAlreadyCreateLogicDone = true
            // Collection runs on the IO dispatcher, so the state writes in setCurrentUiModel
            // happen off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                useCase.eventFlow.collectLatest {
                    // Read at the start of handling each event, before generateUiState uses it for
                    // the previous-inner-screen lookups.
                    previousDomainState.value = useCase.model.detailState

                    when (val event = it.event) {
                        is SettingEvent.StartEvent -> {
                            // The start event shows the model's root state with both settings and
                            // profile data.
                            setCurrentUiModel(
                                generateSettingsUiModel(
                                    it.model.rootState,
                                    event.settingsDataDTO, event.profilesDataDTO
                                )
                            )
                        }
                        is SettingEvent.ProfileChangesEvent -> {
                            // Any profile change returns to the profile list with the new profile
                            // data only; the settings data becomes null.
                            setCurrentUiModel(
                                generateSettingsUiModel(
                                    SettingsDomainState.ProfileScreen(InternalProfileStates.MainProfile),
                                    profilesDataDTO = event.profilesDataDTO
                                )
                            )
                        }
                        is SettingEvent.StateChangeEvent -> {
                            // Only a state change carries the announcement that the Toa screen
                            // displays.
                            setCurrentUiModel(
                                generateSettingsUiModel(
                                    it.model.rootState,
                                    event.settingsDataDTO, event.profilesDataDTO, toa = event.toa
                                )
                            )
                        }
                        is SettingEvent.UsernameChangedEvent -> {
                            // A finished username change goes back to the account list with the
                            // refreshed settings data; the previous state then yields
                            // ChangeUsername as its inner screen.
                            setCurrentUiModel(
                                generateSettingsUiModel(
                                    SettingsDomainState.AccountInfoScreen(InternalAccountState.Main),
                                    settingsDataDTO = event.settingsDataDTO,
                                )
                            )
                        }
                        is SettingEvent.PasswordChangedEvent -> {
                            // Handled like the username change, returning to the account list with
                            // the new settings data.
                            setCurrentUiModel(
                                generateSettingsUiModel(
                                    SettingsDomainState.AccountInfoScreen(InternalAccountState.Main),
                                    settingsDataDTO = event.settingsDataDTO,
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            // Sent after the collector is launched; the use case answers through eventFlow.
            onAction(SettingsAction.InitialAction)
        }
    }

    /**
     * Optional data defaults to null, so each event passes only what it carries, and the last
     * three model fields are always null here.
     */
    private fun generateSettingsUiModel(
        domainState: SettingsDomainState,
        settingsDataDTO: SettingsDataDTO? = null,
        profilesDataDTO: ProfilesDataDTO? = null,
        toa: LoginAnnouncement? = null,
    ) = StbSettingsUiModel(domainState, settingsDataDTO, profilesDataDTO, toa, null, null, null)
}
