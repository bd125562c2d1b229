/*
 * Lays out the inside of one catch-up date card. It is a full-size, centred box that holds a
 * StbGridSelectedProvider, wired to the card's focus requester and interaction source, with the
 * bold date label drawn on top of it.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.stb.grids.StbGridSelectedProvider
import com.tordanor.android.base_ui.compose.stb.StbTextBody1BoldTv

import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.thundernettvgo.android.R

@Composable
internal fun ColumnScope.StbCatchupsDateCardContent(
    resultSelectedDate: Long?,
    item: Long,
    isInitialFocusEnable: Boolean,
    screenStateListener: StbBaseListScreenStateListener,
    index: Int,
    requester: FocusRequester,
    sourceItem: MutableInteractionSource
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = getAppDimens().value16dp),
        contentAlignment = Alignment.Center
    ) {
        // Both dates are passed as Int: the selected date (null when none is selected) and this
        // card's date. The card's index, requester and interaction source go with them, and the
        // eighth argument is true only when initial focus is disabled.
        StbGridSelectedProvider(
            screenStateListener,
            index,
            requester,
            resultSelectedDate?.toInt(),
            item.toInt(),
            sourceItem,
            false,
            !isInitialFocusEnable,
            false,
        )

        // The date millis and the localized today string are both handed to DateFormatUtils, and
        // the label is limited to one centred line inside the card.
        StbTextBody1BoldTv(
            text = DateFormatUtils.formatMillisToDayOfWeekDayMonthSimple(item, stringResource(R.string.today)),
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
    }
}
