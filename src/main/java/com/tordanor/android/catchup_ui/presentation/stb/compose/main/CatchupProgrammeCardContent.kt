/*
 * Renders the content of a catchup programme card in a column. StbGridSelectedProvider gets the
 * grid index, the focus requester, the current selected id, the programme id and the interaction
 * source. StbCatchupProgrammeCard then shows the programme name with its start and end. Both
 * composables receive the same interaction source instance, and all data is fixed when the
 * instance is built.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.stb.grids.StbGridSelectedProvider
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

internal class CatchupProgrammeCardContent(
    private val item: CatchupProgramme,
    private val isInitialFocusEnable: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val index: Int,
    private val requester: FocusRequester,
    private val resultSelectedId: Int?,
    private val sourceItem: MutableInteractionSource
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Same argument order as the channel cards, with the inverse of isInitialFocusEnable in
        // eighth place.
        StbGridSelectedProvider(
            screenStateListener,
            index,
            requester,
            resultSelectedId,
            item.id,
            sourceItem,
            false,
            !isInitialFocusEnable,
            false
        )
        // Start and end are passed as stored on the programme (milliseconds, despite the names).
        StbCatchupProgrammeCard(
            programmeName = item.name,
            startTime = item.startSec,
            endTime = item.endSec,
            interactionSource = sourceItem
        )
    }
}
