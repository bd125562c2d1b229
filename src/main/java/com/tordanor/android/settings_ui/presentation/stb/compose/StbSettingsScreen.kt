/*
 * Draws the TV box's settings from the view model's uiState and runs the network check page.
 * StbSettingsScreen sends every navigation as UpdateModelAction and every back as OnBackAction.
 * The language lists and inner settings are early returns; every other state is drawn in one
 * focusable scrolling column. StbSettingsNetworkDetails drives the internet and API host check
 * through runConnectionCheck and diagnoseServerConnection, keeping progress in remembered states
 * and exposing the engine and provider through two file-level variables. StbAccountQrCode shows
 * the portal link as a QR bitmap produced by its loader.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import android.graphics.Bitmap
import androidmads.library.qrgenearator.QRGEncoder
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.Button
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.settings_core.InternalAboutState
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.InternalProfileStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel
import com.tordanor.android.login_ui.presentation.stb.compose.dpadMovesOn
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerDefaultProfileNameLambda
import kotlin.jvm.internal.Ref
import java.util.Locale

/** The TV box's settings: shows the view model's uiState; back goes up one screen. */
@Composable
fun StbSettingsScreen(settingsViewModel: StbSettingsViewModel) {
    // Reading .value subscribes this composition to uiState.
    val state = settingsViewModel.uiState.value
    val onAction: (SettingsAction) -> Unit = remember(settingsViewModel) { { settingsViewModel.onAction(it) } }
    // Not remembered, so a new lambda is made on each composition; it only wraps the state in
    // UpdateModelAction.
    val open: (SettingsDomainState) -> Unit = { onAction(SettingsAction.UpdateModelAction(it)) }
    // the items' column is the content that Right in the menu gives focus to; a page opened from it takes the focus
    val contentRequester = remember { FocusRequester() }
    val navBarController = LocalNavBarController.current
    // the settings lie beside the menu, also when the box comes back anew (a language change recreates it)
    navBarController.updateBarDefaultVisibility(true)
    // Runs after every successful composition and hands the bar the same remembered requester.
    SideEffect { navBarController.setBasicContentRequesterForFeature(contentRequester) }
    // OnBackAction is sent in every state. On the main screen, the nav bar's state is set to true
    // first.
    BackHandler { if (state is StbSettingsUiState.MainScreen) navBarController.updateNavBarState(true); onAction(SettingsAction.OnBackAction) }
    // Non-null only for the three language states; it picks which action a chosen code becomes.
    // For example, in AudioLanguage choosing de sends OnSetDefaultAudioLang(de).
    val languageAction: ((String) -> SettingsAction)? = when (state) {
        StbSettingsUiState.InterfaceLanguage -> { code -> SettingsAction.OnLanguageChanged(code) }
        StbSettingsUiState.AudioLanguage -> { code -> SettingsAction.OnSetDefaultAudioLang(code) }
        StbSettingsUiState.SubtitlesLanguage -> { code -> SettingsAction.OnSetDefaultSubsTrack(code) }
        else -> null
    }
    // the list ticks the interface's language, or the stored default audio or subtitles language
    val current = when (state) {
        StbSettingsUiState.AudioLanguage -> AppConfigProvider.config.defaultAudioLang
        StbSettingsUiState.SubtitlesLanguage -> AppConfigProvider.config.defaultSubsLang
        else -> Locale.getDefault().language
    }
    // The interface list is flagged true, so it offers the app's languages; the other two offer
    // the device locales.
    if (languageAction != null) return StbSettingsLanguageList(state == StbSettingsUiState.InterfaceLanguage, current) { onAction(languageAction(it)) }
    // Inner settings receive the previous state, the open lambda, a toggle that flips background
    // play from the stored flag, and the view model's time-format setter.
    if (state is StbSettingsUiState.InnerSettings) return StbInnerSettings(state.previousState, open, {
        onAction(SettingsAction.OnPlayingInBgModeChanged(!AppConfigProvider.config.isPlayingInBgModeOn))
    }, settingsViewModel::setTimeFormat)
    // Keyed on state: after each screen change, saveRequest runs on the content requester unless
    // the menu has focus at that moment.
    LaunchedEffect(state) { if (!navBarController.isFocused) contentRequester.saveRequest() }
    // The column carries the content requester, so both Right from the menu and the effect above
    // land on it.
    Column(Modifier.verticalScroll(rememberScrollState()).focusRequester(contentRequester).fillMaxWidth().padding(24.dp)) {
        when (state) {
            is StbSettingsUiState.MainScreen -> {
                StbSettingsItem(stringResource(R.string.choose_profile)) { open(SettingsDomainState.ProfileScreen()) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_settings_header_content)) { open(SettingsDomainState.GlobalScreen()) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_account_header_content)) { open(SettingsDomainState.AccountInfoScreen()) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_account_settings_header_content)) { open(SettingsDomainState.AccountWebPage) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_about_header_content)) { open(SettingsDomainState.About()) }
                StbSettingsItem(stringResource(R.string.mobile_settings_button_logout_content)) { open(SettingsDomainState.LogOut) }
            }
            is StbSettingsUiState.GuestScreen -> {
                StbSettingsItem(stringResource(R.string.stb_v3_settings_settings_header_content)) { open(SettingsDomainState.GlobalScreen()) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_about_header_content)) { open(SettingsDomainState.About()) }
            }
            is StbSettingsUiState.ProfilesMain -> {
                // The tick compares against the state's selectedProfile, whereas the phone screen
                // compares against defaultProfileId.
                state.profilesDataDTO?.profiles?.forEach { profile ->
                    val active = if (profile.id == state.selectedProfile?.id) " ✓" else ""
                    StbSettingsItem(profile.name + active) { onAction(SettingsAction.OnActivateProfile(profile, null)) }
                    StbSettingsItem(stringResource(R.string.edit_profile)) {
                        // Sent before the screen change, as on the phone, so the edit state
                        // follows the chosen profile.
                        onAction(SettingsAction.OnSetActiveProfile(profile))
                        open(SettingsDomainState.ProfileScreen(InternalProfileStates.EditProfile))
                    }
                }
                StbSettingsItem(stringResource(R.string.add_profile)) { open(SettingsDomainState.ProfileScreen(InternalProfileStates.CreateProfile)) }
            }
            // Sends the field's text exactly as typed, without trimming.
            StbSettingsUiState.ProfilesCreate -> StbSettingsTextInput(stringResource(R.string.new_profile), "") { onAction(SettingsAction.OnCreateProfile(it)) }
            is StbSettingsUiState.ProfilesEdit -> {
                // Passed to StbPlayerDefaultProfileNameLambda as a holder and shown under the
                // field when it is set.
                val nameError = remember { mutableStateOf<String?>(null) }
                StbSettingsTextInput(stringResource(R.string.edit_profile), state.profile.name, StbPlayerDefaultProfileNameLambda(
                    stringResource(R.string.mobile_v3_enter_profile_name), nameError, remember { mutableStateOf(false) }, remember { mutableStateOf(true) },
                    onAction, state.profile, remember { mutableStateOf(TextFieldValue(state.profile.name)) }))
                nameError.value?.let { Text(it) }
                // Deleting opens a separate confirmation state rather than deleting at once.
                StbSettingsItem(stringResource(R.string.delete_profile_dialog_positive_button)) {
                    open(SettingsDomainState.ProfileScreen(InternalProfileStates.DeleteProfile))
                }
            }
            is StbSettingsUiState.ProfilesDelete -> {
                Text(state.profile.name)
                // Confirm deletes by the profile's id; the item below it goes back without
                // deleting.
                StbSettingsItem(stringResource(R.string.delete_profile_dialog_positive_button)) { onAction(SettingsAction.OnDeleteProfile(state.profile.id)) }
                StbSettingsItem(stringResource(R.string.delete_profile_dialog_negative_button)) { onAction(SettingsAction.OnBackAction) }
            }
            is StbSettingsUiState.NetworkDetails -> StbSettingsNetworkDetails(state)
            is StbSettingsUiState.About -> {
                Text(state.dataDTO?.version ?: "")
                StbSettingsItem(stringResource(R.string.mobile_settings_device_information_header_content)) { open(SettingsDomainState.About(InternalAboutState.DeviceInfo)) }
                StbSettingsItem(stringResource(R.string.stb_v3_settings_toa_header_content)) { open(SettingsDomainState.About(InternalAboutState.Toa)) }
            }
            is StbSettingsUiState.DeviceInfo -> state.dataDTO.let {
                StbSettingsInfo(R.string.stb_settings_device_information_model_header_content, it?.deviceModel)
                StbSettingsInfo(R.string.stb_settings_device_information_serial_header_content, it?.serial)
                StbSettingsInfo(R.string.stb_settings_device_information_mac_header_content, it?.mac)
                StbSettingsInfo(R.string.stb_settings_device_information_id_header_content, it?.deviceId)
                StbSettingsInfo(R.string.stb_settings_device_information_external_ip_header_content, it?.externalIp)
                StbSettingsInfo(R.string.stb_settings_device_information_isp_header_content, it?.isp)
                StbSettingsInfo(R.string.stb_settings_device_information_timezone_header_content, it?.timezone)
            }
            is StbSettingsUiState.Toa -> {
                Text(state.toa?.subject ?: stringResource(R.string.stb_v3_settings_toa_header_content))
                Text(state.toa?.message ?: "")
            }
            is StbSettingsUiState.AccountSettings -> {
                StbSettingsInfo(R.string.stb_settings_account_information_id_header_content, state.dataDTO?.accountId)
                StbSettingsInfo(R.string.stb_settings_account_information_package_header_content, state.dataDTO?.packageName)
                StbSettingsInfo(R.string.stb_settings_account_information_expiration_time_header_content, state.dataDTO?.expirationTime)
                StbSettingsInfo(R.string.stb_settings_account_information_devices_header_content, state.dataDTO?.devices)
                // Same rule as on the phone: both config flags must be on for the change items to
                // appear.
                if (AppConfigProvider.config.isPasswordChangeEnable && AppConfigProvider.config.isInAppCredentialChangeEnable) {
                    StbSettingsItem(stringResource(R.string.stb_v3_settings_change_username_header_content)) {
                        open(SettingsDomainState.AccountInfoScreen(InternalAccountState.ChangeUsername))
                    }
                    StbSettingsItem(stringResource(R.string.stb_v3_settings_change_password_header_content)) {
                        open(SettingsDomainState.AccountInfoScreen(InternalAccountState.ChangePassword))
                    }
                }
            }
            is StbSettingsUiState.ChangeUsername -> StbSettingsTextInput(stringResource(R.string.change_username), state.currentUsername) {
                onAction(SettingsAction.OnChangeUsername(ChangeUsernameDto(it)))
            }
            StbSettingsUiState.ChangePassword -> {
                // The current password is kept here, and StbSettingsTextInput holds the new one.
                // Both go into ChangePasswordDto, with false as the third value.
                val old = remember { mutableStateOf("") }
                OutlinedTextField(old.value, { old.value = it }, Modifier.dpadMovesOn())
                StbSettingsTextInput(stringResource(R.string.change_password), "") {
                    onAction(SettingsAction.OnChangePassword(ChangePasswordDto(old.value, it, false)))
                }
            }
            StbSettingsUiState.AccountQrScreen -> StbAccountQrCode()
            // Confirm sends LogOutAction; the second item only goes back.
            StbSettingsUiState.Logout -> {
                Text(stringResource(R.string.mobile_settings_logout_dialog_text))
                StbSettingsItem(stringResource(R.string.mobile_settings_button_logout_content)) { onAction(SettingsAction.LogOutAction) }
                StbSettingsItem(stringResource(R.string.delete_profile_dialog_negative_button)) { onAction(SettingsAction.OnBackAction) }
            }
            else -> {}
        }
    }
}

