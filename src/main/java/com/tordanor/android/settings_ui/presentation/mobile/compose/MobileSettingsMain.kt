/*
 * Builds the phone settings screen: a column of setting blocks, with a logout button pinned to the
 * bottom centre above the bottom bar. Logout takes two steps. The button only raises a remembered
 * flag, and while that flag is true LogOutDialog is composed; the dialog lowers the flag on every
 * outcome. The account block is shown only when the configured account settings link is non-empty.
 * The QR scanner entry asks for the camera permission first: a grant navigates to the scanner, and
 * a denial raises QRCodePermissionDialog through its own remembered flag.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_ui.compose.mobile.components.ActionTextButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileScreenColumnLayout
import com.tordanor.android.base_ui.compose.mobile.components.getBottomBarPadding

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.thundernettvgo.android.R

@Composable
fun BoxScope.MobileSettingsMain(
    changeScreen: (NavigationItems) -> Unit,
    onAction: (BrainAction) -> Unit,
    exitPip: () -> Unit
) {
    // This composable owns the flag and passes it to LogOutDialog, which clears it. Because it
    // uses remember, the value survives recomposition but is lost when the activity is recreated.
    val useDialogLogoutState = remember { mutableStateOf(false) }
    val bottomBarPadding = getBottomBarPadding()
    // The link is read from the global config on every recomposition, and a null link hides the
    // account block just as an empty one does.
    val accountSettingsLink = AppConfigProvider.config.systemProvider.accountSettingsLink

    // The blocks appear in the written order: account (when present), general settings, then My
    // List.
    MobileScreenColumnLayout(
        content = {
            if (!accountSettingsLink.isNullOrEmpty()) MobileAccountSettingsItemsBlock(changeScreen)

            MobileSettingsItemsBlock(changeScreen)

            MobileMyListSettingsItemsBlock(changeScreen)
        }
    )

    // The dialog appears only while the flag is set, so any path that clears the flag removes the
    // dialog on the next recomposition.
    if (useDialogLogoutState.value) LogOutDialog(onAction, useDialogLogoutState, exitPip)

    // The button relies on the BoxScope receiver for its alignment, and it is lifted by the bottom
    // bar padding so the bar does not cover it.
    ActionTextButton(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = bottomBarPadding),
        textActionButton = stringResource(id = R.string.mobile_settings_button_logout_content)
    ) {
        // Pressing the button only opens the confirmation; the actual logout happens in the
        // dialog's confirm action.
        useDialogLogoutState.value = true
    }
}

/**
 * Dismissing or cancelling only clears showDialog. Confirming clears it, calls exitPip, then
 * dispatches ChangeProviderAction, in the same order as MobileSettingsGuestExitClick. Its buttons (and the camera
 * permission dialog's) are Material3's, on the frame's colour scheme: no Material (M2) theme is set on the phone.
 */
@Composable
fun LogOutDialog(
    onAction: (BrainAction) -> Unit,
    showDialog: MutableState<Boolean>,
    exitPip: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(onClick = {
                showDialog.value = false
                exitPip()
                onAction(BrainAction.ChangeProviderAction)
            }) {
                // The confirm label reuses the logout button's string, so both read the same.
                Text(text = stringResource(id = R.string.mobile_settings_button_logout_content))
            }
        },
        dismissButton = {
            TextButton(onClick = { showDialog.value = false }) {
                // The platform's own cancel string is used here, so this label does not come from
                // the app's resources.
                Text(text = stringResource(id = android.R.string.cancel))
            }
        },
        text = { Text(text = stringResource(id = R.string.mobile_settings_logout_dialog_text)) },
        backgroundColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun MobileAccountSettingsItemsBlock(changeScreen: (NavigationItems) -> Unit) {
    MobileSettingsBlock {
        MobileAccountSettingsItems(changeScreen)
    }
}

@Composable
fun MobileMyListSettingsItemsBlock(changeScreen: (NavigationItems) -> Unit) {
    // The action is rebuilt on every recomposition. It targets MY_LIST_MAIN from SETTINGS, and the
    // remaining arguments are passed by position to NavigateAction.
    val action = BrainAction.NavigateAction(
        NavigationItems.SETTINGS,
        NavigationItems.MY_LIST_MAIN,
        getFeatureGlobalItem(NavigationItems.SETTINGS),
        null,
        true
    )
    MobileSettingsBlock {
        MobileSettingsClickItemActionClick(
            changeScreen,
            action,
            stringResource(id = R.string.navigation_my_list_header)
        )
    }
}

@Composable
fun MobileSettingsItemsBlock(changeScreen: (NavigationItems) -> Unit) {
    // Only a denied camera request raises this flag, and only QRCodePermissionDialog lowers it.
    val showPermissionDialog = remember { mutableStateOf(false) }
    // The camera permission is needed before the QR code screen can be opened
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) changeScreen(NavigationItems.SETTINGS_QR_SCANNER) else showPermissionDialog.value = true
    }
    // Each QR click starts a new permission request. If the camera permission is already held, the
    // system reports it as granted without prompting, so the scanner opens directly.
    MobileSettingsBlock {
        MobileSettingsItems(
            changeScreen = changeScreen,
            onQrCodeClick = { launcher.launch(Manifest.permission.CAMERA) }
        )
    }
    // The dialog only informs the user: it offers no retry, so a later QR click has to request the
    // permission again.
    if (showPermissionDialog.value) QRCodePermissionDialog(showPermissionDialog)
}

@Composable
fun QRCodePermissionDialog(showDialog: MutableState<Boolean>) {
    // Like LogOutDialog, this is the M2 AlertDialog tinted with Material3 colours, and both of its
    // exits only clear the flag.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(onClick = { showDialog.value = false }) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        },
        title = { Text(text = stringResource(id = R.string.qr_code_permission_dialog_title)) },
        text = { Text(text = stringResource(id = R.string.qr_code_permission_dialog_message)) },
        backgroundColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    )
}
