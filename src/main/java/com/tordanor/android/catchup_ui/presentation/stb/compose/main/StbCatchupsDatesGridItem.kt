/*
 * Builds the cards for the catch-up grids: one function for date cards and one for programme
 * cards. Each reads its entry from a PersistentList by index. Inside a key on that entry it
 * remembers an interaction source and a focus requester, so both last until the entry at that slot
 * changes. The card's click passes the entry to the caller's callback. The same requester and
 * interaction source, plus the screen state listener and index, go to the content composable.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale

import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

import kotlinx.collections.immutable.PersistentList

/**
 * Date card. The container colour is surface when resultSelectedDate equals this date, for example
 * both are 1_700_000_000_000. It is surfaceVariant4 otherwise, which includes a null selection.
 * When focused, the container turns primary whether the date is selected or not.
 */
@Composable
internal fun TvLazyGridItemScope.StbCatchupsDatesGridItem(
    items: PersistentList<Long>,
    resultSelectedDate: Long?,
    itemClick: (Long) -> Unit,
    isInitialFocusEnable: Boolean,
    screenStateListener: StbBaseListScreenStateListener,
    index: Int
) {
    // items[index] throws when index lies outside the list, so index must come from the grid's own
    // item range.
    val item = items[index]
    // When a different date reaches this slot, the key changes, and the remembered source,
    // requester and click lambda are created anew.
    key(item) {
        // One interaction source is shared by the Card and its content, so both see the same press
        // and focus interactions.
        val interactionSource = remember { MutableInteractionSource() }
        val requester = remember { FocusRequester() }
        // The click lambda is remembered without keys, so it keeps the item and itemClick seen
        // when this key first composed. Focus shows through colours and the cards' default focused
        // border (scale is off), so that it stands apart from the selected date's colour.
        Card(
            onClick = remember { { itemClick.invoke(item) } },
            modifier = Modifier
                .width(getAppDimens().value207dp)
                .height(getAppDimens().value68dp)
                .focusRequester(requester),
            shape = CardDefaults.shape(shape = RoundedCornerShape(getAppDimens().value4dp)),
            colors = CardDefaults.colors(
                containerColor = if (resultSelectedDate != null && resultSelectedDate == item) getStbAppColors().material.surface else getStbAppColors().surfaceVariant4,

                contentColor = getStbAppColors().onBackgroundVariant,
                focusedContainerColor = getStbAppColors().material.primary,
                focusedContentColor = getStbAppColors().material.onSurface,
                pressedContentColor = getStbAppColors().material.onSurface
            ),
            scale = CardScale.None,
            border = CardDefaults.border(Border.None, pressedBorder = Border.None),
            interactionSource = interactionSource,
            content = {
                StbCatchupsDateCardContent(
                    resultSelectedDate,
                    item,
                    isInitialFocusEnable,
                    screenStateListener,
                    index,
                    requester,
                    interactionSource
                )
            }
        )
    }
}

/**
 * Card for one programme. Selection is decided inside the content from selectedItemId, and keying
 * follows the programme's own equality. The selected programme's card also takes selectedItemRequester.
 */
@Composable
internal fun TvLazyGridItemScope.StbCatchupsProgramsGridItem(
    items: PersistentList<CatchupProgramme>,
    itemClick: (CatchupProgramme) -> Unit,
    isInitialFocusEnable: Boolean,
    screenStateListener: StbBaseListScreenStateListener,
    selectedItemId: Int?,
    index: Int,
    selectedItemRequester: FocusRequester,
) {
    // The same index precondition applies as for the date card.
    val item = items[index]
    key(item) {
        val interactionSource = remember { MutableInteractionSource() }
        val requester = remember { FocusRequester() }
        // Each card attaches its own requester. Only the card whose item.id equals selectedItemId
        // also chains selectedItemRequester, and a null selectedItemId matches no card. All three
        // borders are None and the container colour ignores selection, so focus shows only through
        // the primary container. The value returned by CatchupProgrammeCardContent is invoked with
        // the card's content scope.
        Card(
            onClick = remember { { itemClick.invoke(item) } },
            modifier = Modifier
                .fillMaxWidth()
                .height(getAppDimens().value140dp)
                .focusRequester(requester)
                .then(if (item.id == selectedItemId) Modifier.focusRequester(selectedItemRequester) else Modifier),

            shape = CardDefaults.shape(shape = RoundedCornerShape(getAppDimens().value4dp)),
            colors = CardDefaults.colors(
                containerColor = getStbAppColors().surfaceVariant4,
                focusedContainerColor = getStbAppColors().material.primary,

                ),
            scale = CardScale.None,
            border = CardDefaults.border(Border.None, Border.None, Border.None),
            interactionSource = interactionSource,
            content = {
                CatchupProgrammeCardContent(
                    item,
                    isInitialFocusEnable,
                    screenStateListener,
                    index,
                    requester,
                    selectedItemId,
                    interactionSource
                )(this)
            }
        )
    }
}
