/*
 * Draws the see-all card, a Card with a rounded primary-colored background that holds a centered
 * see-all icon at a size the caller gives. The horizontal variant reuses the vertical one with its
 * card size.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.thundernettvgo.android.R

@Composable
fun StbSeeAllCardVertical(modifier: Modifier = Modifier, size: DpSize) {
    // The caller's modifier goes first, then the fixed size, background and 18dp inner padding, so
    // the icon sits inside that padding.
    Card(
        modifier = Modifier
            .then(modifier)
            .size(size)
            .background(color = getStbAppColors().material.primary, shape = RoundedCornerShape(6.dp))
            .padding(18.dp)
    ) {
        // At 35dp the icon is centered horizontally in the card's column layout.
        Icon(
            painter = painterResource(id = R.drawable.mobile_see_all_card),
            contentDescription = "item",
            tint = Color.White,
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                .size(35.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/** The see-all card at the end of a row of horizontal cards (channels, events, bundles): the same card at the row's size. */
@Composable
fun StbSeeAllCardHorizontal(modifier: Modifier = Modifier, cardSize: DpSize) = StbSeeAllCardVertical(modifier, cardSize)
