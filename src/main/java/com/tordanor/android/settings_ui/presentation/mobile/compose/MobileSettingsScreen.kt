/*
 * Draws the phone's settings screens from the view model's uiState, one screen per state.
 * MobileSettingsScreen handles the scanner, the main list and the three language lists as early
 * returns, and draws every other state in one scrolling column through a when. Taps reach the view
 * model either as actions or as screen changes through changeScreen. The helpers below build rows,
 * info items, the account portal hand-off and the credential and profile forms, which keep their
 * field state in remembered values and send actions through onAction.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.login_ui.presentation.mobile.compose.getPassMatcher
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.TimeFormatState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.InternalProfileStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsUiState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel

/** The phone's settings: shows the view model's uiState; back leaves an inner screen, or asks to exit from the main one. */
@Composable
fun MobileSettingsScreen(viewModel: MobileSettingsViewModel, exitDialog: () -> Unit) {
    // Reading .value subscribes this composition, so every uiState change redraws the screen.
    val state = viewModel.uiState.value
    // Remembered per view model so that children get a stable lambda.
    val changeScreen: (SettingsDomainState) -> Unit = remember(viewModel) { MobileSettingsChangeScreenReference(viewModel, 0) }
    val onAction: (Action) -> Unit = remember(viewModel) { { viewModel.onAction(it) } }
    val model = state.model
    // The signed-in and guest main states both count as the root for back.
    val isMain = state is MobileSettingsUiState.MainSimple || state is MobileSettingsUiState.MainGuest
    // BackHandler always calls its latest lambda, so isMain reflects the current state. From the
    // root, back asks to exit; elsewhere it sends OnBackAction.
    BackHandler { if (isMain) exitDialog() else onAction(SettingsAction.OnBackAction) }
    // Early return: the scanner fills the screen without the scrolling column. Its own
    // BackHandler, registered later, takes back presses before the one above.
    if (state is MobileSettingsUiState.QRScannerScreen) return MobileSettingsQRScreen(model, changeScreen, viewModel)
    // The main list moves by settings destinations: those of this screen change its state, any other is the frame's.
    if (state is MobileSettingsUiState.MainSimple) return Box(Modifier.fillMaxSize()) {
        // Read during composition; the third argument below turns picture-in-picture off through
        // this controller.
        val pipModeController = LocalPipModeController.current
        // For example, SETTINGS_QR_SCANNER maps to QRScannerScreen and stays on this screen. A
        // destination that settingsStateOf maps to null goes out as a NavigateAction under
        // SETTINGS.
        MobileSettingsMain({ item ->
            settingsStateOf(item)?.let(changeScreen)
                ?: onAction(BrainAction.NavigateAction(NavigationItems.SETTINGS, item, getFeatureGlobalItem(NavigationItems.SETTINGS), null, true))
        }, onAction, { pipModeController.updatePipMode(false) })
    }
    // The interface language (classId 1), the default audio language (0) and subtitle language (2) lists, the current one checked
    if (state is MobileSettingsUiState.Language || state is MobileSettingsUiState.Audio || state is MobileSettingsUiState.Subtitles) return Column(Modifier.fillMaxSize().padding(16.dp)) {
        val classId = if (state is MobileSettingsUiState.Audio) 0 else if (state is MobileSettingsUiState.Subtitles) 2 else 1
        val config = AppConfigProvider.config
        // Keyed on classId, so switching between the three lists resets the selection. A missing
        // config value becomes an empty string.
        val selected = remember(classId) { mutableStateOf((if (classId == 0) config.defaultAudioLang else if (classId == 2) config.defaultSubsLang else config.selectedLanguageLocale?.language) ?: "") }
        // The interface list offers the app's own languages; the audio and subtitles lists offer
        // the device locales from appLanguages.
        AudioSettingsScreenContent({ onAction(SettingsAction.OnBackAction) }, if (classId == 1) config.appLangsList.map { it.language } else appLanguages(), selected, onAction, classId)
    }
    // Every state not handled above is drawn in this single scrolling column, padded 16dp.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        when (state) {
            is MobileSettingsUiState.MainGuest -> {
                MobileSettingsItem(stringResource(R.string.stb_v3_settings_settings_header_content)) { changeScreen(SettingsDomainState.GlobalScreen()) }
                MobileSettingsItem(stringResource(R.string.stb_v3_settings_about_header_content)) { changeScreen(SettingsDomainState.About()) }
                MobileSettingsItem(stringResource(R.string.sign_in)) { LoginItemsSignRegClick(onAction).invoke(SettingsDomainState.MainScreen) }
                MobileSettingsItem(stringResource(R.string.mobile_settings_button_logout_content), MobileSettingsGuestExitClick({}, onAction))
            }
            is MobileSettingsUiState.Global -> {
                MobileSettingsItem(stringResource(R.string.mobile_settings_global_settings_app_langs_content)) { changeScreen(SettingsDomainState.GlobalScreen(InternalGlobalStates.Language)) }
                MobileSettingsItem(stringResource(R.string.mobile_settings_global_settings_audio_tracks_content)) { changeScreen(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio)) }
                MobileSettingsItem(stringResource(R.string.mobile_settings_global_settings_subs_tracks_content)) { changeScreen(SettingsDomainState.GlobalScreen(InternalGlobalStates.Subtitles)) }
                // Sends the negation of the stored flag, read at tap time, so each tap flips
                // background play.
                MobileSettingsItem(stringResource(R.string.stb_v3_settings_play_background)) { onAction(SettingsAction.OnPlayingInBgModeChanged(!AppConfigProvider.config.isPlayingInBgModeOn)) }
                // Remembered without keys: seeded once from the config, then kept in step by the
                // tap below.
                val timeFormat = remember { mutableIntStateOf(AppConfigProvider.config.timeFormat) }
                // The label indexes time_formats by the stored ordinal. The array therefore needs
                // an entry for every TimeFormatState ordinal, or the lookup throws.
                MobileSettingsItem(stringResource(R.string.stb_v3_settings_time_format) + ": " + stringArrayResource(R.array.time_formats)[timeFormat.intValue]) {
                    // A switch: on is the 24-hour format, off the 12-hour one
                    val format = if (timeFormat.intValue != TimeFormatState.DATE_FORMAT_24.ordinal) TimeFormatState.DATE_FORMAT_24 else TimeFormatState.DATE_FORMAT_12
                    // Written straight to shared preferences rather than sent as an action. The
                    // local state then updates the label without waiting for the config.
                    viewModel.useCase.repository.dataSource.sharedPreferencesGet.setTimeFormat(format.ordinal)
                    timeFormat.intValue = format.ordinal
                }
            }
            is MobileSettingsUiState.ProfilesMain -> {
                // A null profile list draws only the Add item; each profile gets a select row and
                // an edit row.
                model.profilesDataDTO?.profiles?.forEach { profile ->
                    val active = if (profile.id == model.profilesDataDTO.defaultProfileId) " ✓" else ""
                    MobileSettingsItem(profile.name + active) { onAction(SettingsAction.OnActivateProfile(profile, null)) }
                    MobileSettingsItem(stringResource(R.string.edit_profile)) {
                        // Sent before the screen change. The edit screen reads
                        // model.profilesDataDTO.editProfile and draws nothing while it is null.
                        onAction(SettingsAction.OnSetActiveProfile(profile))
                        changeScreen(SettingsDomainState.ProfileScreen(InternalProfileStates.EditProfile))
                    }
                }
                MobileSettingsItem(stringResource(R.string.add_profile)) { changeScreen(SettingsDomainState.ProfileScreen(InternalProfileStates.CreateProfile)) }
            }
            is MobileSettingsUiState.ProfilesCreate -> MobileSettingsToaContent(model, changeScreen, onAction, 3).invoke()
            is MobileSettingsUiState.ProfilesEdit -> MobileSettingsProfileEdit(model, onAction)
            is MobileSettingsUiState.AccountInfo -> {
                // The wrapper returns the block's content, which is invoked here inside the
                // column.
                mobileSettingsAccountInfoBlockWrapper(model).invoke()
                // The username and password items appear only when both config flags are on.
                if (AppConfigProvider.config.isPasswordChangeEnable && AppConfigProvider.config.isInAppCredentialChangeEnable) {
                    MobileSettingsItem(stringResource(R.string.change_username)) { changeScreen(SettingsDomainState.ChangeUserName) }
                    MobileSettingsItem(stringResource(R.string.change_password)) { changeScreen(SettingsDomainState.ChangePassword) }
                }
            }
            is MobileSettingsUiState.ChangeUserName -> MobileSettingsToaContent(model, changeScreen, onAction, 2).invoke()
            is MobileSettingsUiState.ChangePassword -> MobileSettingsToaContent(model, changeScreen, onAction, 1).invoke()
            is MobileSettingsUiState.About -> {
                MobileSettingsItem(stringResource(R.string.mobile_settings_device_information_header_content)) { changeScreen(SettingsDomainState.DeviceInfoScreen) }
                MobileSettingsItem(stringResource(R.string.stb_v3_settings_toa_header_content)) { changeScreen(SettingsDomainState.TOA) }
                // A null version draws an empty line under the app name.
                MobileSettingsInfoItem(header = stringResource(R.string.app_name), text = model.settingsDataDTO?.version)
            }
            is MobileSettingsUiState.DeviceInfo -> mobileSettingsDeviceInfoBlockWrapper(model).invoke()
            is MobileSettingsUiState.TOA -> MobileSettingsToaContent(model, changeScreen, onAction, 0).invoke()
            is MobileSettingsUiState.AccountWeb -> MobileSettingsAccountPortalScreen(viewModel, exitDialog)
            is MobileSettingsUiState.MainSimple, is MobileSettingsUiState.QRScannerScreen,
            is MobileSettingsUiState.Language, is MobileSettingsUiState.Audio, is MobileSettingsUiState.Subtitles -> {}
        }
    }
}

