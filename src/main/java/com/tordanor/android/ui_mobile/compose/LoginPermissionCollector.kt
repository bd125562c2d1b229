/*
 * Sets a Compose state flag to true when the main frame reports that login finished, ignores other
 * events, and never resets the flag.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.main_frame.MainFrameEvent

class LoginPermissionCollector(
    private val checkPermission: MutableState<Boolean>,
) {
    fun collect(it: Event) {
        if (it == MainFrameEvent.LoginFinished) {
            checkPermission.value = true
        }
    }
}
