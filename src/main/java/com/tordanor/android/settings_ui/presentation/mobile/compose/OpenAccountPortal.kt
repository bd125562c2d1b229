package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.content.Context

import androidx.compose.runtime.MutableState


import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.BrowserActivity

internal suspend fun openAccountPortal(
    url: String,
    context: Context?,
    linkToken: MutableState<String?>,
    portalLink: MutableState<String?>,
    showInBrowser: MutableState<Boolean>
) {
    // The token and the link are stored in the caller's state before the launch, so both stay set
    // even when showInBrowser ends up false.
    linkToken.value = AppConfigProvider.config.getShoppingCartToken()
    portalLink.value = formSignInLinkWithToken(url, linkToken.value)
    val link = portalLink.value
    // A missing link or a failed launch means the portal could not be shown in the browser
    showInBrowser.value = link != null && context != null && try {
        // The device's browser, or the app's own (BrowserActivity) where it has none
        context?.let { BrowserActivity.tryBrowser(it, link) }
        true
    } catch (e: Exception) {
        false
    }
}
