/*
 * Builds the cards of a horizontal lazy row from the data of a ListDto, acting as the
 * (LazyListScope) -> Unit content handed to the row. Each slot casts its entry to a nullable
 * BaseNameEntity, falls back to the stub, reports its index to loadPageIfNeed and draws
 * contentItem inside a fixed-width, full-height card. One flag switches every card between a
 * transparent, square-cornered look and a rounded one on the surface colour.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp


import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

internal class MobileBaseHorizontalRowWithHeaderContentItems(
    private val items: ListDto,
    private val stub: BaseNameEntity?,
    private val loadPageIfNeed: (Int) -> Unit,
    private val cardWidth: Dp,
    private val isTransparentAndNoRadius: Boolean,
    private val click: (BaseIdEntity) -> Unit,
    private val contentItem: @Composable (BaseNameEntity, Int) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.data.size,
        ) { index ->
            val item = items.data[index] as BaseNameEntity? ?: stub
            // Called on each composition of the slot, so repeated indexes are possible.
            loadPageIfNeed(index)
            // Keying by id keeps the card's remembered state with the entity when positions shift.
            key(item?.id) {
                Card(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(cardWidth),
                    onClick = {
                        if (item != null && item.id != -1) {
                            // Clicks are ignored when the slot has neither entry nor stub, or when
                            // the id is -1.
                            click.invoke(item)
                        }
                    },
                    shape = if (isTransparentAndNoRadius) RectangleShape else RoundedCornerShape(getAppDimens().value8dp),
                    colors = CardDefaults.cardColors(
                        containerColor = if (isTransparentAndNoRadius) Color.Transparent else getMobileAppColors().dynamicColors.surfaceColors.color2,
                    ),
                ) {
                    // An empty slot still shows its card, with no content.
                    item?.let {
                        contentItem.invoke(it, index)
                    }
                }
            }
        }
    }
}
