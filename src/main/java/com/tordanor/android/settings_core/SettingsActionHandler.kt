/*
 * Routes one settings or brain Action to the matching work on the shared SettingsUseCase, whose
 * model, repository and master brain hold all the state touched here. Some branches call use-case
 * methods directly, and others update model state and then call applyState. Back navigation works
 * out the next screen from the model's root state. Only on a TV box does it step back inside a
 * section before returning to the main screen.
 */
package com.tordanor.android.settings_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.settings_core.SettingsModel.QrCameraState
import com.tordanor.android.settings_core.entity.SettingEvent
import com.tordanor.android.settings_core.entity.SettingsAction

class SettingsActionHandler(
    private val action: Action,
    private val suc: SettingsUseCase,
) {
    suspend operator fun invoke() {
        // Branch order matters here. ChangeProviderAction is itself a BrainAction, so it must
        // match before the generic is BrainAction branch, or it would be forwarded to the master
        // brain instead of logging out.
        when (action) {
            is SettingsAction.InitialAction -> suc.formStartEvent()

            // The phone's log-out (its dialog sends the provider change) signs out as the TV box's log-out does
            BrainAction.ChangeProviderAction -> suc.logout()

            is BrainAction -> suc.masterBrain.onAction(action)

            is SettingsAction.OnBackAction -> {
                val previousState = suc.model.detailState
                suc.model.detailState = previousState
                // Back always lands on MainScreen off a TV box, and also for any root state not
                // matched below.
                var computedState: SettingsDomainState = SettingsDomainState.MainScreen
                if (suc.systemProvider.isDeviceTVBox()) {
                    when (val rootState = suc.model.rootState) {
                        is SettingsDomainState.ProfileScreen -> {
                            // When the profile section is in an inner sub-state, back returns to a
                            // new ProfileScreen. When it is already at MainProfile, the result is
                            // MainScreen with detailState set to ProfileScreen().
                            if (rootState.internalProfileStates != InternalProfileStates.MainProfile) {
                                computedState = SettingsDomainState.ProfileScreen()
                            } else {
                                suc.model.detailState = SettingsDomainState.ProfileScreen()
                            }
                        }

                        is SettingsDomainState.GlobalScreen -> {
                            // This follows the same rule as the profile case, keyed on
                            // InternalGlobalStates.Main. For example, a root GlobalScreen in a
                            // non-Main sub-state gives computedState GlobalScreen() and leaves
                            // detailState unchanged.
                            if (rootState.internalGlobalStates != InternalGlobalStates.Main) {
                                computedState = SettingsDomainState.GlobalScreen()
                            } else {
                                suc.model.detailState = SettingsDomainState.GlobalScreen()
                            }
                        }

                        is SettingsDomainState.About -> {
                            if (rootState.internalAboutState != InternalAboutState.Main) {
                                computedState = SettingsDomainState.About()
                            } else {
                                suc.model.detailState = SettingsDomainState.About()
                            }
                        }

                        is SettingsDomainState.AccountInfoScreen -> {
                            if (rootState.internalAccountState != InternalAccountState.Main) {
                                computedState = SettingsDomainState.AccountInfoScreen()
                            } else {
                                suc.model.detailState = SettingsDomainState.AccountInfoScreen()
                            }
                        }

                        is SettingsDomainState.AccountWebPage -> {
                            // Web page and log-out roots are not checked for sub-states: back goes
                            // to MainScreen and detailState is set to that root.
                            suc.model.detailState = SettingsDomainState.AccountWebPage
                        }

                        is SettingsDomainState.LogOut -> {
                            suc.model.detailState = SettingsDomainState.LogOut
                        }

                        else -> {}
                    }
                }
                // The model stores the computed state before applyState acts on it.
                suc.model.setState(computedState)
                suc.applyState(state = computedState)
            }

            is SettingsAction.LogOutAction -> suc.logout()

            is SettingsAction.OnPlayingInBgModeChanged -> {
                val value = action.playingInMode
                suc.repository.savePlayingInBgModeOption(value)
                // Turning background playback on also switches the device-preferred player option
                // off. Turning it off leaves that option as it is, and the player-type refresh
                // event is sent in both cases.
                if (value) suc.repository.changeDevicePrefPlayerOption(false)
                suc.refreshEvent(SettingEvent.PlayerTypeChangedEvent)
            }

            is SettingsAction.OnLanguageChanged -> {
                // The model is reset to MainScreen without calling applyState, and the locale
                // change is handed to the master brain.
                suc.model.setState(state = SettingsDomainState.MainScreen)
                suc.masterBrain.onAction(BrainAction.LocaleChangeAction(string = action.language))
            }

            is SettingsAction.OnUpdateProfile -> suc.updateProfile(
                oldProfile = action.oldProfile,
                newProfile = action.newProfile
            )

            is SettingsAction.OnDeleteProfile -> suc.deleteProfile(id = action.profileId)

            is SettingsAction.OnCreateProfile -> suc.createProfile(newName = action.profileName)

            is SettingsAction.OnActivateProfile -> suc.activateProfile(
                profile = action.profile,
                nextMove = action.navigationItems
            )

            is SettingsAction.OnSetActiveProfile -> suc.model.setActiveProfile(action.profile)

            is SettingsAction.OnSetDefaultSubsTrack -> {
                suc.repository.setDefaultSubsTrack(action.languageCode)
                // After the default is saved, the Global screen is applied on its Subtitles
                // sub-state. The audio branch below does the same with Audio.
                suc.applyState(SettingsDomainState.GlobalScreen(InternalGlobalStates.Subtitles))
            }

            is SettingsAction.OnSetDefaultAudioLang -> {
                suc.repository.setDefaultAudioLang(action.languageCode)
                suc.applyState(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio))
            }

            is SettingsAction.OnChangeUsername -> suc.changeUsername(action.username)
            is SettingsAction.OnChangePassword -> suc.changePassword(action.passwordDto)
            is SettingsAction.OnQrCodeDetectedAction -> {
                // Detected is always emitted first. A null or empty code then moves to ScanError.
                // Otherwise the code is emitted to the detected-code flow, ScanSuccess carries it,
                // and login by QR runs last.
                suc.changeQrCameraState(QrCameraState.Detected)
                if (action.detectedQrCode.isNullOrEmpty()) {
                    suc.changeQrCameraState(QrCameraState.ScanError)
                } else {
                    DetectedQrCodeEmitter(suc, action.detectedQrCode!!)()
                    suc.changeQrCameraState(QrCameraState.ScanSuccess(qrCodeResult = action.detectedQrCode!!))
                    suc.loginByQrCode(action.detectedQrCode)
                }
            }

            is SettingsAction.UpdateModelAction -> {
                // The given state becomes both detailState and the model state before it is
                // applied.
                suc.model.detailState = action.state
                suc.model.setState(action.state)
                suc.applyState(action.state)
            }
        }
    }
}
