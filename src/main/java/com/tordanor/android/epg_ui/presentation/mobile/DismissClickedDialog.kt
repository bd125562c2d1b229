/*
 * Dismisses the clicked-program dialog by clearing both the clicked program in GridClickHelper and
 * the crutch dialog item. Variants 0 to 3 clear the program first, while the default variant 4,
 * and any other, clears the dialog item first.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper

class DismissClickedDialog(
    private val dialogCrutchHelper: CrutchDialogController,
    private val clickHelper: GridClickHelper,
    private val variant: Int = 4
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0, 1, 2, 3 -> {
                clickHelper.updateClickedProgram(null)
                dialogCrutchHelper.updateCrutchDialogItem(null)
            }

            else -> {
                dialogCrutchHelper.updateCrutchDialogItem(null)
                clickHelper.updateClickedProgram(null)
            }
        }
    }
}
