/*
 * Draws a centered bold settings title from a string resource. Its color follows the focus state
 * of an interaction source passed in by the caller, so it reflects focus interactions emitted by
 * whichever component uses that source.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/**
 * Declared on ColumnScope, so it can only be called inside a Column, although the scope itself is
 * never used in the body.
 */
@Composable
internal fun ColumnScope.SettingTitle(
    subSource: MutableInteractionSource,
    @StringRes titleRes: Int,
) {
    // The title follows the focus of subSource: onSurface while focused, onSurfaceVariant otherwise,
    // recomposing whenever focus changes.
    val isTextFrom = subSource.collectIsFocusedAsState()
    val color = if (isTextFrom.value) getStbAppColors().material.onSurface else getStbAppColors().material.onSurfaceVariant
    StbTextTitle2Bold(
        color = color,
        text = stringResource(titleRes),
        textAlign = TextAlign.Center,
    )
}
