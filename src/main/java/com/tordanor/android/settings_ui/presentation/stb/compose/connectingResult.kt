/*
 * Pings the given host and URL through the configured system provider; a missing provider or a
 * null result counts as false.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.AppConfigProvider

import java.net.URL

suspend fun connectingResult(serverHost: String, url: URL): Boolean {
    val result = AppConfigProvider.config.systemProvider?.pingConnectionForSure(serverHost, url)
    return result ?: false
}
