/*
 * Provides the text panels beside the extended episode and season cards. Both fill one private
 * transparent Card with a column of texts and differ only in what they show and report. The
 * episode panel records its index with true in listFocusHelper when it gains focus; the season
 * panel reports no focus and always clicks with index 0. With the block flag set, the card
 * consumes Left and Right, so focus can't leave it sideways.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.FocusItemDataExtendedEpisodes
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper

/** An episode's name, length and description beside its card; a click shows the whole description ([descriptionClick]). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowEpisodeExtended(
    name: String, length: String, description: String, cardWidth: Dp, isHeightByWidth: Boolean,
    descriptionClick: (item: BaseNameEntity, index: Int) -> Unit, item: TvShowEpisode, isNeedBlockLeftRight: Boolean,
    listFocusHelper: ListFocusHelper, index: Int,
) {
    // The click passes this panel's own item and index; losing focus is ignored.
    StbExtendedTextCard(cardWidth, { descriptionClick(item, index) }, isNeedBlockLeftRight,
        { if (it) listFocusHelper.lastFocusItemData = FocusItemDataExtendedEpisodes(index, true) }) {
        // The name goes on top here, while the season panel puts its number first.
        StbTextTitle2Bold(name, maxLines = 1)
        StbTextBody2Regular(length, maxLines = 1)
        StbTextBody1Regular(description, maxLines = 3)
    }
}

/** A season's number, name and description beside its card; a click shows the whole description ([descriptionClick]). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowSeasonExtended(
    name: String, description: String, cardWidth: Dp, isHeightByWidth: Boolean, item: BaseNameEntity, number: String,
    descriptionClick: (item: BaseNameEntity, index: Int) -> Unit, isNeedBlockForRightLeftExtendedCard: Boolean,
) {
    // Index 0 is fixed for seasons, and the focus callback is empty.
    StbExtendedTextCard(cardWidth, { descriptionClick(item, 0) }, isNeedBlockForRightLeftExtendedCard, {}) {
        StbTextBody2Regular(number, maxLines = 1)
        StbTextTitle2Bold(name, maxLines = 1)
        StbTextBody1Regular(description, maxLines = 3)
    }
}

@Composable
private fun StbExtendedTextCard(width: Dp, onClick: () -> Unit, blockLeftRight: Boolean, onFocus: (Boolean) -> Unit, content: @Composable () -> Unit) {
    // onKeyEvent returns true to consume an event. With blockLeftRight set, Left and Right stop
    // here on both key-down and key-up; other keys, or a clear flag, pass on.
    Card(
        onClick = onClick,
        modifier = Modifier.width(width).onFocusChanged { onFocus(it.isFocused) }
            .onKeyEvent { blockLeftRight && (it.key == Key.DirectionLeft || it.key == Key.DirectionRight) },
        colors = CardDefaults.colors(containerColor = Color.Transparent),
    ) {
        // Texts stack 8 dp apart inside 12 dp of padding, each capped by its own maxLines.
        Column(Modifier.padding(getAppDimens().value12dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) { content() }
    }
}
