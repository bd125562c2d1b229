package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import kotlin.reflect.KFunction0

import kotlinx.coroutines.flow.StateFlow

// Redraws the top corner cell with the arguments it was first drawn with.
internal class MobileCellLambda(
    private val modifier: Modifier,
    private val date: Long,
    private val getDate: () -> StateFlow<Boolean>,
    private val bottomPadding: Dp
) {

    /**
     * Fields are fixed at construction, so every call redraws with the same values; new arguments
     * need a new instance.
     */
    @Composable
    operator fun invoke() {
        MobileTopCornerCell(
            modifier = modifier,
            date = date,
            getDate = getDate,
            bottomPadding = bottomPadding
        )
    }
}

// Redraws a timeline item cell with the arguments it was first drawn with.
internal class MobileTimelineItemsCellLambda(
    private val date: Long,
    private val modifier: Modifier,
    private val getDate: KFunction0<StateFlow<Long>>,
    private val bottomPadding: Dp
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must match the cell's parameter order.
        MobileTimelineItemCell(
            date,
            modifier,
            getDate,
            bottomPadding
        )
    }
}
