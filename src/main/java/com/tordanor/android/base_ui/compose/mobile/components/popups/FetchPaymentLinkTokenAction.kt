/*
 * Reads the shopping cart token from the global app config and writes it into the given Compose
 * state, overwriting any earlier token.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.AppConfigProvider

class FetchPaymentLinkTokenAction(
    private val linkToken: MutableState<String?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        linkToken.value = AppConfigProvider.config.getShoppingCartToken()
    }
}