/** The account portal's address with a fresh token, as a QR code for a phone to open. */
@Composable
private fun StbAccountQrCode() {
    // Filled by the loader; nothing is drawn until it is non-null.
    val bitmap: MutableState<Bitmap?> = remember { mutableStateOf(null) }
    val link: MutableState<String?> = remember { mutableStateOf(null) }
    // Remembered without keys, so the loader and its timer survive recompositions. A provider
    // without a portal address passes an empty string.
    val loader = remember {
        StbAccountQrCodeLoader(
            AppConfigProvider.config.systemProvider.accountSettingsLink ?: "", Ref.ObjectRef(), 400f, mutableIntStateOf(0),
            mutableStateOf(null), link, mutableStateOf(AppCountDownTimer()), bitmap,
        )
    }
    // Keyed on the loader, so load runs once per visit and is cancelled when the page leaves
    // composition.
    LaunchedEffect(loader) { loader.load() }
    // The link doubles as the image's content description.
    bitmap.value?.let { Image(it.asImageBitmap(), link.value) }
}

@Composable
private fun StbSettingsItem(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}

@Composable
private fun StbSettingsInfo(header: Int, text: String?) {
    Text(stringResource(header))
    Text(text ?: "", Modifier.padding(bottom = 8.dp))
}

/**
 * Keyed on initial, so a new starting text resets the field. The item below submits the current
 * text and reuses the label as its title.
 */
