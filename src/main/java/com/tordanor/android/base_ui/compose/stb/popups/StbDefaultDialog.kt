/*
 * Renders the popups held by the manager from LocalDialogManager: a payment message dialog while
 * dialogDto is set, and a confirmation dialog built on StbExitPopup while dialogDefaultDto is set.
 * Each close path clears dialogDefaultDto before running the dto's optional callback.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.thundernettvgo.android.R

@Composable
fun StbDefaultDialog() {
    val dialogManager = LocalDialogManager.current
    // The payment popup of the screens' payment-state events (handlePaymentStateEvent) stands in the same manager.
    dialogManager.dialogDto.value?.let { StbPaymentMessageDialogTypeDialog(dialogManager::updateDialogDto, it.name, it) }
    val dto = dialogManager.dialogDefaultDto.value
    if (dto != null) {
        // The three lambdas are remembered per manager and dto, so they are rebuilt only when a
        // different dto is shown.
        Dialog(
            // Dismissing hides the dialog and then runs the cancel action.
            onDismissRequest = remember(dialogManager, dto) {
                {
                    // Clearing first means a callback that shows a new default dialog is not wiped
                    // out by this reset.
                    dialogManager.updateDefaultDialogDto(null)
                    dto.clickCancel?.invoke()
                }
            },
            properties = DialogProperties(dismissOnBackPress = true, usePlatformDefaultWidth = false),
        ) {
            // A null title shows as an empty string, and a null cancel label falls back to
            // cancel_btn.
            StbExitPopup(
                clickYes = remember(dialogManager, dto) {
                    {
                        dialogManager.updateDefaultDialogDto(null)
                        dto.clickYes?.invoke()
                    }
                },
                clickCancel = remember(dialogManager, dto) {
                    {
                        dialogManager.updateDefaultDialogDto(null)
                        dto.clickCancel?.invoke()
                    }
                },
                title = dto.title?.let { stringResource(it) }.orEmpty(),
                btnOkString = stringResource(dto.btnOkString),
                btnCancelString = stringResource(dto.btnCancelString ?: R.string.cancel_btn),
            )
        }
    }
}
