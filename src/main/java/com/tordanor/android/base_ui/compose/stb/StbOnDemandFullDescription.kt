/*
 * Draws a full-screen, scrollable page of an item's text: the name, the labels, then up to three
 * headed sections.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** A movie's or show's whole text over the screen: name, labels, then each of description, directors and stars that is not empty, under its header. */
@Composable
fun StbOnDemandFullDescription(modifier: Modifier, name: String, labels: String, description: String, directors: String, stars: String) {
    val colors = getStbAppColors()
    // The padding comes after verticalScroll, so it scrolls with the content and does not frame
    // it.
    Column(
        modifier.fillMaxSize().background(colors.material.background).verticalScroll(rememberScrollState()).padding(getAppDimens().value52dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
    ) {
        // The name and labels are always drawn, even when empty.
        StbTextTitle0_1Bold(name)
        StbTextBody1Bold(labels, color = colors.material.onSurfaceVariant)
        // The sections keep this fixed order: description, directors, stars.
        for ((header, text) in listOf(R.string.vod_description_header to description, R.string.vod_directors_header to directors, R.string.vod_stars_header to stars)) {
            if (text.isNotEmpty()) {
                // The header's resource text gets a colon added after it.
                StbTextTitle3Bold(stringResource(header) + ":", color = colors.material.onSurfaceVariant)
                StbTextTitle2Regular(text)
            }
        }
    }
}