@Composable
private fun StbSettingsTextInput(label: String, initial: String, onSubmit: (String) -> Unit) {
    val text = remember(initial) { mutableStateOf(initial) }
    OutlinedTextField(text.value, { text.value = it }, Modifier.dpadMovesOn(), label = { Text(label) })
    StbSettingsItem(label) { onSubmit(text.value) }
}

/** The app's languages (AppConfig.getAppLangsList()) for the interface, else the device's; the [current] one first in focus. */
@Composable
private fun StbSettingsLanguageList(isAppLanguage: Boolean, current: String?, onSelect: (String) -> Unit) {
    // The device list keeps only the part before a hyphen, drops empties and duplicates, then
    // sorts; for example, en-US and en-GB both become a single en.
    val languages = if (isAppLanguage) AppConfigProvider.config.appLangsList.map { it.language }
        else LocalContext.current.assets.locales.map { it.substringBefore('-') }.filter { it.isNotEmpty() }.distinct().sorted()
    // A null current code, or one not in the list, gives index -1, which is raised to 0 so the
    // first entry is selected.
    val selected = remember { mutableIntStateOf(languages.indexOf(current).coerceAtLeast(0)) }
    val requester = remember { FocusRequester() }
    val listState = rememberTvLazyListState()
    TvLazyColumn(Modifier.padding(24.dp), listState, content = StbAppLangListScope(languages, requester, selected, onSelect))
    // Keyed on the list, and skipped when it is empty, so scrolling and focusing never target a
    // missing item.
    LaunchedEffect(languages) { if (languages.isNotEmpty()) stbAppLangScrollEffect(listState, requester, selected) }
}