/** The state of this screen that a settings destination of MobileSettingsMain shows, null for another destination. */
private fun settingsStateOf(item: NavigationItems): SettingsDomainState? = when (item) {
    // Each call builds a new state object; constructors called without arguments use their default
    // inner state.
    NavigationItems.SETTINGS_PROFILE -> SettingsDomainState.ProfileScreen()
    NavigationItems.GLOBAL_SETTINGS -> SettingsDomainState.GlobalScreen()
    NavigationItems.ACCOUNT_INFO -> SettingsDomainState.AccountInfoScreen()
    NavigationItems.SETTINGS_ACCOUNT_WEB_PAGE -> SettingsDomainState.AccountWebPage
    NavigationItems.SETTINGS_QR_SCANNER -> SettingsDomainState.QRScannerScreen
    NavigationItems.SETTINGS_ABOUT -> SettingsDomainState.About()
    else -> null
}

/** Opens the account portal in the browser with a token from the API, then returns to the main screen. */
@Composable
fun MobileSettingsAccountPortalScreen(viewModel: MobileSettingsViewModel, exitDialog: () -> Unit) {
    val context = LocalContext.current
    // Passed to openAccountPortal along with portalLink and showInBrowser; this screen only reads
    // the last two.
    val linkToken: MutableState<String?> = remember { mutableStateOf(null) }
    val portalLink: MutableState<String?> = remember { mutableStateOf(null) }
    val showInBrowser = remember { mutableStateOf(false) }
    // Registered after the outer screen's handler, so it takes back presses while the portal state
    // is shown.
    BackHandler { viewModel.onAction(SettingsAction.OnBackAction) }
    // Keyed on Unit: the portal opens once per visit. The check after it runs only once the
    // suspend call has returned.
    LaunchedEffect(Unit) {
        // A provider without a portal address passes an empty string.
        openAccountPortal(AppConfigProvider.config.systemProvider.accountSettingsLink ?: "", context, linkToken, portalLink, showInBrowser)
        // After a browser hand-off, the screen goes straight back to the main settings.
        if (showInBrowser.value) viewModel.changeScreen(SettingsDomainState.MainScreen)
    }
    // When the browser was not used, the link is shown as padded text instead.
    portalLink.value?.let { if (!showInBrowser.value) Text(it, Modifier.padding(16.dp)) }
}

