/*
 * Fills its parent with a box and draws the no_logo string resource in bold at the box's centre,
 * coloured with the app theme's onSurfaceVariant.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold

import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.thundernettvgo.android.R

@Composable
fun StbChannelsNoLogoPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Center) overrides the box's TopStart content alignment for this child, so the text
        // stays centred whatever size the box takes.
        StbTextBody1Bold(
            stringResource(id = R.string.no_logo),
            modifier = Modifier.align(Alignment.Center),
            color = getStbAppColors().material.onSurfaceVariant,
        )
    }
}
