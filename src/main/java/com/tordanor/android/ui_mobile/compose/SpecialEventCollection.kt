/*
 * Routes the view model's special events into a login permission collector, which sets the shared
 * flag once login finishes.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.ui_mobile.MobileMainFrameViewModel

import kotlinx.coroutines.flow.collectLatest

class SpecialEventCollection (
    private val appViewModel: MobileMainFrameViewModel,
    private val checkPermission: MutableState<Boolean>,
) {
    suspend fun run() {
        appViewModel.specialEventFlow.collectLatest(LoginPermissionCollector(checkPermission)::collect)
    }
}
