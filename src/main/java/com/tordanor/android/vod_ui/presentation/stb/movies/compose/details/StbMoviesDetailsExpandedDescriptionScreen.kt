/*
 * Builds the expanded description area of a set-top-box movie details screen: title and labels, an
 * optional trailer card, a framed description block, a "more like this" row and a full-screen
 * description overlay. StbVodDetailsExpandedDescriptionContent keeps a local
 * StbVodDetailsExpandedState and hands a guarded setter, moveNextAction, to every child. D-pad
 * Down, the click on the text block, Up from the rows and Back each call that setter. The current
 * state decides which parts are enabled, where focus goes and how the rows slide and scale. Moves
 * toward the top of the page go out through onChangeContentState instead, and the whole block
 * slides away while contentUiState is Top.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.dpadFocusable
import com.tordanor.android.base_ui.compose.stb.StbOnDemandFullDescription
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.mobile.components.appDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction1

/**
 * Shows the trailer still through ImageCoilComponent, cropped to fill the bounds set by the
 * caller's modifier; a null url is wrapped in LogoUrlDto as it is.
 */
@Composable
fun StbVodBgImageTrailer(url: String?, modifier: Modifier) {
    ImageCoilComponent(modifier, LogoUrlDto(url), ContentScale.Crop)
}

/**
 * Lays out the description row (video box beside the text block), then the rows, then the
 * full-description overlay as a separate sibling. The three expanded states decide what is
 * enabled: in Rows only the rows show; in Common the description row shows with the truncated text
 * and the rows sit scaled down below the screen; in any other state the untruncated text is used,
 * the rows fade out and the overlay fades in. Only these local states pass through moveNextAction,
 * while content-level moves pass through onChangeContentState.
 */
