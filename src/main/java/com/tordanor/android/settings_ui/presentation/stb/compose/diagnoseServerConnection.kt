/*
 * Diagnoses connectivity in up to three stages, reporting each one through diagnosticFinished,
 * whose Boolean marks the final report. Internet off ends the check at once. Otherwise INTERNET_ON
 * is sent as an interim result, and a server ping and then an engine request settle SERVER_FAIL,
 * SERVER_ERROR or SERVER_OK.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun diagnoseServerConnection(
    isInternetConnected: Boolean,
    diagnosticFinished: (CheckResults, Boolean) -> Unit,
    serverHost: String,
    serverURI: URL,
    connectionEngine: ConnectionEngine?
) {
    if (isInternetConnected.not()) {
        diagnosticFinished.invoke(CheckResults.INTERNET_OFF, true)
        return
    }
    diagnosticFinished.invoke(CheckResults.INTERNET_ON, false)
    // Both network calls run on Dispatchers.IO.
    val serverConnected = withContext(Dispatchers.IO) { connectingResult(serverHost, serverURI) }
    if (serverConnected.not()) {
        diagnosticFinished.invoke(CheckResults.SERVER_FAIL, true)
        return
    } else {
        val result = withContext(Dispatchers.IO) { checkNetworkConnectionByRequestResult(connectionEngine) }
        diagnosticFinished.invoke(if (result) CheckResults.SERVER_OK else CheckResults.SERVER_ERROR, true)
    }
}
