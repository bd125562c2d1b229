package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold

/** The title of what plays, and its sub-header when there is one, above the player's controls. */
@Composable
fun StbPlayerBaseInfo(headerString: String, subHeader: String?) {
    Column {
        StbTextTitle1Bold(headerString, maxLines = 1)
        if (!subHeader.isNullOrEmpty()) StbTextBody1Regular(subHeader, maxLines = 1)
    }
}