@Composable
fun StbVodDetailsExpandedDescriptionContent(
    videoBoxRequester: FocusRequester,
    textFocusRequester: FocusRequester,
    name: String,
    description: String,
    directors: String,
    stars: String,
    showTrailer: Boolean?,
    onChangeContentState: (StbDetailsContentUiState) -> Unit,
    onTrailerAction: () -> Unit,
    trailerUrl: String?,
    state: StbVodDetailsExpandedState,
    modifier: Modifier,
    contentUiState: StbDetailsContentUiState,
    moreLikeThisData: ListDto,
    onActionFunc: KFunction1<BaseNameEntity, Unit>,
    contentId: Int?,
    descriptionParentFocusRequester: FocusRequester,
    labelsRow: String,
) {
    // Remembered without keys, so the state parameter only seeds the first composition and later
    // values of it are not applied here. The structural policy means that writing an equal state
    // does not count as a change.
    val vodState = remember {
        mutableStateOf(state, com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.structuralPolicy())
    }
    // The rows state is only accepted while there is something to show in the rows
    val moveNextAction: (StbVodDetailsExpandedState) -> Unit = remember(moreLikeThisData) {
        { newState ->
            if (newState != StbVodDetailsExpandedState.Rows || moreLikeThisData.data.isNotEmpty()) {
                // The lambda is remembered per moreLikeThisData, so the emptiness check always
                // sees the current list. For example, with an empty list, Down from the text block
                // asks for Rows, nothing is written and focus stays where it is.
                vodState.value = newState
            }
        }
    }
    // Runs on the first composition and again whenever contentId changes, so opening another title
    // returns to Common even if the previous one was left in Rows or full description. On the
    // first run it also overrides the initial state.
    LaunchedEffect(contentId) {
        vodState.value = StbVodDetailsExpandedState.Common
    }

    val moreLikeThisFocusRequester = remember { FocusRequester() }
    val enableDescription: Boolean
    val enableFullDescription: Boolean

    // Both flags are vals that each branch must assign. Example: FullDescription lands in the else
    // branch, giving true/true, so the text gets isExpand = false, the rows get visible = false
    // and the overlay below becomes visible.
    when (vodState.value) {
        StbVodDetailsExpandedState.Rows -> {
            try {
                // Runs during composition each time the state is Rows, not only once when the
                // state changes.
                moreLikeThisFocusRequester.requestFocus()
            } catch (e: Exception) {
                // ignored while the requester is not attached
            }
            enableDescription = false
            enableFullDescription = false
        }

        StbVodDetailsExpandedState.Common -> {
            enableDescription = true
            enableFullDescription = false
        }

        else -> {
            enableDescription = true
            enableFullDescription = true
        }
    }

    // The 0.92 height fraction matches the 0.92 × screen height that
    // StbVodDetailsExpandedDescriptionRows uses for its offset. The parent requester comes before
    // the caller's modifier, so focus requests land on this outer node.
    val contentModifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.92f)
        .focusRequester(descriptionParentFocusRequester)
        .then(modifier)
    // Slides up from one full height below over 250 ms whenever contentUiState leaves Top, and
    // slides back down when it returns to Top.
    AnimatedVisibility(
        visible = contentUiState != StbDetailsContentUiState.Top,
        modifier = contentModifier,
        enter = slideInVertically(animationSpec = tween(250)) { fullHeight -> fullHeight },
        exit = slideOutVertically(animationSpec = tween(250)) { fullHeight -> fullHeight },
    ) {
        // The rows are composed below the description row in every state, so in Rows, where the
        // description row is dropped, they fill the column alone.
        Column(modifier = Modifier.fillMaxSize()) {
            if (enableDescription) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    StbVodDetailsExpandedDescriptionVideoBox(
                        name = name,
                        requester = videoBoxRequester,
                        onChangeContentState = onChangeContentState,
                        trailerUrl = trailerUrl,
                        onTrailerAction = onTrailerAction,
                        showTrailer = showTrailer == true,
                        onContentStateUpdate = moveNextAction,
                        modifier = Modifier,
                        labelsRow = labelsRow,
                    )
                    StbVodDetailsExpandedDescriptionText(
                        stars = stars,
                        directors = directors,
                        description = description,
                        focusRequester = textFocusRequester,
                        onChangeContentState = onChangeContentState,
                        isExpand = !enableFullDescription,
                        onContentStateUpdate = moveNextAction,
                        modifier = Modifier,
                    )
                }
            }
            // Gets the raw state so that its own Back handler, slide offset and scale can follow
            // it; visibility comes separately from the full-description flag.
            StbVodDetailsExpandedDescriptionRows(
                modifier = Modifier,
                visible = !enableFullDescription,
                state = vodState.value,
                moreLikeThisData = moreLikeThisData,
                onExpandedStateUpdate = moveNextAction,
                textFocusRequester = textFocusRequester,
                onActionFunc = onActionFunc,
                contentUiState = contentUiState,
            )
        }
    }

    // Sits outside the sliding block, so it fades in and out with the full-description flag
    // regardless of contentUiState.
    AnimatedVisibility(
        visible = enableFullDescription,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        StbVodDetailsExpandedDescriptionTextFull(
            stars = stars,
            directors = directors,
            description = description,
            onContentStateUpdate = moveNextAction,
            textFocusRequester = textFocusRequester,
            name = name,
            labels = labelsRow,
        )
    }
}

/**
 * Structural equality compares states with equals, so assigning the state already held does not
 * recompose readers of vodState.
 */
private fun structuralPolicy() = androidx.compose.runtime.structuralEqualityPolicy<StbVodDetailsExpandedState>()

/**
 * Renders the "more like this" row and animates it by state. In Rows the offset factor goes to 0
 * and the scale to 1.0, so the row moves up into place at full size. In any other state it moves
 * three times the content height down at 0.4 scale. When the slide ends, focus goes to the row or
 * back to the description text. Up on the row and Back both return to Common.
 */
