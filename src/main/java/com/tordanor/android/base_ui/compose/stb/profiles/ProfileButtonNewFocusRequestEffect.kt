package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

/**
 * Only a default-focused button waits and requests focus; otherwise returns Unit immediately.
 */
suspend fun ProfileButtonNewFocusRequestEffect(
    isFocusedByDefault: Boolean,
    requester: FocusRequester
) = if (isFocusedByDefault) {
    // Wait one frame so the requester is attached before requesting focus
    awaitFrame()
    requester.saveRequest()
} else {
    Unit
}
