/*
 * Keeps the arguments of an extended season card and renders StbTvShowSeasonExtendedCard with them
 * when invoked as a @Composable () -> Unit.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class StbTvShowSeasonExtendedCardWrapper(
    private val season: TvShowSeason,
    private val name: String,
    private val requester: FocusRequester,
    private val isHeightByWidth: Boolean,
    private val cardWidth: Float,
    private val descriptionClick: (item: BaseNameEntity, index: Int) -> Unit,
    private val itemClick: (source: BaseNameEntity?) -> Unit,
    private val isNeedBlockForRightLeftExtendedCard: Boolean,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Arguments are positional, so this call's order must match the callee's parameter order,
        // while reordering the class's own fields does not matter. itemClick takes a nullable
        // BaseNameEntity, and cardWidth is a Float.
        StbTvShowSeasonExtendedCard(
            season,
            name,
            requester,
            isHeightByWidth,
            cardWidth,
            descriptionClick,
            itemClick,
            isNeedBlockForRightLeftExtendedCard,
        )
    }
}