@Composable
fun StbSettingsLanguageItem(onClick: () -> Unit, text: String, isSelected: Boolean, focusRequester: FocusRequester?) {
    // Only an item that is given a requester can be focused through it; the selected item also
    // gets a tick.
    val modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    Text(text + if (isSelected) " ✓" else "", modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}

/** What the network check found, step by step. */
enum class CheckResults { INTERNET_OFF, INTERNET_ON, SERVER_FAIL, SERVER_OK, SERVER_ERROR }

/** Whether the network check runs (StbSettingsNetworkDetailsResetAction stops or restarts it). */
enum class CheckingState { CheckInProgress, CheckStopped }

/** One line of the network check: the internet, then the API host. */
enum class ConnectionItemState { Initial, Checking, Success, Failed }

/** The stages of the result message's reveal. */
enum class BounceAnimationState { StageHidden, StageRevealed }

/** The engine and provider of the network page, which runConnectionCheck looks for. */
internal var connectionEngine: ConnectionEngine? = null
/**
 * Set together with connectionEngine on each composition of the network page.
 */
internal var systemProvider: SystemProvider? = null

/** The network check: the internet, then the API host (a ping, then a request); a failure shows its message. Stopping cancels it. */
@Composable
private fun StbSettingsNetworkDetails(state: StbSettingsUiState.NetworkDetails) {
    // The effect below is keyed on this value, so every change, whether stop or restart,
    // relaunches it. runConnectionCheck also receives the holder.
    val checking = remember { mutableStateOf(CheckingState.CheckInProgress) }
    val internet = remember { mutableStateOf(ConnectionItemState.Initial) }
    val server = remember { mutableStateOf(ConnectionItemState.Initial) }
    val result = remember { mutableStateOf<CheckResults?>(null) }
    val isMessageVisible = remember { mutableStateOf(false) }
    val stage = remember { mutableStateOf(BounceAnimationState.StageHidden) }
    val cancelRequester = remember { FocusRequester() }
    // Rewritten on every composition so the file-level variables follow the current state.
    connectionEngine = state.connectionEngine
    systemProvider = AppConfigProvider.config.systemProvider
    LaunchedEffect(checking.value) {
        // The check runs in the effect's scope, so a key change or leaving the page cancels it.
        runConnectionCheck(this, {}, { checkScope ->
            checkScope.launch {
                val engine = state.connectionEngine
                // A missing provider counts as having no network.
                diagnoseServerConnection(systemProvider?.isNetworkAvailable == true, { checked, finished ->
                    result.value = checked
                    internet.value = if (checked == CheckResults.INTERNET_OFF) ConnectionItemState.Failed else ConnectionItemState.Success
                    // With the internet on, the host shows Checking until the result is final,
                    // then Success only for SERVER_OK; for example, a final SERVER_FAIL marks it
                    // Failed.
                    if (checked != CheckResults.INTERNET_OFF) server.value = if (!finished) ConnectionItemState.Checking else if (checked == CheckResults.SERVER_OK) ConnectionItemState.Success else ConnectionItemState.Failed
                    if (finished) {
                        // The message appears for every final result except SERVER_OK. Setting
                        // CheckStopped then relaunches the effect under the new key.
                        isMessageVisible.value = checked != CheckResults.SERVER_OK
                        checking.value = CheckingState.CheckStopped
                    }
                }, engine.getServerHost(), engine.getServerUrl(), engine)
            }
        }, cancelRequester, checking, internet)
    }
    // Keyed on visibility; each change hands the new visibility and the stage holder to the
    // reveal.
    LaunchedEffect(isMessageVisible.value) { StbSettingsNetworkMessageReveal(isMessageVisible.value, stage) }
    Text(state.dataDTO?.externalIp ?: "")
    // The lines read res's texts for their states: no internet only when that check failed, then the API host's result
    if (internet.value == ConnectionItemState.Failed) Text(stringResource(R.string.no_internet_connection))
    // While the host is still Initial, only its name and the colon are drawn.
    Text(state.connectionEngine.getServerHost() + ": " + when (server.value) {
        ConnectionItemState.Success -> stringResource(R.string.mobile_v3_success)
        ConnectionItemState.Failed -> stringResource(R.string.mobile_v3_error_title_message)
        ConnectionItemState.Checking -> "…"
        ConnectionItemState.Initial -> ""
    })
    // The scale animates from 0.5 to 1 as the stage reaches revealed, and back when it is hidden.
    val scale = animateFloatAsState(if (stage.value == BounceAnimationState.StageRevealed) 1f else 0.5f, label = "networkMessage")
    AnimatedVisibility(stage.value == BounceAnimationState.StageRevealed) {
        StbSettingsNetworkMessageContent(
            when (result.value) {
                CheckResults.INTERNET_OFF -> R.string.stb_wify_connect_retry_and_reboot_text
                CheckResults.SERVER_FAIL -> R.string.stb_network_diagnostic_ping_description_text
                else -> R.string.stb_network_diagnostic_request_description_text
            },
            R.drawable.stb_ic_times_circle, R.drawable.ic_v3_no_wifi, scale,
        )
    }
    // Rebuilt on every composition with whether the check has stopped, which decides between
    // restarting and cancelling.
    val restart = StbSettingsNetworkDetailsResetAction({}, checking, isMessageVisible, internet, server, checking.value == CheckingState.CheckStopped)
    // The button carries the requester given to runConnectionCheck.
    Button(onClick = restart, modifier = Modifier.focusRequester(cancelRequester)) {
        // The label follows the same flag: try again once the check has stopped, cancel while it
        // runs.
        Text(stringResource(if (checking.value == CheckingState.CheckStopped) R.string.mobile_error_try_again_btn else R.string.cancel_btn))
    }
}
