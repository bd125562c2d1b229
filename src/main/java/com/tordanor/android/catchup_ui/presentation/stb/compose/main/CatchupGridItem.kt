/*
 * Builds one cell of a TV lazy grid of catchups: the index picks a catchup from the list, and a
 * clickable TV Card wraps the selected-state provider and the channel square card. Selection,
 * focus and the left-key hand-off to the nav bar meet here. The selected id tints the unfocused
 * card, the cell's focus requester is handed to the nav bar, and clicks go out through itemClick
 * with the cell's catchup.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.stb.grids.StbGridSelectedProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import kotlinx.collections.immutable.PersistentList

internal class CatchupGridItem(
    private val items: PersistentList<Catchup>,
    private val navBar: NavBarController,
    private val resultSelectedId: Int?,
    private val itemClick: ((item: Catchup) -> Unit),
    private val isInitialFocusEnable: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener
) : @Composable (TvLazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: TvLazyGridItemScope, index: Int) = itemScope.run {
        // Throws if index is outside items, so the grid's item count must come from this same
        // list.
        val item = items[index]
        // Keying by catchup id keeps the remembered interaction source and focus requester with
        // the catchup when list positions shift, rather than with the grid slot.
        androidx.compose.runtime.key(item.id) {
            val sourceItem = remember { MutableInteractionSource() }
            val requester = remember { FocusRequester() }
            // Only a Left key-down is consumed: it returns true and calls navBar.updateNavBarState
            // with this card's requester. A Left key-up and every other key return false and reach
            // the grid as usual. The key handler is rebuilt only when navBar changes.
            Card(
                onClick = remember { CatchupItemClick(itemClick, item) },
                modifier = Modifier
                    .size(
                        width = getAppDimens().value160dp,
                        height = getAppDimens().value140dp
                    )
                    .focusRequester(requester)
                    .onKeyEvent(remember(navBar) { { e: KeyEvent -> (e.key == Key.DirectionLeft && e.type == KeyEventType.KeyDown).also { if (it) navBar.updateNavBarState(true, requester) } } }),
                colors = CardDefaults.colors(
                    containerColor = if (resultSelectedId != null && resultSelectedId == item.id) {
                        // Selected and unfocused, for example resultSelectedId 5 and item id 5
                        // give surface.
                        getStbAppColors().material.surface
                    } else {
                        // Also used when resultSelectedId is null, so no card looks selected then;
                        // item id 7 against a selected id of 5 lands here.
                        getStbAppColors().surfaceVariant4
                    },
                    contentColor = getStbAppColors().material.onSurface,
                    focusedContainerColor = getStbAppColors().material.primary,
                    focusedContentColor = getStbAppColors().material.onSurface,
                    pressedContentColor = getStbAppColors().material.onSurface
                ),
                shape = CardDefaults.shape(RoundedCornerShape(getAppDimens().value4dp)),
                // the focused card takes the primary colour, so that it stands apart from the unfocused and the selected cards'
                border = CardDefaults.border(border = Border.None, pressedBorder = Border.None),
                scale = CardScale.None,
                interactionSource = sourceItem
            ) {
                // The eighth argument is the inverse of isInitialFocusEnable, and the Card's own
                // sourceItem is passed so both see one interaction stream.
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
    }
}
