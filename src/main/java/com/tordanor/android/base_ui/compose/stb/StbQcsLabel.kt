/*
 * Holds a composable lambda that shows a bold body label in onSurfaceVariant colour with top
 * padding of value24dp. A false argument shows the go_to_channel string, and true shows
 * no_channels_found.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens

val stbQcsLabel: @Composable (Boolean) -> Unit = { hasCollections ->
    val text = if(!hasCollections) stringResource(id = R.string.go_to_channel) else stringResource(id = R.string.no_channels_found)
    StbTextBody1Bold(
        text = text,
        color = getStbAppColors().material.onSurfaceVariant,
        modifier = Modifier.padding(top = getAppDimens().value24dp),
    )
}