/** The portal address with the account token as its query parameter. */
internal fun formSignInLinkWithToken(url: String, token: String?): String? =
    if (url.isEmpty()) null else Uri.parse(url).buildUpon().apply { if (token != null) appendQueryParameter("token", token) }.build().toString()

/**
 * One tappable row. Padding comes after clickable, so the whole padded row is the touch target.
 */
@Composable
fun MobileSettingsItem(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}

/**
 * A full-width column with 8dp vertical padding; the content runs in ColumnScope.
 */
@Composable
fun MobileSettingsBlock(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), content = content)
}

/**
 * A null text still draws an empty second line, so the header keeps its layout.
 */
@Composable
fun MobileSettingsInfoItem(header: String, text: String?) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(header)
        Text(text ?: "")
    }
}

@Composable
fun MobileSettingsDivider() = HorizontalDivider()

/**
 * Wraps the content built by mobileSettingsDeviceInfoBlockContent in the shared block padding.
 */
@Composable
fun MobileSettingsDeviceInfoBlock(model: SettingsUiModel) = MobileSettingsBlock(mobileSettingsDeviceInfoBlockContent(model))

/**
 * Wraps the content built by mobileSettingsAccountInfoBlockContent in the shared block padding.
 */
@Composable
fun MobileSettingsAccountInfoBlock(model: SettingsUiModel) = MobileSettingsBlock(mobileSettingsAccountInfoBlockContent(model))

