/*
 * Suspends until the next frame, then calls saveRequest on the given refresh-QR-button focus
 * requester.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.saveRequest

import kotlinx.coroutines.android.awaitFrame

suspend fun stbLoginByQrAwaitRequest(refreshQrBtnRequester: FocusRequester) {
    awaitFrame()
    refreshQrBtnRequester.saveRequest()
}
