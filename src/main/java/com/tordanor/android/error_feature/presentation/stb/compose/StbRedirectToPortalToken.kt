/*
 * Writes the config's shopping cart token into linkToken, which notifies any composables reading
 * that state, and then moves focus to tryAgainRequester.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.AppConfigProvider

internal suspend fun loadRedirectToPortalToken(
    tryAgainRequester: FocusRequester,
    linkToken: MutableState<String>,
) {
    val config = AppConfigProvider.config
    linkToken.value = config.getShoppingCartToken()
    tryAgainRequester.requestFocus()
}
