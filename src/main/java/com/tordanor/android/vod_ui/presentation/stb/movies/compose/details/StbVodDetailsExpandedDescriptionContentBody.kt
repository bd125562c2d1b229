/*
 * Lays out the expanded description screen: a full-size background Box holds a fading middle
 * section and the bottom rows. Focus and click events from the middle section are turned into
 * index updates, MID_INDEX or LOW_INDEX, through the two caller callbacks. The rows read the
 * current expandedState on each recomposition. The same textFocusRequester is handed to the middle
 * text and, as the parent requester, to the rows, which links focus between the two parts.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape

import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState

import kotlin.reflect.KFunction1

@Composable
fun AnimatedVisibilityScope.StbVodDetailsExpandedDescriptionContentBody(
    moreLikeThisData: ListDto,
    onContentStateUpdate: (Int) -> Unit,
    textFocusRequester: FocusRequester,
    onActionFunc: KFunction1<BaseAction, Unit>,
    contentUiState: StbDetailsContentUiState,
    trailerPresent: Boolean?,
    videoBoxRequester: FocusRequester,
    onChangeContentState: (Int) -> Unit,
    name: String,
    bgImage: String,
    onTrailerAction: () -> Unit,
    labelsRow: String,
    stars: String,
    description: String,
    directors: String,
    expandedState: MutableState<StbVodDetailsExpandedState>,
    isMidPartVisible: Boolean,
    isPopupVisible: Boolean,
) {
    // The Box takes the whole available area and paints it with the STB theme background, so the
    // content drawn inside it sits on an opaque rectangle.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .background(color = getStbAppColors().material.background, RectangleShape),
    ) {
        // The middle part fades in with the default spec but fades out over 100 ms, so hiding it
        // is quicker than showing it.
        AnimatedVisibility(
            visible = isMidPartVisible,
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(100)),
        ) {
            // onFocusState reports MID_INDEX only when focus is gained; a loss of focus (false) is
            // ignored. A click asks to move the content state to LOW_INDEX.
            StbVodDetailsExpandedDescriptionContentMid(
                trailerPresent = trailerPresent,
                videoBoxRequester = videoBoxRequester,
                onFocusState = {
                    if (it) onChangeContentState(MID_INDEX)
                },
                name = name,
                bgImage = bgImage,
                onTrailerAction = onTrailerAction,
                onClick = { onContentStateUpdate(LOW_INDEX) },
                labelsRow = labelsRow,
                stars = stars,
                description = description,
                directors = directors,
                focusRequester = textFocusRequester,
            )
        }

        // The rows are declared after the middle part, so inside the Box they draw above it,
        // aligned to the bottom centre. They are shown only while no popup is visible.
        StbVodDetailsExpandedDescriptionRows(
            modifier = Modifier.align(Alignment.BottomCenter),
            parentFocusRequester = textFocusRequester,
            isRowsVisible = !isPopupVisible,
            state = expandedState.value,
            moreLikeThisData = moreLikeThisData,
            onContentStateUpdate = onContentStateUpdate,
            onActionFunc = onActionFunc,
            contentUiState = contentUiState,
        )
    }
}
