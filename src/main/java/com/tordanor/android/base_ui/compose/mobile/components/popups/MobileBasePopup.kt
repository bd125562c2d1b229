/*
 * A remembered flag keeps the Material3 confirm dialog on screen until a button or a dismissal
 * clears it. Once the flag holds anything other than true, the composable draws nothing, and the
 * dialog stays gone for the rest of this composition.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R

/**
 * The phone's confirm popup: [title] and [message], [okRes] runs [positiveClick], [cancelRes] runs [negativeClick];
 * each closes the popup, and a tap outside closes it (running [negativeClick]) only when [isDismissAllowed].
 */
@Composable
fun MobileBasePopup(
    positiveClick: () -> Unit,
    negativeClick: (() -> Unit)?,
    title: String,
    message: String? = null,
    okRes: Int = R.string.stb_custom_dialog_ok,
    cancelRes: Int = R.string.cancel_btn,
    isDismissAllowed: Boolean = true,
) {
    // The state is typed Any?, but only true and false are written here; a fresh composition
    // starts with the dialog shown.
    val shouldShowDialog = remember { mutableStateOf<Any?>(true) }
    // The test is != true, so any value that is not true hides the dialog, not only false.
    if (shouldShowDialog.value != true) return
    // The dismiss handler is remembered without keys, so it keeps the isDismissAllowed and
    // negativeClick of the first composition. The confirm button clears the flag before it calls
    // positiveClick.
    AlertDialog(
        onDismissRequest = remember { MobileBasePopupAction(0, isDismissAllowed, negativeClick, shouldShowDialog) },
        confirmButton = {
            TextButton(onClick = { shouldShowDialog.value = false; positiveClick() }) { Text(stringResource(okRes)) }
        },
        dismissButton = {
            TextButton(onClick = MobileBasePopupDismissClick(negativeClick ?: {}) { shouldShowDialog.value = it }) {
                Text(stringResource(cancelRes))
            }
        },
        title = { Text(title) },
        text = message?.let { { Text(it) } },
    )
}
