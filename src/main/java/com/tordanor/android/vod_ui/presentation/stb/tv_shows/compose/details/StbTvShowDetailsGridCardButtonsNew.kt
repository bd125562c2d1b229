/*
 * Draws a show's details actions as a row of fake-focus gradient buttons that share one focus
 * engine and index list. The buttons are play (or how-to-watch when the show is not available), a
 * button labelled with the show's season and episode counts, and a favourite toggle for
 * non-guests. The middle button does not act on its own: it hands the given extended state to the
 * caller.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formSeasonEpisodeCountStringWithoutPrefixDivider
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.base_details_screen.CustomGradientButtonFakeFocusNew
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import androidx.compose.ui.platform.LocalContext
import kotlinx.collections.immutable.persistentListOf

/**
 * A show's details buttons on its page (curFocus): play, or "how to watch" while it is not available; its seasons
 * and episodes (opens screenExtendedState); the favourite toggle (not for guests).
 */
@Composable
fun StbTvShowDetailsGridCardButtonsNew(
    item: TvShow,
    curFocus: Int,
    engine: StbFakeFocusEngine,
    isItemFavorite: () -> Unit,
    updateExtendedState: (StbTvShowsExtendedState?) -> Unit,
    screenExtendedState: StbTvShowsExtendedState,
    onPlayClick: () -> Unit,
) {
    // Three indexes remembered once; index 2 stays in the list even in guest mode, when its button
    // is not drawn.
    val buttonIndexes = remember { persistentListOf(0, 1, 2) }
    // Availability comes from the show's free flag and purchase info.
    val contentAvailable = isContentAvailable(item.free, item.purchaseInfo)
    Row(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
        // When the show is not available, this button has no icon and a how-to-watch label, but
        // its click still goes to onPlayClick.
        CustomGradientButtonFakeFocusNew(
            Modifier, if (contentAvailable) R.drawable.stb_redesign_play_ic else null,
            stringResource(if (contentAvailable) R.string.vod_preview_play_btn else R.string.payment_how_to_watch),
            onPlayClick, buttonIndexes[0], curFocus, engine, buttonIndexes,
        )
        // The label is built from the show's season and episode counts using the current Context.
        // A click passes screenExtendedState up, so the caller decides which extended view opens.
        CustomGradientButtonFakeFocusNew(
            Modifier, null, formSeasonEpisodeCountStringWithoutPrefixDivider(item, LocalContext.current),
            { updateExtendedState(screenExtendedState) }, buttonIndexes[1], curFocus, engine, buttonIndexes,
        )
        // Guests get no favourite button, so focus can only move between the first two.
        if (!AppConfigProvider.config.isGuestMode) {
            // Shows a check icon for a favourite and a plus otherwise; the click goes to
            // isItemFavorite.
            CustomGradientButtonFakeFocusNew(
                Modifier, if (item.isFavorite) R.drawable.ic_stb_redesign_check else R.drawable.ic_stb_redesign_plus, "",
                isItemFavorite, buttonIndexes[2], curFocus, engine, buttonIndexes,
            )
        }
    }
}
