/*
 * Draws a movie's details actions as a row of fake-focus gradient buttons. Every button gets the
 * same StbFakeFocusEngine and index list, which the buttons use to move focus among themselves by
 * index. The first button's icon and label depend on whether the movie is available, and the
 * second toggles the favourite.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.base_details_screen.CustomGradientButtonFakeFocusNew
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import kotlinx.collections.immutable.persistentListOf

/**
 * A movie's details buttons on its page (nextFocusDown): play, or "how to watch" while it is not available, then
 * the favourite toggle (not for guests).
 */
@Composable
fun StbMovieDetailsGridCardButtonsNew(movie: Movie, onDpadCenterClick: () -> Unit, focusEngine: StbFakeFocusEngine, nextFocusDown: Int, onFavouriteListener: () -> Unit) {
    // The list is remembered once, so each recomposition passes the same instance; index 1 stays
    // in it even in guest mode, when its button is not drawn.
    val buttonIndexes = remember { persistentListOf(0, 1) }
    // Availability comes from the movie's free flag and purchase info.
    val contentAvailable = isContentAvailable(movie.free, movie.purchaseInfo)
    Row(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
        // When the movie is not available, this button has no icon and a how-to-watch label, yet
        // its click still goes to onDpadCenterClick.
        CustomGradientButtonFakeFocusNew(
            Modifier, if (contentAvailable) R.drawable.stb_redesign_play_ic else null,
            stringResource(if (contentAvailable) R.string.vod_preview_play_btn else R.string.payment_how_to_watch),
            onDpadCenterClick, buttonIndexes[0], nextFocusDown, focusEngine, buttonIndexes,
        )
        // Guests get no favourite button.
        if (!AppConfigProvider.config.isGuestMode) {
            // Shows a check icon when the movie is a favourite and a plus otherwise, with no text
            // label.
            CustomGradientButtonFakeFocusNew(
                Modifier, if (movie.isFavorite) R.drawable.ic_stb_redesign_check else R.drawable.ic_stb_redesign_plus, "",
                onFavouriteListener, buttonIndexes[1], nextFocusDown, focusEngine, buttonIndexes,
            )
        }
    }
}
