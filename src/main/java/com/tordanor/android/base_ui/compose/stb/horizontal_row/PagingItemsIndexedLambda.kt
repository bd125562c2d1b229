/*
 * Draws one focusable TV card for a paging row at a given index, as the paging counterpart of
 * ItemsIndexedCardLambda. On each composition it calls loadPageIfNeed and resolves the item or a
 * stub. It keys the card by the item id, so a stub replaced by a loaded item with another id is
 * recreated. When focused, the card stores both its index and its requester in the shared
 * controller. CardContentLambda runs with sourceType 1, so a card at the stored index can pull
 * focus back once the restore flag is set.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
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

/**
 * Items Indexed Lambda
 */

class PagingItemsIndexedLambda(
    items: List<BaseIdEntity?>,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    loadPageIfNeed: (Int) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    gridFocusController: StbGridFocusController,
    listDelegate: State<*>,
    onClick: (BaseIdEntity) -> Unit,
    selectedIndex: Int?,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    isScrollingActive: () -> Boolean
) {
    /**
     * Constructor arguments are copied into private fields; listDelegate is read only inside the
     * key handler.
     */
    private val items: List<BaseIdEntity?> = items
    private val stubItemGenerator: (Int) -> BaseIdEntity = stubItemGeneratorLambda
    private val loadPageIfNeed: (Int) -> Unit = loadPageIfNeed
    private val cardHeight: Dp = cardHeight
    private val cardWidth: Dp = cardWidth
    private val gridFocusController: StbGridFocusController = gridFocusController
    private val listDelegate: State<*> = listDelegate
    private val onClick: (BaseIdEntity) -> Unit = onClick
    private val selectedIndex: Int? = selectedIndex
    private val content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit = content
    private val isScrollingActive: () -> Boolean = isScrollingActive

    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        // A null slot, meaning an item that is not loaded yet, is drawn as a stub built from the
        // index.
        val resultItem: BaseIdEntity = items[index] ?: stubItemGenerator(index)

        // requester and source are remembered outside key(resultItem.id), so they outlive a
        // stub-to-item swap while the keyed block's own remembered values restart.
        val requester = remember { FocusRequester() }
        val source = remember { MutableInteractionSource() }

        val cardShape: Dp = getAppDimens().value12dp
        val shape = remember {
            RoundedCornerShape(cardShape)
        }

        // Runs on every composition of the card, not once, so loadPageIfNeed must tolerate
        // repeated calls for the same index.
        loadPageIfNeed(index)

        // Stubs from PagingStubItemGenerator use the index as id, so when the loaded item's id
        // differs, the handlers inside are recreated for the new item.
        key(resultItem.id) {
            val focusRequest = Modifier.focusRequester(requester)

            // Keyed on controller and index, so the index written to the controller always matches
            // this slot.
            val restoreEffect = remember(gridFocusController, index) {
                { focusState: FocusState ->
                    if (focusState.isFocused) {
                        // Storing the index lets FocusRestoreEffect, in a card composed at this
                        // index with sourceType 1, request focus back once.
                        gridFocusController.lastFocusedIndex = index
                        gridFocusController.updateLastFocusRequester(requester, false)
                    }
                }
            }

            // listDelegate is read when the key arrives, so the last index reflects the list as
            // currently held; a value that is not a List gives -1, so no key is consumed. E.g.
            // with 20 items, Right on index 19 is consumed.
            val applyModifier = focusRequest.height(cardHeight).width(cardWidth)
                .onFocusChanged(restoreEffect)
                .onKeyEvent(
                    remember(index, listDelegate) {
                        { event: KeyEvent ->
                            // keeps focus on the last loaded card when moving right
                            event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight &&
                                index == ((listDelegate.value as? List<*>)?.lastIndex ?: -1)
                        }
                    }
                )

            // CardClickAction binds the click to resultItem, which is a stub while its page is
            // missing.
            Card(
                onClick = CardClickAction(
                    onClick,
                    resultItem
                ),

                modifier = applyModifier,

                shape = CardDefaults.shape(
                    shape = shape
                ),


                colors = CardDefaults.colors(
                    containerColor = getStbAppColors().material.surface,
                ),

                border = CardDefaults.border(
                    border = Border.None,
                    focusedBorder = getDefaultFocusedCardBorder(shape)
                ),

                glow = CardDefaults.glow(
                    glow = Glow.None,
                    focusedGlow = Glow.None
                ),

                interactionSource = source
            ) {
                // The trailing 1 is sourceType, which turns on the restore branch of
                // FocusRestoreEffect for this row.
                CardContentLambda(
                    selectedIndex,
                    index,
                    gridFocusController,
                    content,
                    source,
                    isScrollingActive,
                    resultItem,
                    requester,
                    1,
                ).invoke(this)
            }
        }
    }
}
