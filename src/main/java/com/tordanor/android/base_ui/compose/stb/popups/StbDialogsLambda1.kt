package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun BoxScope.StbDialogsLambda1() {
    val dialogManager = LocalDialogManager.current
    // The dialog is in the composition only while a dto is set; setting it to null removes it.
    val dto = dialogManager.dialogDefaultDto.value
    if (dto != null) {
        Dialog(
            // Dismissing hides the dialog and then runs the cancel action.
            onDismissRequest = remember(dialogManager, dto) {
                {
                    dialogManager.updateDefaultDialogDto(null)
                    dto.clickCancel?.invoke()
                }
            },
            properties = DialogProperties(dismissOnBackPress = true, usePlatformDefaultWidth = false),
        ) {
            // Callbacks are remembered per dto, so a new dto gets callbacks bound to it.
            StbExitPopup(
                clickYes = remember(dialogManager, dto) {
                    {
                        // Clearing before the callback means a callback that sets a new dto keeps
                        // that one shown.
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
                title = dto.title,
                btnOkString = dto.btnOkString,
                btnCancelString = dto.btnCancelString,
            )
        }
    }
}