@Composable
fun StbVodDetailsExpandedDescriptionRows(
    modifier: Modifier,
    visible: Boolean,
    state: StbVodDetailsExpandedState,
    moreLikeThisData: ListDto,
    onExpandedStateUpdate: (StbVodDetailsExpandedState) -> Unit,
    textFocusRequester: FocusRequester,
    onActionFunc: KFunction1<BaseNameEntity, Unit>,
    contentUiState: StbDetailsContentUiState,
) {
    // This is enabled in every expanded state except Common, so Back returns to Common and, once
    // there, passes on to the outer handlers. While the full text is shown, the handler in
    // `StbVodDetailsExpandedDescriptionTextFull` is registered later and so receives Back first.
    BackHandler(enabled = state != StbVodDetailsExpandedState.Common) {
        onExpandedStateUpdate(StbVodDetailsExpandedState.Common)
    }

    // Remembered once without keys, so it keeps calling the onActionFunc it captured in the first
    // composition.
    val itemClick: (BaseNameEntity) -> Unit = remember {
        { item -> onActionFunc(item) }
    }

    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // A plain float in dp units that is multiplied by the animated factor below. Example:
    // screenHeightDp 540 gives 496.8, so a factor of 3.0 offsets the row by about 1490 dp, well
    // below the visible area.
    val height = 0.92f * screenHeightDp
    // This value is applied below as the graphicsLayer scale, not as an alpha: 1.0 in Rows and 0.4
    // otherwise. Only the first state is read here; the LaunchedEffect keeps it current after
    // that.
    val iconAlphaState = remember {
        mutableFloatStateOf(if (state == StbVodDetailsExpandedState.Rows) 1.0f else 0.4f)
    }
    val iconCornerAlpha by animateFloatAsState(
        targetValue = iconAlphaState.floatValue,
        label = "",
    )

    val moreLikeThisVerticalAnimationState = remember {
        // A multiplier of height: 0 puts the row in place and 3 pushes it off screen. Like the
        // value above, it is only initialised here.
        mutableFloatStateOf(if (state == StbVodDetailsExpandedState.Rows) 0.0f else 3.0f)
    }
    // Both targets are updated together, so the scale and the slide animate at the same time;
    // animateFloatAsState then drives the motion toward them.
    LaunchedEffect(state) {
        if (state == StbVodDetailsExpandedState.Rows) {
            moreLikeThisVerticalAnimationState.floatValue = 0.0f
            iconAlphaState.floatValue = 1.0f
        } else {
            iconAlphaState.floatValue = 0.4f
            moreLikeThisVerticalAnimationState.floatValue = 3.0f
        }
    }
    val moreLikeThisFocusRequester = remember { FocusRequester() }
    // The finishedListener receives the settled value. A value of 0 means the row has arrived, so
    // focus moves onto it. Any other value means it has left, so focus goes back to the text
    // block. No focus moves while contentUiState is Top.
    val moreLikeThisOffset by animateFloatAsState(
        targetValue = moreLikeThisVerticalAnimationState.floatValue,
        label = "",
        finishedListener = { offset ->
            if (contentUiState != StbDetailsContentUiState.Top) {
                try {
                    if (offset == 0.0f) {
                        moreLikeThisFocusRequester.requestFocus()
                    } else {
                        textFocusRequester.requestFocus()
                    }
                } catch (e: Exception) {
                    // ignored while the requester is not attached
                }
            }
        },
    )

    // card size follows the screen height only
    val cardSize = remember {
        // Remembered without keys, so the size is computed once from the first screen height.
        getStbCardSizeByType(SourceDataType.MoviesLastAddedType, screenHeightDp)
    }
    // Each item becomes a StbVodVerticalSimpleCard at cardSize, and its focus changes are
    // forwarded to the given callback.
    val playlistContent: @Composable (BaseNameEntity, (BaseNameEntity) -> Unit, (Boolean) -> Unit, Modifier) -> Unit =
        remember {
            { item, onClick, onFocusChange, cardModifier ->
                StbVodVerticalSimpleCard(item, cardModifier.onFocusChanged { onFocusChange(it.isFocused) }, cardSize)
            }
        }

    // focusRequester followed by focusGroup lets a request on this node move focus into the cards.
    // The offset and scale read the animated values, so they move with them.
    val modifierFocus: Modifier = Modifier
        .focusRequester(moreLikeThisFocusRequester)
        .focusGroup()
        .offset(y = (moreLikeThisOffset * height).dp)
        .fillMaxWidth()
        .graphicsLayer {
            scaleX = iconCornerAlpha
            scaleY = iconCornerAlpha
        }
        .onKeyEvent { event ->
            if (event.key == Key.DirectionUp) {
                if (event.type == KeyEventType.KeyDown) {
                    // Only the press acts, and Up always returns to Common no matter which card is
                    // focused.
                    onExpandedStateUpdate(StbVodDetailsExpandedState.Common)
                }
                // The release of Up is consumed as well, so it does not reach handlers further up.
                true
            } else {
                false
            }
        }
        .then(modifier)

    // A no-op, so the focus changes of individual cards have no effect here.
    val onFocusChange: (Boolean) -> Unit = remember { { _ -> } }

    // Nothing is composed for an empty list, which matches the guard in moveNextAction that
    // refuses Rows in that case.
    if (moreLikeThisData.data.isNotEmpty()) {
        // The first element must be a BaseNameEntity, or the cast throws; its id keys the row
        // below.
        val firstItemId = (moreLikeThisData.data.first() as BaseNameEntity).id
        AnimatedVisibility(
            visible = visible,
            modifier = modifierFocus,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // the row starts over whenever another list arrives
            key(firstItemId) {
                // The row's item lambda forwards only the item to playlistContent. Mapping uses
                // toMovieMapper from StbVodDetailsExpandedDescriptionContentLambdas.
                StbVodDetailsMoreLikeThisRow(moreLikeThisData, itemClick, { _, item, _, _ -> playlistContent(item, itemClick, onFocusChange, Modifier) },
                    firstItemId, cardSize, StbVodDetailsExpandedDescriptionContentLambdas.toMovieMapper)
            }
        }
    }
}

