/*
 * Draws the vertical VOD cards. All three public cards call the private StbVodPosterCard and
 * differ only in when the name shows and whether a progress bar is added. StbVodPosterCard uses
 * the item's concrete type to choose the poster URL and decide availability. It then stacks the
 * picture, the lock and the name in a Box of the given size. The featured and continue cards call
 * isFocused during composition, so the name follows focus as far as that lambda reads observable
 * state.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** A poster card of a movie or a show: its poster (or the placeholder), a lock while it is not bought, its name when it has no poster. */
@Composable
fun StbVodVerticalSimpleCard(item: BaseNameEntity, modifier: Modifier = Modifier, size: DpSize) {
    // With showName false, the name still appears when the item has no poster.
    StbVodPosterCard(item, modifier, size, showName = false)
}

/** The large card of the featured rows: the poster, with the name over it while the card has the focus. */
@Composable
fun StbVodVerticalFeaturedCard(item: BaseNameEntity, isFocused: () -> Boolean, size: DpSize) {
    StbVodPosterCard(item, Modifier, size, showName = isFocused())
}

/** A continue-watching card: the poster with the part already watched as a bar under it. */
@Composable
fun StbVodVerticalContinueCard(item: BaseNameEntity, isFocused: () -> Boolean, size: DpSize) {
    // The Box has the poster's size, so the bar aligned to BottomCenter sits on the poster's
    // bottom edge.
    Box(Modifier.size(size)) {
        StbVodPosterCard(item, Modifier, size, showName = isFocused())
        // Only a Movie supplies a duration here, so a TvShow or any other entity gets 0 and no
        // bar.
        val movie = item as? Movie
        val duration = movie?.videoDuration ?: 0L
        // Guards the division below against a zero duration.
        if (duration > 0L) {
            // The progress is the position over the duration, clamped: position 30 of 120 gives
            // 0.25, and a position past the end gives 1.
            LinearProgressIndicator(
                progress = { ((movie?.latestPosition ?: 0L).toFloat() / duration).coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                color = getStbAppColors().material.primary,
            )
        }
    }
}

@Composable
private fun StbVodPosterCard(item: BaseNameEntity, modifier: Modifier, size: DpSize, showName: Boolean) {
    // Entities that are neither Movie nor TvShow have no poster and count as available, so they
    // get the placeholder and the name but no lock.
    val (poster, available) = when (item) {
        is Movie -> item.img to isContentAvailable(item.free, item.purchaseInfo)
        is TvShow -> item.portraitImageUrl to isContentAvailable(item.free, item.purchaseInfo)
        else -> null to true
    }
    Box(modifier.size(size)) {
        // A null poster and an empty one both fall to the placeholder.
        if (poster.isNullOrEmpty()) SpecialVodCardLogo()
        else ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(poster), ContentScale.Crop)
        // The lock appears at the top end whenever isContentAvailable rejects the item's free flag
        // and purchase info.
        if (!available) {
            Image(painterResource(R.drawable.ic_redesign_lock_filled), null,
                Modifier.align(Alignment.TopEnd).padding(getAppDimens().value8dp).size(getAppDimens().value16dp))
        }
        // The placeholder shows no title, so the name is drawn whenever the poster is missing, not
        // only when showName is set.
        if (showName || poster.isNullOrEmpty()) {
            StbTextBody1Bold(item.name, Modifier.align(Alignment.BottomStart).padding(getAppDimens().value8dp), maxLines = 2)
        }
    }
}
