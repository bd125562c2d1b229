/*
 * Binds a click callback to one item, so a card can take a no-argument click handler that passes
 * that item on.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import com.tordanor.android.base_core.domain.BaseIdEntity

class CardClickAction(theClick: (BaseIdEntity) -> Unit, theResultItem: BaseIdEntity) : () -> Unit {
    private val onClick = theClick
    private val resultItem = theResultItem

    override fun invoke() {
        onClick(resultItem)
    }
}
