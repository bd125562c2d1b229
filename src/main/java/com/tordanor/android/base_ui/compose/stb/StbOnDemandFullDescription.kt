package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** The full description of a movie or show: its name, labels and text, then its directors and stars under their headers. */
@Composable
fun StbOnDemandFullDescription(modifier: Modifier, name: String, labelRow: String, description: String, directors: String, stars: String) {
    val colors = getStbAppColors().material
    Column(modifier, verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        StbTextTitle1Bold(name, color = colors.onSurface)
        StbTextBody1Regular(labelRow, color = colors.onSurfaceVariant)
        StbTextBody1Regular(description, color = colors.onSurface)
        if (directors.isNotEmpty()) StbTextBody1Regular(stringResource(R.string.vod_directors_header) + ": " + directors, color = colors.onSurfaceVariant)
        if (stars.isNotEmpty()) StbTextBody1Regular(stringResource(R.string.vod_stars_header) + ": " + stars, color = colors.onSurfaceVariant)
    }
}