/** The device's languages (the audio and subtitles' choices; the app's own are AppConfig.getAppLangsList()). */
@Composable
private fun appLanguages() = LocalContext.current.assets.locales.map { it.substringBefore('-') }.filter { it.isNotEmpty() }.distinct().sorted()

/**
 * Without loaded terms, the header text stands in as the title and the body is empty.
 */
@Composable
fun MobileSettingsToa(model: SettingsUiModel, changeScreen: (SettingsDomainState) -> Unit, onAction: (Action) -> Unit) {
    Text(model.toa?.subject ?: stringResource(R.string.stb_v3_settings_toa_header_content))
    Text(model.toa?.message ?: "")
}

@Composable
fun MobileSettingsChangePassword(model: SettingsUiModel, changeScreen: (SettingsDomainState) -> Unit, onAction: (Action) -> Unit) {
    // Each remember sits in a List builder that runs exactly three times in the same order, so the
    // slots stay stable across recompositions.
    val texts = List(3) { remember { mutableStateOf(TextFieldValue("")) } }
    val isError = List(3) { remember { mutableStateOf(false) } }
    val messages = List(3) { remember { mutableStateOf<String?>(null) } }
    val common = remember { mutableStateOf<String?>(null) }
    // Recomputed on every composition. When the change result has a second value, its message is
    // shown, or the generic failure text if the message is null; otherwise the text is cleared.
    common.value = model.changePassword?.second?.let { it.errorMessage ?: stringResource(R.string.password_changed_failed) }
    val invalidPasswordError = stringResource(R.string.login_create_account_password_invalid)
    // Index 0 is checked against the password pattern with the invalid-password text, and index 2
    // with the confirm-mismatch text. The holders for each index are passed in so the check can
    // write them.
    val onSubmit = MobileSettingsChangePasswordOnSubmit(
        isError[0], getPassMatcher(), invalidPasswordError, messages[0], isError[1], messages[1], isError[2], messages[2],
        stringResource(R.string.login_reset_password_password_confirm_not_match), onAction,
    )
    // Fixed at true here rather than tied to the screen's rotation.
    val isPortrait = remember { mutableStateOf(true) }
    val content = MobileSettingsChangePasswordColumnContent(
        { onAction(SettingsAction.OnBackAction) }, texts[0], isError[0], messages[0], texts[1], isError[1], messages[1], texts[2], onSubmit,
        isError[2], messages[2], common, 16.dp, isPortrait, LocalFocusManager.current, getPassMatcher(), invalidPasswordError,
        remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
    )
    // The content is invoked with this Column's scope as its receiver.
    Column { with(content) { invoke() } }
}

