/*
 * Wraps dialog close handling as zero-argument functions, so each action can be passed directly
 * wherever a () -> Unit callback is expected.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogWorkaroundContentEntity

sealed class CrutchDialogActions : () -> Unit {

    /**
     * Always runs the item's dismiss callback, then clears the controller's current dialog item.
     */
    class Close(
        private val dialogItem: CrutchDialogWorkaroundContentEntity,
        private val dialogController: CrutchDialogController
    ) : CrutchDialogActions() {
        override fun invoke() {
            dialogItem.onDismiss()
            dialogController.updateCrutchDialogItem(null)
        }
    }

    // Closes only when the dialog allows closing by an outside tap
    class Dismiss(
        private val dialogItem: CrutchDialogWorkaroundContentEntity,
        private val dialogController: CrutchDialogController
    ) : CrutchDialogActions() {
        override fun invoke() {
            // When outside closing is disabled, the tap does nothing and the dialog stays shown.
            if (dialogItem.isCloseByOutsideEnable) {
                dialogItem.onDismiss()
                dialogController.updateCrutchDialogItem(null)
            }
        }
    }
}
