/*
 * Renders a transparent, label-only TextButton for a settings column. The caller passes the
 * ColumnScope explicitly to invoke, the button takes focus through the injected FocusRequester,
 * and its label comes from StbSettingsTextButtonLabel.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.common.getAppDimens

class StbSettingsTextButtonContent(
    private val innerFocusRequester: FocusRequester,
    private val textColor: Color,
    private val textResId: Int,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            TextButton(
                onClick = onClick,
                modifier = Modifier
                    .focusRequester(innerFocusRequester)
                    .height(getAppDimens().value60dp)
                    .background(Color.Transparent, RectangleShape)
                    .wrapContentWidth(),
                colors = ButtonDefaults.textButtonColors(backgroundColor = Color.Transparent, contentColor = textColor),
                contentPadding = PaddingValues(0.dp),
                content = {
                    StbSettingsTextButtonLabel(textResId, 0)(this)
                },
            )
        }
    }
}
