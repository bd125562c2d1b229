/*
 * Draws one season card for a given slot of a row whose seasons may not be loaded yet. The invoke
 * operator swaps in the stub for an empty slot and asks the paging callback about that index. It
 * then draws a rounded Card, tinted when its id equals selectedId. A click passes the shown season
 * to seasonClick.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.mobile.components.mobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.appDimens

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

import kotlinx.collections.immutable.PersistentList

class SeasonItemContent(
    private val items: PersistentList<TvShowSeason?>,
    private val loadPageIfNeed: (position: Int) -> Unit,
    private val stub: TvShowSeason,
    private val width: Float,
    private val height: Float,
    private val selectedId: Int?,
    private val seasonClick: (TvShowSeason) -> Unit
) {

    @Composable
    operator fun invoke(index: Int) {
        // Slots not loaded yet are shown with the stub season
        val tvShowSeason = items[index] ?: stub
        // This runs on every composition of the slot, so the callback must tolerate repeated calls
        // for the same index.
        loadPageIfNeed(index)
        key(tvShowSeason.id) {
            val modifier = Modifier
                .width(width.dp)
                .height(height.dp)
            // the selected season stands out in the accent colour (the dark overlay colour was not seen on the dark page)
            val colors = CardDefaults.cardColors(
                containerColor = if (selectedId != null && selectedId == tvShowSeason.id) mobileAppColors.accentColors.primaryColors.default_ else Color.Transparent
            )
            // The enclosing key block is keyed by season id, so this remembered handler is rebuilt
            // when the slot's season id changes. For example, a stub replaced by a loaded season
            // with another id gets a fresh handler.
            val onClick = remember { { seasonClick(tvShowSeason) } }
            Card(
                onClick = onClick,
                modifier = modifier,
                shape = RoundedCornerShape(appDimens.value8dp),
                colors = colors,
            ) {
                SeasonCardContent(tvShowSeason)
            }
        }
    }
}
