/*
 * Forwards a click on the channel preview as a URL request for the clicked item's TV channel.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem

internal class MobileEpgChannelPreviewClickAction(
    private val onAction: (CommonAction) -> Unit,
    private val clickedEpgItem: State<EpgItem>,
) {

    suspend operator fun invoke() {
        // Reads the State on each call, so the latest clicked item is used.
        onAction.invoke(CommonAction.RequestUrlAction(clickedEpgItem.value.tvChannel))
    }
}