/**
 * The focusable description block beside the video box. A click asks for FullDescription, Up on a
 * press moves the whole content to Top, and Down asks for Rows, which moveNextAction drops when
 * the list is empty. The background turns translucent white while the block is focused and uses
 * the theme background otherwise.
 */
@Composable
fun StbVodDetailsExpandedDescriptionText(
    stars: String,
    directors: String,
    description: String,
    focusRequester: FocusRequester,
    onChangeContentState: (StbDetailsContentUiState) -> Unit,
    isExpand: Boolean,
    onContentStateUpdate: (StbVodDetailsExpandedState) -> Unit,
    modifier: Modifier,
) {
    // Created once rather than on every recomposition.
    val focusBackgroundColor = remember {
        Color.White.copy(alpha = 0.1f)
    }

    val isTextFocused = remember { mutableStateOf(false) }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth(0.4083f)
            .then(modifier)
            .dpadFocusable(
                onClick = { onContentStateUpdate(StbVodDetailsExpandedState.FullDescription) },
                onFocusChanged = { focused: Boolean -> isTextFocused.value = focused },
                focusRequester = focusRequester,
            )
            .background(
                if (isTextFocused.value) focusBackgroundColor else getStbAppColors().material.background,
                RoundedCornerShape(appDimens.value12dp),
            )
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) {
                    // Releases are passed on unhandled; only presses are matched below.
                    false
                } else {
                    when (event.key) {
                        Key.DirectionUp -> {
                            // Goes out through the content-level callback rather than the local
                            // expanded state, so the parent decides what Top means.
                            onChangeContentState(StbDetailsContentUiState.Top)
                            true
                        }

                        Key.DirectionDown -> {
                            onContentStateUpdate(StbVodDetailsExpandedState.Rows)
                            true
                        }

                        else -> false
                    }
                }
            },
    ) {
        StbVodDetailsExpandedDescriptionTextContent(
            stars = stars,
            directors = directors,
            description = description,
            isExpand = isExpand,
            modifier = Modifier.padding(appDimens.value52dp),
        )
    }
}

/**
 * Lists directors, stars and description, each under its own header. With isExpand true the text
 * is truncated with an ellipsis: the description is limited to descriptionMaxLines, which is 6 by
 * default and 3 from the full-width variant, and the other two to 2 lines each, and a "more" icon
 * appears. With false every limit becomes 1000 lines with visible overflow.
 */
