/*
 * Draws one focusable TV card for a plain, non-paging row item at a given index. The item comes
 * from the list or, for a null slot, from the stub generator. When focused, the card records its
 * requester as the controller's last one. It consumes Right on the last item, forwards clicks with
 * the resolved item, and hands its inner drawing to CardContentLambda with sourceType 0.
 * TvLazyRowContentLambda builds a new instance for each index and passes the same list as both
 * items and itemsState.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.stb.getDefaultFocusedCardBorder
import kotlinx.collections.immutable.PersistentList

/**
 * ItemsIndexed lambda
 */

class ItemsIndexedCardLambda(
    items: List<BaseIdEntity?>,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    cardHeight: Dp,
    cardWidth: Dp,
    gridFocusController: StbGridFocusController,
    itemsState: PersistentList<BaseIdEntity?>,
    onClick: (BaseIdEntity) -> Unit,
    selectedIndex: Int?,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    isScrollingActive: () -> Boolean
) {
    /**
     * Constructor arguments are copied into private fields; when built by TvLazyRowContentLambda,
     * items and itemsState are the same list.
     */
    private val items: List<BaseIdEntity?> = items
    private val stubItemGenerator: (Int) -> BaseIdEntity = stubItemGeneratorLambda
    private val cardHeight: Dp = cardHeight
    private val cardWidth: Dp = cardWidth
    private val gridFocusController: StbGridFocusController = gridFocusController
    private val itemsState: PersistentList<BaseIdEntity?> = itemsState
    private val onClick: (BaseIdEntity) -> Unit = onClick
    private val selectedIndex: Int? = selectedIndex
    private val content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit = content
    private val isScrollingActive: () -> Boolean = isScrollingActive

    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        // index must be below items.size, which is the slot count the row registers; a null slot
        // becomes a placeholder, e.g. items[3] == null gives stubItemGenerator(3).
        val resultItem: BaseIdEntity = items[index] ?: stubItemGenerator(index)

        // Remembered so the same requester survives recomposition; the controller keeps a
        // reference to it as the last focused card.
        val requester = remember { FocusRequester() }

        // One source is shared by the Card and the inner content, so the content sees the same
        // focus and press interactions as the card.
        val source = remember { MutableInteractionSource() }

        val cardShape: Dp = getAppDimens().value12dp
        // Remembered without a key, so the shape keeps the radius read on first composition even
        // if value12dp later differs.
        val shape = remember {
            RoundedCornerShape(cardShape)
        }

        // Places the focus modifier, the handlers and the card under the index as a composition
        // key.
        key(index) {
            val focusRequest = Modifier.focusRequester(requester)

            // Remembered per controller, so onFocusChanged gets the same handler instance across
            // recompositions.
            val focusChange = remember(gridFocusController) {
                { focusState: FocusState ->
                    if (focusState.isFocused) {
                        // false is passed here, whereas FocusRestoreEffect passes true for the
                        // selected card.
                        gridFocusController.updateLastFocusRequester(requester, false)
                    }
                }
            }

            // The key handler returns true only for a Right key-down on the last index, which
            // consumes it; e.g. with 5 items, Right on index 4 is swallowed and every other key
            // passes on.
            val applyModifier = focusRequest.height(cardHeight).width(cardWidth)
                .onFocusChanged(focusChange)
                .onKeyEvent {
                    // keeps focus on the last card when moving right
                    it.type == KeyEventType.KeyDown && it.key == Key.DirectionRight && index == itemsState.lastIndex
                }

            // The click lambda captures the resolved item, so a stub card reports its placeholder
            // entity.
            Card(
                onClick = {
                    onClick(resultItem)
                },

                modifier = applyModifier,

                shape = CardDefaults.shape(
                    shape = shape
                ),


                colors = CardDefaults.colors(
                    containerColor = getStbAppColors().material.surface,
                ),

                border = CardDefaults.border(
                    border = Border.None,
                    // A card no wider than its corners' radius (a home banner's dot) shows its focus itself: the ring would cover it.
                    focusedBorder = if (cardWidth > cardShape) getDefaultFocusedCardBorder(shape) else Border.None
                ),

                glow = CardDefaults.glow(
                    glow = Glow.None,
                    focusedGlow = Glow.None
                ),

                interactionSource = source
            ) {
                // sourceType stays at its default 0, so FocusRestoreEffect only marks the selected
                // card and never requests a restore in this row.
                CardContentLambda(
                    selectedIndex = selectedIndex,
                    index = index,
                    gridFocusController = gridFocusController,
                    content,
                    source,
                    isScrollingActive,
                    resultItem,
                    requester,
                ).invoke(this)
            }
        }
    }
}
