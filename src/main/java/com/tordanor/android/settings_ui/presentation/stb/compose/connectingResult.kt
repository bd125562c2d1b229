package com.tordanor.android.settings_ui.presentation.stb.compose

import coil.util._FileSystems

import java.net.URL

/**
 * A missing system provider counts as no connection and returns false.
 */
suspend fun connectingResult(serverHost: String, url: URL): Boolean {
    val result = _FileSystems.systemProvider?.pingConnectionForSure(serverHost, url)
    return result ?: false
}
