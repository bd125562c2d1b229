/*
 * Fills a lazy grid with one fixed-size card per list slot and draws a stub entity for slots that
 * are still null. Each composed slot reports its index so that more pages can be requested. Clicks
 * pass the shown entity back to the caller, and the card body is left to the supplied composable.
 */
package com.tordanor.android.base_ui.compose.mobile.components.vertical_grids

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors

import com.tordanor.android.base_core.domain.BaseIdEntity

import kotlinx.collections.immutable.PersistentList

internal class MobileSimpleVerticalGridItems(
    private val items: PersistentList<BaseIdEntity?>,
    private val stubItem: BaseIdEntity,
    private val loadPageIfNeed: (Int) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val click: (BaseIdEntity) -> Unit,
    private val contentItem: @Composable (BaseIdEntity) -> Unit
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        scope.itemsIndexed(items) { index, item ->
            // Items not loaded yet are shown with the stub entity
            val entity = item ?: stubItem
            // Keying by the entity id ties remembered state, such as the click lambda, to that
            // entity; when a stub slot fills in, its id changes and the lambda is rebuilt. Every
            // null slot shares the stub's id.
            key(entity.id) {
                // Runs on every composition of a slot, so the callback can receive the same index
                // many times.
                loadPageIfNeed(index)
                Card(
                    onClick = remember { { click(entity) } },
                    modifier = Modifier
                        .height(cardHeight)
                        .width(cardWidth),
                    colors = CardDefaults.cardColors(containerColor = getMobileAppColors().dynamicColors.surfaceColors.color2)
                ) {
                    contentItem(entity)
                }
            }
        }
    }
}