@Composable
fun StbVodDetailsExpandedDescriptionTextContent(
    stars: String,
    directors: String,
    description: String,
    isExpand: Boolean,
    modifier: Modifier = Modifier,
    descriptionMaxLines: Int = 6,
) {
    val overflow = if (isExpand) TextOverflow.Ellipsis else TextOverflow.Visible
    val descriptionLines = if (isExpand) descriptionMaxLines else 1000
    val labelMaxLine = if (isExpand) 2 else 1000
    Column(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "more" icon is aligned top-end and appears only in the truncated layout.
        if (isExpand) {
            Box(
                modifier = Modifier.fillMaxWidth(1.0f),
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    imageVector = Icons.Filled.MoreHoriz,
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(appDimens.value30dp)
                        .align(Alignment.TopEnd),
                    tint = getStbAppColors().material.onSurfaceVariant,
                )
            }
        }
        // Each section is left out entirely when its text is empty, header and spacers included.
        if (directors.isNotEmpty()) {
            StbTextTitle3Bold(
                stringResource(R.string.vod_directors_header) + ":",
                color = getStbAppColors().material.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(appDimens.value8dp))
            StbTextTitle2Regular(
                text = directors,
                maxLines = labelMaxLine,
                overflow = overflow,
            )
            Spacer(modifier = Modifier.height(appDimens.value32dp))
        }

        if (stars.isNotEmpty()) {
            StbTextTitle3Bold(
                stringResource(R.string.vod_stars_header) + ":",
                color = getStbAppColors().material.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(appDimens.value8dp))

            StbTextTitle2Regular(
                text = stars,
                maxLines = labelMaxLine,
                overflow = overflow,
            )
            Spacer(modifier = Modifier.height(appDimens.value32dp))
        }

        // The description section has no trailing spacer, because it is always the last one.
        if (description.isNotEmpty()) {
            StbTextTitle3Bold(
                stringResource(R.string.vod_description_header) + ":",
                color = getStbAppColors().material.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(appDimens.value8dp))

            StbTextTitle2Regular(
                text = description,
                maxLines = descriptionLines,
                overflow = overflow,
            )
        }
    }
}

/**
 * The overlay shows the full text through StbOnDemandFullDescription. Back arrives either through
 * the activity dispatcher or as a key event on the overlay, and both paths close it: the state
 * returns to Common and focus is requested on the text block.
 */
@Composable
fun StbVodDetailsExpandedDescriptionTextFull(
    stars: String,
    directors: String,
    description: String,
    onContentStateUpdate: (StbVodDetailsExpandedState) -> Unit,
    textFocusRequester: FocusRequester,
    name: String,
    labels: String,
) {
    // The state is reset before the focus request, so the text block is enabled again when the
    // request runs.
    val closeFullDescription = {
        onContentStateUpdate(StbVodDetailsExpandedState.Common)
        textFocusRequester.requestFocus()
    }

    // Registered after the rows' handler while the overlay is shown, so it receives Back first.
    BackHandler {
        closeFullDescription()
    }

    // Catches Back when it arrives as a key event. The release is consumed too, but only the press
    // closes the overlay.
    val contentModifier = Modifier
        .onKeyEvent { event ->
            if (event.key == Key.Back) {
                if (event.type == KeyEventType.KeyDown) {
                    closeFullDescription()
                }
                true
            } else {
                false
            }
        }

    StbOnDemandFullDescription(
        contentModifier,
        name,
        labels,
        description,
        directors,
        stars,
    )
}

/**
 * A single-column form of the description: title and labels stacked above a full-width text block.
 * It uses the same click, Up and Down handling as StbVodDetailsExpandedDescriptionText, with 24 dp
 * padding and 3 description lines when truncated.
 */
