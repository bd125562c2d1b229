/*
 * Draws one row of the programme list and picks its look from the item's runtime type: a
 * SmartCatchUpProgrammeItem becomes a clickable card, and a DataDivider becomes a white header
 * text. For a programme, whether it is on air now sets both the card background and what a click
 * does. Live cards call liveClick. Past cards that have a catch-up programme hand it to
 * onProgramClick. Both gaining focus and first composition report the row's index to
 * screenStateListener.updateSelected, so the listener always knows which row holds selection.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.`SnapshotStateList$addAll$1`
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.transition.StbTextMegaLargeBold
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper
import com.tordanor.android.base_ui.compose.stb.StbToaKeyHandler
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbBaseDetailsFocusHandler
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

import okio.ProgramCard

/**
 * Holds the colours, height, callbacks and focus owner that every row shares; invoke is called
 * once per row with that row's item, index, requester and interaction source.
 */
class CardItemContent(
    val selectedBg: Bg,
    val defaultBg: Bg,
    val height: Dp,
    val screenStateListener: StbBaseListScreenStateListener,
    val requestLastFocusedData: (() -> Unit),
    val liveClick: (() -> Unit),
    val onProgramClick: ((ProgramActionDto) -> Unit),
    val manager: FocusOwner
) {
    @Composable
    operator fun invoke(
        source: MutableInteractionSource,
        item: Any,
        requester: FocusRequester,
        isFocused: Boolean,
        index: Int,
        specialProvider: @Composable (() -> Unit)
    ) {

        when (item) {
            is SmartCatchUpProgrammeItem -> {
                // remember has no key here, so the flag is computed once, when the card first
                // enters composition.
                val isCatchup = remember { item.catchupProgramme != null }
                val now = System.currentTimeMillis()
                // A programme is live only when start < now < stop; a missing time counts as 0.
                // For example, start 1000, stop 2000 and now 1500 is live. With no epgProgramme, 0
                // > now is false, so the card is never live.
                val isLive =
                    ((item.epgProgramme?.startMillis
                        ?: 0) < now) && ((item.epgProgramme?.stopMillis ?: 0) > now)
                // Live programmes get selectedBg; every other card uses defaultBg, and its focused
                // and unfocused container colours come from that Bg.
                val bgColor = if (isLive) selectedBg else defaultBg
                Card(
                    onClick = {
                        if (isLive) {
                            liveClick.invoke()
                        } else {
                            // A card that is neither live nor catch-up, such as a future
                            // programme, ignores the click.
                            if (isCatchup) {
                                item.catchupProgramme?.let {
                                    // The catch-up programme is passed together with a details
                                    // focus handler built from this card's focus requester.
                                    onProgramClick.invoke(
                                        ProgramActionDto(
                                            it,
                                            StbBaseDetailsFocusHandler(requester, 1)
                                        )
                                    )
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .focusRequester(requester)
                        .height(height)
                        .onFocusEvent(remember(screenStateListener, index, requester) {
                            {
                                // This also fires when a child holds focus (hasFocus). The row is
                                // then reported as selected by an automatic update rather than a
                                // manual one.
                                if (it.hasFocus || it.isFocused)
                                    screenStateListener.updateSelected(
                                        index,
                                        FocusHelper(requester, false),
                                        null,
                                        isManualUpdate = false
                                    )
                            }
                        })
                        .onKeyEvent(
                            remember(requestLastFocusedData) {
                                // The handler is remembered on the callback, so the same instance
                                // is kept across recompositions until requestLastFocusedData
                                // changes.
                                StbToaKeyHandler(requestLastFocusedData, 12)
                            }
                        ),
                    shape = CardDefaults.shape(RoundedCornerShape(getAppDimens().value12dp)),
                    colors = CardDefaults.colors(
                        containerColor = bgColor.defaultBg.color,
                        focusedContainerColor = bgColor.focusedBg.color
                    ),
                    scale = CardScale.None,
                    interactionSource = source,
                    border = CardDefaults.border(focusedBorder = Border.None)
                ) {

                    // Runs once when the card enters composition. If the listener is waiting for
                    // an index and this row is the one selected, the row registers its own
                    // FocusHelper, so a selection made before the row existed gets a requester.
                    DisposableEffect(Unit) {
                        if (screenStateListener.listScreenState.value.isNeedWaitIndex
                            && screenStateListener.listScreenState.value.currentSelectedGridIndex == index
                        ) {
                            screenStateListener.updateSelected(
                                index,
                                FocusHelper(requester, false),
                                null,
                                isManualUpdate = false
                            )
                        }
                        // Nothing was acquired, so there is nothing to release.
                        onDispose {}
                    }

                    // specialProvider is drawn inside the card, before the programme content.
                    specialProvider.invoke()

                    // isFuture reads the clock again and tests start > now, so a programme with no
                    // start time (0) is never future. The start time is shown only for live cards,
                    // and a progress bar is always requested.
                    ProgramCard(
                        start = item.epgProgramme?.startMillis,
                        stop = item.epgProgramme?.stopMillis,
                        text = item.epgProgramme?.title,
                        modifier = Modifier,
                        isCatchup = isCatchup,
                        showStartTime = isLive,
                        showProgressBar = true,
                        interactionSource = source,
                        isTrueShowStartTime = false,
                        isFuture = (item.epgProgramme?.startMillis ?: 0) > System.currentTimeMillis()
                    )
                }
            }
            is DataDivider -> {
                // The divider's text is the header, padded from the top and stretched to full
                // width.
                Box(contentAlignment = Alignment.TopStart) {
                    // Key events on the header go to a handler built from this row's index, 4 and
                    // the focus owner.
                    StbTextMegaLargeBold(
                        text = item.data,
                        color = Color.White,
                        modifier = Modifier
                            .padding(top = getAppDimens().value32dp)
                            .fillMaxWidth(fraction = 1f)
                            .onKeyEvent(`SnapshotStateList$addAll$1`(index, 4, manager))
                    )
                }
            }
        }

    }
}
