/*
 * Shows the localized no-logo string as a bold label of at most two lines, centered inside a box
 * that fills the available height.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

@Composable
internal fun StbTvPlayerNoLogoLabel() {
    return Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
        // Only the first space becomes a line break, so a string like "A B C" renders as "A" over
        // "B C". A string with no space stays on one line.
        StbTextBody1Bold(
            text = stringResource(id = R.string.no_logo).replaceFirst(
                " ",
                "\n"
            ),
            color = getStbAppColors().material.onSurfaceVariant,
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}
