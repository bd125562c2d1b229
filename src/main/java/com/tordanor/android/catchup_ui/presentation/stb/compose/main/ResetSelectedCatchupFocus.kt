/*
 * Drops the channel focus manager's focus requester, then stores the given catchup id, which may
 * be null, as the selected id.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager

internal suspend fun resetSelectedCatchupFocus(
    customFocusManagerForChannels: CustomFocusManager,
    selectedCatchupId: Int?,
    resultSelectedId: MutableState<Int?>
) {
    customFocusManagerForChannels.focusRequester = null
    resultSelectedId.value = selectedCatchupId
}
