/*
 * Shows the centred "no items" text, which can optionally take part in nav bar focus handling. The
 * focus requester, the effect and the key handler below are set up only when
 * withNoContentRequester is true. Without it the text is a plain label that cannot take focus.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController

/**
 * The TV box's "nothing here" screen. With [withNoContentRequester] the message takes focus, is the nav
 * bar's way back to the content, and Up (Left with a vertical bar) opens the nav bar.
 */
@Composable
fun StbNoContentDefault(withNoContentRequester: Boolean = true) {
    val navBarController = LocalNavBarController.current
    val requester = remember { FocusRequester() }
    var modifier: Modifier = Modifier
    if (withNoContentRequester) {
        DisposableEffect(Unit) {
            // The same helper is built here with 3 and for keys with 1; its result is cast to what
            // each caller needs.
            StbNoContentDefaultCallNavBarLambda(navBarController, requester, 3).invoke(this) as DisposableEffectResult
        }
        LaunchedEffect(Unit) { requester.saveRequest() }
        // Keyed on the controller, so a new nav bar controller gets a new handler.
        val keyHandler = remember(navBarController) { StbNoContentDefaultCallNavBarLambda(navBarController, requester, 1) }
        // The order matters: the requester and key handler are attached before focusable, which
        // makes the text the focus target.
        modifier = Modifier.focusRequester(requester).onKeyEvent { keyHandler.invoke(it) as Boolean }.focusable()
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The modifier stays empty unless withNoContentRequester is true.
        Text(stringResource(R.string.no_items_in_category), modifier, getStbAppColors().material.onBackground)
    }
}
