/*
 * Draws a category tile: a picture stretched over the whole card, with the category's name centred
 * on top of it.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold

/** A category's card: the background picture [bgResID] (see getCategoryBgId) with the category's [name] on it. */
@Composable
fun MobileCategoryCardNew(bgResID: Int, name: String) {
    // The box takes the size its caller gives, and its children stack in order, so the name is
    // drawn over the picture.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Crop scales the picture to cover the box and trims what overflows; the null content
        // description leaves it out of accessibility.
        Image(painterResource(bgResID), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        TextLabel1B16Bold(Modifier.padding(getAppDimens().value8dp), name, textAlign = TextAlign.Center)
    }
}