@Composable
fun StbVodDetailsExpandedDescriptionTextFullWidth(
    stars: String,
    directors: String,
    description: String,
    focusRequester: FocusRequester,
    onChangeContentState: (StbDetailsContentUiState) -> Unit,
    isExpand: Boolean,
    onContentStateUpdate: (StbVodDetailsExpandedState) -> Unit,
    modifier: Modifier,
    name: String,
    labelsRow: String,
) {
    val focusBackgroundColor = remember {
        Color.White.copy(alpha = 0.1f)
    }

    // Read by the background below, so a change of focus recolours the block.
    val isTextFocused = remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(1.0f),
    ) {
        StbTextTitle0_1Bold(
            text = name,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )

        Spacer(modifier = Modifier.height(appDimens.value16dp))

        StbTextBody1Bold(
            labelsRow,
            color = getStbAppColors().material.onSurfaceVariant,
        )

        Spacer(modifier = Modifier.height(appDimens.value40dp))

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .then(modifier)
                .dpadFocusable(
                    onClick = { onContentStateUpdate(StbVodDetailsExpandedState.FullDescription) },
                    onFocusChanged = { focused: Boolean -> isTextFocused.value = focused },
                    focusRequester = focusRequester,
                )
                .background(
                    if (isTextFocused.value) focusBackgroundColor else getStbAppColors().material.background,
                    RoundedCornerShape(appDimens.value12dp),
                )
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) {
                        // Only presses are handled; releases go on to other handlers.
                        false
                    } else {
                        when (event.key) {
                            Key.DirectionUp -> {
                                onChangeContentState(StbDetailsContentUiState.Top)
                                true
                            }

                            Key.DirectionDown -> {
                                onContentStateUpdate(StbVodDetailsExpandedState.Rows)
                                true
                            }

                            else -> false
                        }
                    }
                },
        ) {
            StbVodDetailsExpandedDescriptionTextContent(
                stars = stars,
                directors = directors,
                description = description,
                isExpand = isExpand,
                modifier = Modifier.padding(appDimens.value24dp),
                descriptionMaxLines = 3,
            )
        }
    }
}

/*
 * Title and labels, followed by the trailer preview card when it is shown.
 */
@Composable
fun StbVodDetailsExpandedDescriptionVideoBox(
    name: String,
    requester: FocusRequester?,
    onChangeContentState: (StbDetailsContentUiState) -> Unit,
    trailerUrl: String?,
    onTrailerAction: () -> Unit,
    showTrailer: Boolean,
    onContentStateUpdate: (StbVodDetailsExpandedState) -> Unit,
    modifier: Modifier,
    labelsRow: String,
) {
    // Takes 0.345 of the width the row offers; the text block sizes itself from what remains after
    // that.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.345f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StbTextTitle0_1Bold(
            text = name,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(appDimens.value16dp))

        StbTextBody1Bold(
            labelsRow,
            color = getStbAppColors().material.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.height(appDimens.value40dp))

        // The requester is attached only to the trailer card, so when showTrailer is false nothing
        // in this box holds it.
        val mediaModifier = if (requester != null) {
            Modifier
                .focusRequester(requester)
        } else {
            Modifier
        }

        // Swaps the {{size}} placeholder for a fixed 1280x720; a null url stays null.
        val s = trailerUrl?.replace("{{size}}", "1280x720")

        // The card is only shown when showTrailer is true. Example: with screenHeightDp 540 it is
        // about 183.5 dp tall (540 × 0.33981), and it fills the column width.
        if (showTrailer) {
            // A click starts the trailer through onTrailerAction. Up and Down match the text
            // block: Up moves the content to Top and Down asks for Rows, on presses only.
            Card(
                onClick = onTrailerAction,
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height((LocalConfiguration.current.screenHeightDp * 0.33981).dp)
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else {
                            when (event.key) {
                                Key.DirectionUp -> {
                                    onChangeContentState(StbDetailsContentUiState.Top)
                                    true
                                }

                                Key.DirectionDown -> {
                                    onContentStateUpdate(StbVodDetailsExpandedState.Rows)
                                    true
                                }

                                else -> false
                            }
                        }
                    }
                    .then(mediaModifier),
                shape = CardDefaults.shape(shape = RectangleShape),
                colors = CardDefaults.colors(containerColor = getStbAppColors().material.background),
                border = CardDefaults.border(border = Border.None, focusedBorder = Border.None),
                glow = CardDefaults.glow(focusedGlow = Glow.None),
            ) {
                // Fills the card with the resized still; the card itself draws no border or glow,
                // even when focused.
                StbVodBgImageTrailer(s, Modifier.fillMaxSize())
            }
        }
    }
}
