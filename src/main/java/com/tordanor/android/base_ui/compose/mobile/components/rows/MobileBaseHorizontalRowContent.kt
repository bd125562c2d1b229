/*
 * Fills a LazyListScope with one fixed-width, full-height card per entry of a persistent list,
 * serving as the content lambda of a horizontal lazy row. Because the class is a (LazyListScope)
 * -> Unit, invoke runs whenever the lazy list builds its content. Null entries fall back to the
 * stub, every slot reports its index to loadPageIfNeed, and a border marks the card whose id
 * equals selectedId.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.ImageLoaders
import coil.util._Logs

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity

import kotlinx.collections.immutable.PersistentList

internal class MobileBaseHorizontalRowContent(
    private val items: PersistentList<BaseNameEntity?>,
    private val stub: BaseNameEntity?,
    private val loadPageIfNeed: (Int) -> Unit,
    private val cardWidth: Dp,
    private val selectedId: Int?,
    private val click: (BaseIdEntity) -> Unit,
    private val contentItem: @Composable (BaseNameEntity, Int) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.size,
        ) { index ->
            val item = items[index] ?: stub
            // Runs on every composition of the slot, so the same index can reach the callback more
            // than once.
            loadPageIfNeed(index)
            // Keying by id ties state remembered inside the card to the entity, not the slot
            // position; slots with no entry and a null stub all share the key null.
            key(item?.id) {
                Card(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(cardWidth),
                    onClick = {
                        if (item != null && item.id != -1) {
                            // Taps are dropped for an empty slot and for an entity whose id is -1.
                            click.invoke(item)
                        }
                    },
                    shape = RoundedCornerShape(_Logs.getAppDimens().value8dp),
                    border = if (selectedId == item?.id) BorderStroke(1.5.dp, ImageLoaders.getMobileAppColors().accentColors.tertiaryColors.default_) else null,
                    colors = CardDefaults.cardColors(
                        containerColor = ImageLoaders.getMobileAppColors().dynamicColors.surfaceColors.color2,
                    ),
                ) {
                    // With no entry and a null stub the card is still drawn, empty, keeping its
                    // width in the row.
                    item?.let {
                        contentItem.invoke(it, index)
                    }
                }
            }
        }
    }
}
