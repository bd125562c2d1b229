/*
 * Renders the content of a catchup channel card inside a column. It first hands
 * StbGridSelectedProvider the grid index, the focus requester, the current selected id, the
 * catchup's own id and the interaction source, then draws StbChannelSquareCard from the catchup's
 * channel fields. Every input is fixed when the instance is built, so new data needs a new
 * instance.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.stb.grids.StbGridSelectedProvider
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * The one sourceItem instance is passed to both composables called in invoke.
 */
private class CatchupCardContent(
    private val item: Catchup,
    private val isInitialFocusEnable: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val index: Int,
    private val requester: FocusRequester,
    private val resultSelectedId: Int?,
    private val sourceItem: MutableInteractionSource
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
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
        // Logo, ACL block, lock, purchase and free flags, number and id all come from the
        // catchup's channel, not from the catchup itself.
        StbChannelSquareCard(
            channelLogo = item.catchupChannel.logoUrl,
            isBlocked = item.catchupChannel.isBlockedByAcl,
            isLocked = item.catchupChannel.locked,
            purchaseInfo = item.catchupChannel.purchaseInfo,
            isFree = item.catchupChannel.free,
            channelNumber = item.catchupChannel.number,
            sourceItem = sourceItem,
            id = item.catchupChannel.id
        )
    }
}
