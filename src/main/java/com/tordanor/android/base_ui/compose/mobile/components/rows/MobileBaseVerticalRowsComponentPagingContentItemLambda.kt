/*
 * Renders one row of the paged vertical list as the per-index content built by the paged
 * LazyLambda. It takes the RowGlobalItem at the index and keys the row by its id. It remembers an
 * inner list state, reports the row index to loadPageIfNeed, and then hands the entity, that
 * state, the width and isScrolling to contentItem inside a full-width Box.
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
import com.tordanor.android.base_core.domain.RowGlobalItem

class MobileBaseVerticalRowsComponentPagingContentItemLambda(
    private val items: List<*>,
    private val loadPageIfNeed: ((Int) -> Unit)?,
    private val vertical: Int,
    private val insideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val width: Dp,
    private val isScrolling: () -> Boolean,
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    override operator fun invoke(
        LazyColumn: LazyItemScope?,
        index: Int,
        composer: Composer?,
        `$changed`: Int,
    ) {
        var dirty = `$changed`
        if (`$changed` and 0xe == 0) {
            dirty = dirty or if (composer!!.changed(LazyColumn)) 0x4 else 0x2
        }
        if (`$changed` and 0x70 == 0) {
            dirty = dirty or if (composer!!.changed(index)) 0x20 else 0x10
        }
        // Nothing changed since the last composition: skip the item
        if (dirty and 0x2db == 0x92 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Any entry that is not a RowGlobalItem throws ClassCastException.
        val entity: BaseIdEntity = items[index] as RowGlobalItem
        key(entity.id) {
            // Only the row at index vertical opens at insideRowPosition. For example, vertical 3
            // with inside 4 opens row 3 at 4, and every other row opens at 0.
            val verticalInnerRowPositon = remember { (if (vertical == index) insideRowPosition else 0) }
            val parentLazyState = rememberLazyListState(verticalInnerRowPositon)
            // Runs on every composition of this row, not only the first. With a null callback
            // nothing is requested.
            loadPageIfNeed?.invoke(index)
            Box(modifier = Modifier.fillMaxWidth()) {
                contentItem(entity, parentLazyState, width, isScrolling)
            }
        }
    }
}
