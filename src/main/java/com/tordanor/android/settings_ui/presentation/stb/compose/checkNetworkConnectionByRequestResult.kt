/*
 * Reports whether the engine's request-based check succeeded, giving false when no engine is
 * supplied.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine

suspend fun checkNetworkConnectionByRequestResult(connectionEngine: ConnectionEngine?): Boolean {
    return connectionEngine?.checkNetworkConnectionByRequest() ?: false
}
