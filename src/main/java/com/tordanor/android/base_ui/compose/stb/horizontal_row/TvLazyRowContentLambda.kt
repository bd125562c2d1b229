/*
 * Fills a TV lazy row from a fixed PersistentList, registering one slot per entry. Each slot is
 * drawn with a fresh ItemsIndexedCardLambda that shares the caller's focus controller, click
 * handler and content. The same list is passed as both items and itemsState, so the card's
 * last-index check for the Right key uses this list's size.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.tordanor.android.base_core.domain.BaseIdEntity
import kotlinx.collections.immutable.PersistentList

class TvLazyRowContentLambda(
    items: PersistentList<BaseIdEntity?>,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    cardHeight: Dp,
    cardWidth: Dp,
    gridFocusController: StbGridFocusController,
    onClick: (BaseIdEntity) -> Unit,
    selectedIndex: Int?,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    isScrollingActive: () -> Boolean,
) : (TvLazyListScope) -> Unit {
    private val items = items
    private val stubItemGenerator: (Int) -> BaseIdEntity = stubItemGeneratorLambda
    private val cardHeight: Dp = cardHeight
    private val cardWidth: Dp = cardWidth
    private val gridFocusController: StbGridFocusController = gridFocusController
    private val onClick: (BaseIdEntity) -> Unit = onClick
    private val selectedIndex: Int? = selectedIndex
    private val content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit = content
    private val isScrollingActive: () -> Boolean = isScrollingActive


    override fun invoke(scope: TvLazyListScope) {
        // Count is the list size when this block runs, and null entries still get a slot that is
        // drawn as a stub. key null keys slots by position, and all slots share one null content
        // type.
        scope.items(
            count = items.size,
            key = null,
            contentType = { null }
        ) { index ->
            ItemsIndexedCardLambda(
                items,
                stubItemGenerator,
                cardHeight,
                cardWidth,
                gridFocusController,
                items,
                onClick,
                selectedIndex,
                content,
                isScrollingActive
            ).invoke(
                this,
                index
            )
        }
    }


}
