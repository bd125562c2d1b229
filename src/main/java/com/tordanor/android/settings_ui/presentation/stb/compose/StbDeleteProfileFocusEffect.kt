/*
 * Waits one frame, then calls saveRequest on the given requester.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

suspend fun stbDeleteProfileFocusEffect(saveFocusRequester: FocusRequester) {
    awaitFrame()
    saveFocusRequester.saveRequest()
}
