/*
 * Stores the text, size and behaviour arguments of the extended season view. When invoked as a
 * @Composable () -> Unit, it renders StbTvShowSeasonExtended with them, unchanged and by name.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_core.domain.BaseNameEntity

internal class StbTvShowSeasonExtendedWrapper(
    private val name: String,
    private val description: String,
    private val cardWidth: Dp,
    private val isHeightByWidth: Boolean,
    private val item: BaseNameEntity,
    private val number: String,
    private val descriptionClick: (item: BaseNameEntity, index: Int) -> Unit,
    private val isNeedBlockForRightLeftExtendedCard: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // number is a ready non-null String and cardWidth is a Dp here. item is a plain
        // BaseNameEntity, the same type that descriptionClick receives as its item.
        StbTvShowSeasonExtended(
            name = name,
            description = description,
            cardWidth = cardWidth,
            isHeightByWidth = isHeightByWidth,
            item = item,
            number = number,
            descriptionClick = descriptionClick,
            isNeedBlockForRightLeftExtendedCard = isNeedBlockForRightLeftExtendedCard,
        )
    }
}
