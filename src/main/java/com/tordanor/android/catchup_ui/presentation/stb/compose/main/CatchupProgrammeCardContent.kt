package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * Same structure as CatchupCardContent, but for a programme. The selected id is compared with the
 * programme id.
 */
private class CatchupProgrammeCardContent(
    private val item: CatchupProgramme,
    private val isInitialFocusEnable: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val index: Int,
    private val requester: FocusRequester,
    private val resultSelectedId: Int?,
    private val sourceItem: MutableInteractionSource
) : (@Composable ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        StbGridSelectedProvider(
            screenStateListener = screenStateListener,
            index = index,
            focusRequester = requester,
            selectedState = resultSelectedId,
            stateId = item.id,
            sourceItem = sourceItem,
            specialEffect = false,
            isInitialFocusEnable = !isInitialFocusEnable,
            addBorder = false
        )
        // Start and end are passed in seconds, as stored on the programme.
        StbCatchupProgrammeCard(
            programmeName = item.name,
            startTime = item.startSec,
            endTime = item.endSec,
            interactionSource = sourceItem
        )
    }
}