@Composable
fun MobileSettingsChangeUsername(model: SettingsUiModel, changeScreen: (SettingsDomainState) -> Unit, onAction: (Action) -> Unit) {
    val name = remember { mutableStateOf(TextFieldValue("")) }
    val content = mobileSettingsChangeUsernameContent(
        { onAction(SettingsAction.OnBackAction) }, name, { onAction(SettingsAction.OnChangeUsername(ChangeUsernameDto(it.text))) }, 64,
        stringResource(R.string.username_too_long), stringResource(R.string.username_invalid_symbols),
        stringResource(R.string.login_create_account_username_invalid), remember { mutableStateOf(false) },
        remember { mutableStateOf<String?>(null) }, 16.dp, remember { mutableStateOf(true) }, remember { mutableStateOf(false) },
    )
    Column { content() }
    // The change result's error appears under the form; a null message draws an empty line.
    model.changeUsername?.second?.let { Text(it.errorMessage ?: "") }
}

@Composable
fun MobileSettingsProfileCreate(model: SettingsUiModel, changeScreen: (SettingsDomainState) -> Unit, onAction: (Action) -> Unit) {
    val submitEnabled = remember { mutableStateOf(false) }
    Column {
        // The name is trimmed before OnCreateProfile, so leading and trailing spaces never reach
        // the view model.
        MobileSettingsProfileCreateContent(
            { onAction(SettingsAction.OnBackAction) }, model, remember { mutableStateOf(TextFieldValue("")) }, remember { FocusRequester() },
            { onAction(SettingsAction.OnCreateProfile(it.text.trim())) }, "", remember { mutableStateOf(false) }, remember { mutableStateOf(0) },
            16f, isPortrait(), submitEnabled,
        )
    }
}

@Composable
private fun MobileSettingsProfileEdit(model: SettingsUiModel, onAction: (Action) -> Unit) {
    // Draws nothing until the model holds a profile to edit.
    val profile = model.profilesDataDTO?.editProfile ?: return
    // Keyed on the profile, so a different or updated profile resets the field to its name.
    val name = remember(profile) { mutableStateOf(TextFieldValue(profile.name)) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Saving sends the original profile together with a copy that carries the trimmed name.
    val content = ProfileEditColumnContent(
        { onAction(SettingsAction.OnBackAction) }, model, name, { onAction(SettingsAction.OnUpdateProfile(profile, profile.copy(name = it.text.trim()))) },
        "", remember { mutableStateOf(false) }, remember { mutableStateOf<String?>(null) }, 16f, profile, isPortrait(), remember { mutableStateOf(true) }, showDeleteDialog,
    )
    Column { content(this) }
    // Shown while the flag set by the edit content is true. Cancel and outside taps only close it;
    // confirm is handled by DeleteProfileDialogLambda.
    if (showDeleteDialog.value) AlertDialog(
        onDismissRequest = { showDeleteDialog.value = false },
        confirmButton = { TextButton(DeleteProfileDialogLambda({ onAction(it as Action) }, profile)) { Text(stringResource(R.string.delete_profile_dialog_positive_button)) } },
        dismissButton = { TextButton({ showDeleteDialog.value = false }) { Text(stringResource(R.string.delete_profile_dialog_negative_button)) } },
        text = { Text(stringResource(R.string.stbv3_delete_profile)) },
    )
}
