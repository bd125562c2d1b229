/*
 * Renders one grid entry of the non-paged vertical list and is the per-index content that the
 * LazyLambda gives to LazyColumn.items. It takes the entry at the index, keys its composition by
 * the entity id, remembers an inner list state for it, and calls contentItem inside a full-width
 * Box.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity

class MobileBaseVerticalRowsComponentItemLambda(
    private val items: List<*>,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val width: Dp,
    private val isScrolling: () -> Boolean,
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    override operator fun invoke(
        it: LazyItemScope?,
        index: Int,
        composer: Composer?,
        `$changed`: Int,
    ) {
        var dirty = `$changed`
        if (`$changed` and 0xe == 0) {
            dirty = dirty or if (composer!!.changed(it)) 0x4 else 0x2
        }
        if (`$changed` and 0x70 == 0) {
            // Index bits: 0x20 when the index changed, 0x10 when it did not. Together with the
            // scope bits they feed the skip check below.
            dirty = dirty or if (composer!!.changed(index)) 0x20 else 0x10
        }
        // Nothing changed since the last composition: skip the item
        if (dirty and 0x2db == 0x92 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The count given to items() is this same list's size, so the index stays in range. An
        // entry that is not a BaseIdEntity throws ClassCastException.
        val entity = items[index] as BaseIdEntity
        key(entity.id) {
            // Only the row at initialRowPosition opens at initialInsideRowPosition. For example,
            // row 2 with inside position 5 opens at 5, and every other row opens at 0. The value
            // is fixed when the keyed item first enters composition.
            val verticalInnerRowPositon = remember { (if (initialRowPosition == index) initialInsideRowPosition else 0) }
            val parentLazyState = rememberLazyListState(verticalInnerRowPositon)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                contentItem(entity, parentLazyState, width, isScrolling)
            }
        }
    }
}
