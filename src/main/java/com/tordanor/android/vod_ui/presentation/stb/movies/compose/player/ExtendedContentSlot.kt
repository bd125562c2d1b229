/*
 * Returns the composable slot the player draws for its extended states. The slot fills the screen
 * with a dimmed box and forwards focus changes to LocalFocusHelper. It then branches on the
 * PlayerExtendedState. Ended sends a single action out through onActionFunc, either going back for
 * continue-watching content or opening the movie details. InfoExtended shows the selected movie's
 * extended info. The movie and categories are read from uiState on each composition, so the slot
 * follows the latest selection.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForMovie
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerExtendedState.Ended
import com.tordanor.media_ui.compose.PlayerExtendedState.InfoExtended
import com.tordanor.media_ui.compose.stb.LocalFocusHelper
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.vod_ui.presentation.stb.common.StbOnDemandPlayerInfoExtended

@Composable
fun ExtendedContentSlot(
    onActionFunc: (MovieAction) -> Unit,
    uiState: State<MoviePlayerUiState.Content>,
) = @Composable { state: PlayerExtendedState, _: StbPlayerStateHandler ->
    val focusHelper = LocalFocusHelper.current
    val rootBoxColor = getStbAppColors().material.background
    // Remembered without a key, so the draw modifier is built once and keeps the rootBoxColor read
    // in the first composition.
    val backgroundModifier = remember {
        Modifier.drawWithCache {
            onDrawBehind {
                // Drawn behind the box content at 0.72 alpha with Modulate, which multiplies the
                // background color into whatever lies under the box and so darkens it rather than
                // covering it.
                drawRect(
                    rootBoxColor,
                    alpha = .72f,
                    blendMode = BlendMode.Modulate,
                )
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onFocusChanged { focusHelper.onFocusChanged(it) }
            .then(backgroundModifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Read inside the box so each change to uiState recomposes this branch.
        val selectedItem = uiState.value.selectedItem
        // The Ended state sends an action once when it is entered, InfoExtended shows details when
        // a movie is selected, and other states draw only the dimmed background.
        when (state) {
            is Ended -> selectedItem?.let {
                // Continue-watching content goes back instead of opening the details screen
                val isErrorButtonOnScreen = uiState.value.state.dataType == SourceDataType.VodContinueWatchingType
                if (isErrorButtonOnScreen) {
                    // Keyed on the state and the movie, so the back action is sent once on
                    // entering Ended for that movie and is not resent on recomposition.
                    LaunchedEffect(state, it) {
                        onActionFunc(MovieAction.OnBackAction(null, null, false))
                    }
                } else {
                    // LocalContext and the uiState fields are read here, during composition,
                    // because the LaunchedEffect coroutine below cannot read composition locals.
                    val context = LocalContext.current
                    val selectedMainCategory = uiState.value.selectedMainCategory
                    val selectedSubCategory = uiState.value.selectedSubCategory
                    val clickType = uiState.value.state.dataType
                    val isFromEnded = true
                    // Like the branch above, this sends the details action once for each entry
                    // into Ended with a given movie.
                    LaunchedEffect(state, it) {
                        onActionFunc(
                            formMovieDetailsAction(
                                context,
                                null,
                                clickType,
                                it,
                                selectedMainCategory,
                                selectedSubCategory,
                                isFromEnded,
                            ),
                        )
                    }
                }
            }

            is InfoExtended -> {
                // With no selected movie the InfoExtended state shows only the dimmed background.
                if (selectedItem != null) {
                    StbOnDemandPlayerInfoExtended(
                        selectedItem,
                        formLabelStringForMovie(selectedItem, LocalContext.current),
                    )
                }
            }

            else -> {}
        }
    }
}
