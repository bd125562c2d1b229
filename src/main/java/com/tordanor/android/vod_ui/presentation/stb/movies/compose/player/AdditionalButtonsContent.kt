/*
 * Builds the composable slot the player calls to draw extra buttons, reading the movie from the
 * shared uiState on each call. Each call first reports the button count through
 * updateButtonsCount. Then, outside guest mode and with a movie selected, it draws a single
 * favorite button whose click passes that movie to favEndedClick. extendedStateFunc and
 * keyEventsMod go straight to StbPlayerButton, and isEnded sets both the button size and one of
 * its flags.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction1
import com.tordanor.media_ui.compose.stb.settings.StbPlayerButton
import com.tordanor.android.base_ui.compose.mobile.components.appDimens

@Composable
fun AdditionalButtonsContent(
    uiState: MutableState<MoviePlayerUiState.Content>,
    favEndedClick: (BaseNameEntity) -> Unit,
): @Composable (Boolean, KFunction1<PlayerExtendedState, Unit>, Modifier, (Int) -> Unit, Boolean, Boolean) -> Unit = @Composable { isEnded: Boolean, extendedStateFunc: KFunction1<PlayerExtendedState, Unit>, keyEventsMod: Modifier, updateButtonsCount: (Int) -> Unit, isRewindingRequested: Boolean, isPlayerPaused: Boolean ->
    val uiStateLocal = uiState.value
    // The favorite button is not shown in guest mode
    val isFavButtonVisible = if (AppConfigProvider.config.isGuestMode) false else true
    // Reports one button when the favorite button is visible and a movie is selected, otherwise
    // zero.
    updateButtonsCount.invoke(if (isFavButtonVisible && uiStateLocal.selectedItem != null) 1 else 0)
    uiStateLocal.selectedItem?.let { movie ->
        if (!AppConfigProvider.config.isGuestMode) {
            // Remembered without a key, so the button keeps the same focus requester across
            // recompositions.
            val focusRequester = remember { FocusRequester() }
            // Keyed on the movie, so the click lambda stays the same while that movie is shown and
            // is rebuilt when the selection changes; a click therefore never sends an earlier
            // movie.
            val onFavClick = remember(movie) { { favEndedClick.invoke(movie) } }
            // The icons follow isFavorite: check for a favorite and plus otherwise, with the
            // reverse pair passed last. The size is 40dp after playback ends and 80dp while
            // playing.
            StbPlayerButton(
                keyEventsMod,
                onFavClick,
                if (movie.isFavorite) R.drawable.ic_stb_redesign_check else R.drawable.ic_stb_redesign_plus,
                false,
                if (isEnded) appDimens.value40dp else appDimens.value80dp,
                isEnded,
                null,
                extendedStateFunc,
                focusRequester,
                if (movie.isFavorite) R.drawable.ic_stb_redesign_plus else R.drawable.ic_stb_redesign_check,
            )
        }
    }
}
