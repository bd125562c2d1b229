/*
 * A composable wrapper that forwards its four arguments unchanged to StbPartnersContentCard.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem

@Composable
fun StbPartnersContentCardContent(
    item: PartnerProductItem,
    totalSize: Long,
    cardHeight: Float,
    isFocused: () -> Boolean,
) {
    // isFocused is passed on as a function and is not evaluated here.
    StbPartnersContentCard(
        item = item,
        totalSize = totalSize,
        cardHeight = cardHeight,
        isFocused = isFocused
    )
}
