package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

class StbMyListPopupClick(private val dialogManager: DialogManager, private val onAction: (Action) -> Unit) : (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit {
    override fun invoke(action: Action, isBlocked: Boolean, isAvailable: Boolean, name: String?, priceSettings: List<PriceSettings>?) {
        // Blocked wins over unavailable: a blocked item shows the popup with the flag true even if
        // it is also unavailable. A null name becomes an empty string.
        if (isBlocked) {
            dialogManager.updateDialogDto(PopupDto(name ?: "", priceSettings, true, false, 0, null, null, false, 248))
        } else if (!isAvailable) {
            dialogManager.updateDialogDto(PopupDto(name ?: "", priceSettings, false, false, 0, null, null, false, 248))
        } else {
            // The action runs only when the item is neither blocked nor unavailable.
            onAction.invoke(action)
        }
    }
}
