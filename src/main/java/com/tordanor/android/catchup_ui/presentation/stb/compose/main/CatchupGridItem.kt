package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_ui.compose.stb.NavBarKeyHandler
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import kotlinx.collections.immutable.PersistentList

/**
 * Renders one grid cell. index must be within items, or items[index] throws.
 */
private class CatchupGridItem(
    private val items: PersistentList<Catchup>,
    private val navBar: NavBarController,
    private val resultSelectedId: Int?,
    private val itemClick: ((item: Catchup) -> Unit),
    private val isInitialFocusEnable: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener
) : (@Composable TvLazyGridItemScope.(index: Int) -> Unit) {
    @Composable
    override fun invoke(itemScope: TvLazyGridItemScope, index: Int) = itemScope.run {
        val item = items[index]
        // Keying by item.id keeps the remembered interaction source, requester and click handler
        // with the same catchup when the list reorders or changes.
        androidx.compose.runtime.key(item.id) {
            val sourceItem = remember { MutableInteractionSource() }
            val requester = remember { FocusRequester() }
            // onClick is remembered once per key, so it keeps the itemClick captured on first
            // composition for this item. The key handler is rebuilt only when navBar changes.
            // Unfocused colour: surface when this item is selected, surfaceVariant4 otherwise. A
            // null selection never matches.
            Card(
                onClick = remember { CatchupItemClick(itemClick, item) },
                modifier = Modifier
                    .size(
                        width = AppTheme.dimens.value160dp,
                        height = AppTheme.dimens.value140dp
                    )
                    .focusRequester(requester)
                    .onKeyEvent(remember(navBar) { NavBarKeyHandler(navBar, requester) }),
                colors = CardDefaults.colors(
                    containerColor = if (resultSelectedId != null && resultSelectedId == item.id) {
                        AppTheme.colors.material.surface
                    } else {
                        AppTheme.colors.surfaceVariant4
                    },
                    contentColor = AppTheme.colors.material.onSurface,
                    focusedContainerColor = AppTheme.colors.material.surfaceVariant,
                    focusedContentColor = AppTheme.colors.material.onSurface,
                    pressedContentColor = AppTheme.colors.material.onSurface
                ),
                shape = CardDefaults.shape(RoundedCornerShape(AppTheme.dimens.value4dp)),
                border = CardDefaults.border(border = Border.None, focusedBorder = Border.None, pressedBorder = Border.None),
                scale = CardScale.None,
                interactionSource = sourceItem
            ) {
                // Selection provider set up as in CatchupCardContent, sharing this card's
                // requester and interaction source.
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
                // Channel flags go straight to the tile, which handles their display.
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
