/*
 * Builds the content block of a TV lazy grid. For each list index it emits a Card of cardWidth by
 * cardHeight, gives it its own FocusRequester and key handler, and passes the card body to
 * StbBasicVerticalGridCardContent along with the caller's contentData slot. The per-item objects
 * are remembered inside a key block on the entity id, so they stay with the entity rather than its
 * position. Implementing Function1<TvLazyGridScope, Unit> lets an instance be used wherever a
 * TvLazyGridScope.() -> Unit content lambda is expected.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow

import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.getDefaultFocusedCardBorder
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

import kotlinx.collections.immutable.PersistentList

// Grid items of StbLazyVerticalGridWithDefaultMod: one focusable card per list entry.
internal class StbLazyVerticalGridContent(
    private val list: PersistentList<BaseNameEntity>,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val stub: BaseNameEntity,
    private val value12: Dp,
    private val isDefaultBack: Boolean,
    private val onExternalKeyEvents: (KeyEvent) -> Boolean,
    private val itemsPerLine: Int,
    private val isNeedBlockFocusOnTopPosition: Boolean,
    private val isBundleBtnEnable: Boolean,
    private val navBarController: NavBarController,
    private val headerComponentsRequester: FocusRequester,
    private val manager: FocusManager,
    private val itemClick: (BaseNameEntity) -> Unit,
    private val contentData: @Composable (
        index: Int,
        isFocused: Boolean,
        entity: BaseNameEntity,
        focusRequest: FocusRequester,
        screenStateListener: StbBaseListScreenStateListener,
        selectedSubId: Int) -> Unit,
    private val dirty: Int,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val selectedSubId: Int,
    private val isForceEnable: Boolean
) : Function1<TvLazyGridScope, Unit> {
    override fun invoke(p1: TvLazyGridScope) {
        // Registers list.size items without item keys, so the grid itself tracks items by
        // position. Per-entity identity comes only from the inner key block.
        p1.items(list.size) { index ->
            val entity = list[index]
            // Keying on the id ties the remembered requester, interaction source and click action
            // to the entity. If entries reorder, each card keeps its own requester instead of
            // taking over the one from its slot.
            key(entity?.id) {
                // Falls back to stub only when entity is null. remember needs no keys here because
                // the enclosing key resets it when the id changes.
                val entityItem = remember { entity ?: stub }
                val requester = remember { FocusRequester() }
                // The Card and the card content share this one interaction source, so the content
                // receives the same interactions that the Card reports.
                val interactionSource = remember { MutableInteractionSource() }
                val cardShape = remember { RoundedCornerShape(value12) }
                // The key listener receives this item's index, itemsPerLine and the full list so
                // it can judge row and column edges itself. requester is the same one this card
                // registers, so the listener can point back at this card.
                val cardModifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight)
                    .focusRequester(requester)
                    .onKeyEvent(
                        StbLazyVerticalGridDefaultModKeyListener(
                            isDefaultBack,
                            onExternalKeyEvents,
                            index,
                            itemsPerLine,
                            isNeedBlockFocusOnTopPosition,
                            isBundleBtnEnable,
                            navBarController,
                            requester,
                            headerComponentsRequester,
                            manager,
                            list
                        )
                    )
                // Created once per entity id, so it keeps the entityItem, stub and itemClick
                // captured on first composition.
                val onClick = remember { itemClickAction(entityItem, stub, itemClick) }
                // Border and glow are both off when the card is unfocused. Focus shows only as the
                // default focused border, drawn in the same rounded shape.
                Card(
                    onClick = onClick,
                    modifier = cardModifier,
                    shape = CardDefaults.shape(cardShape),
                    colors = CardDefaults.colors(containerColor = getStbAppColors().material.surface),
                    border = CardDefaults.border(
                        border = Border.None,
                        focusedBorder = getDefaultFocusedCardBorder(cardShape)
                    ),
                    glow = CardDefaults.glow(
                        glow = Glow.None,
                        focusedGlow = Glow.None
                    ),
                    interactionSource = interactionSource

                ) {

                    StbBasicVerticalGridCardContent(
                        contentData,
                        entityItem,
                        interactionSource,
                        requester,
                        index,
                        dirty,
                        screenStateListener,
                        selectedSubId,
                        isForceEnable
                    )

                }
            }
        }
    }

}
