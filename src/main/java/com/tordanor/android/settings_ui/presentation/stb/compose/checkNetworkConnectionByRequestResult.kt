package com.tordanor.android.settings_ui.presentation.stb.compose

import coil.util._FileSystems

/**
 * Returns false when no connection engine is set, the same as a failed request.
 */
suspend fun checkNetworkConnectionByRequestResult(): Boolean {
    return _FileSystems.connectionEngine?.checkNetworkConnectionByRequest() ?: false
}
