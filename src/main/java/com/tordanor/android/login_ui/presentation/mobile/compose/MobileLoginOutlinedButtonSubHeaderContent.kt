/*
 * Row content that shows a centred subtitle for an outlined button. Its text comes from a string
 * resource and its colour depends on the enabled flag.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

class MobileLoginOutlinedButtonSubHeaderContent(
    private val textId: Int,
    private val isEnabled: Boolean,
    private val outlinedColor: Long
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(columnContentScope: RowScope): Unit = with(columnContentScope) {
        // Color(ULong) reads outlinedColor as Compose's packed colour value, not as an ARGB int.
        // When disabled, the theme's onSecondary colour is used instead.
        Text(
            stringResource(id = textId),
            style = typography.subtitle1,
            textAlign = TextAlign.Center,
            color = if (isEnabled) Color(outlinedColor.toULong()) else appColors.material.onSecondary
        )
    }
}
