/*
 * Draws one focusable TV card in two layers: a cropped picture filling the whole card, and above
 * it a narrower centred column of icon, gap and caption. The caller fixes the width, picks the
 * height rule and gets a focus requester for moving D-pad focus onto the card.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Card
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/**
 * Card drawn in place of a season that is not bought: the artwork with a play icon and the payment_how_to_watch text
 * centred over it; a click goes to [headerClick] (the payment check). [isHeightByWidth] makes it a poster (3:2 of its width).
 */
@Composable
fun StbTvShowPaidSeasonCard(requester: FocusRequester, width: Dp, isHeightByWidth: Boolean, headerClick: () -> Unit, logoUrl: String?, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then the width, then either a height of 1.5 × width (a
    // 200dp card becomes 300dp tall) or the parent's full height; the requester is added last,
    // just before Card's own focus target, so requestFocus lands on this card.
    Card(
        onClick = headerClick,
        modifier = modifier.width(width).then(if (isHeightByWidth) Modifier.height(width * 1.5f) else Modifier.fillMaxHeight()).focusRequester(requester),
    ) {
        // Box draws its children in order, so the picture is painted first and the column sits on
        // top of it.
        Box(Modifier.fillMaxSize()) {
            // A null logoUrl becomes an empty string before it is wrapped; Crop fills the card and
            // trims whatever overflows its ratio.
            ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(logoUrl.orEmpty()), ContentScale.Crop)
            // The padding is applied before fillMaxWidth, so the column takes 70% of what is left:
            // for a 300dp card with padding p it is 0.7 × (300dp − 2p) wide, and it is then
            // centred in the Box.
            Column(
                Modifier.padding(getAppDimens().value24dp).fillMaxWidth(0.7f).align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // The null description leaves the icon out of accessibility; only its height is
                // set from the dimens.
                Icon(painterResource(R.drawable.stb_redesign_play_ic), null, Modifier.height(getAppDimens().value31dp), tint = getStbAppColors().material.onSurface)
                Spacer(Modifier.height(getAppDimens().value20dp))
                // Centred alignment keeps wrapped lines of the caption centred inside the narrow
                // column.
                StbTextTitle2Bold(stringResource(R.string.payment_how_to_watch), textAlign = TextAlign.Center)
            }
        }
    }
}
