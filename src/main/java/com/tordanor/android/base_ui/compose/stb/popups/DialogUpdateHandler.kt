/*
 * Exposes a dialog manager's update method as a plain popup callback.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import com.tordanor.android.base_ui.compose.stb.PopupDto

fun dialogUpdateHandler(dialogManager: DialogManager): (PopupDto) -> Unit {
    return { popupDto: PopupDto ->
        dialogManager.updateDialogDto(popupDto)
    }
}
