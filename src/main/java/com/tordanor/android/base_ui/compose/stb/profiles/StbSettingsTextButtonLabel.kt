/*
 * Draws the centred text label of a settings text button from the string resource textResId,
 * taking a RowScope it does not use. classId picks the style: 0 gives bold h1 text limited to one
 * line, and any other value gives subtitle1 text with default wrapping and size.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme.typography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class StbSettingsTextButtonLabel(
    private val textResId: Int,
    private val classId: Int
) {

    // classId 0: bold single-line title text; otherwise subtitle text
    @Composable
    operator fun invoke(scope: RowScope) {
        if (classId == 0) {
            Text(
                text = stringResource(textResId),
                fontSize = getAppDimens().value30dp.value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = typography.h1
            )
        } else {
            Text(
                text = stringResource(textResId),
                textAlign = TextAlign.Center,
                style = typography.subtitle1
            )
        }
    }
}
