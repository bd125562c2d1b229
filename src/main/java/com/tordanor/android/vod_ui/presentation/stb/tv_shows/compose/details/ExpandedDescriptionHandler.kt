/*
 * Handles a request to open the expanded description for a season or episode card. It stores the
 * chosen item when its id differs from the stored one, saves the card's focus requester so focus
 * can return there later, and shows the description. The type fixed at construction decides which
 * kind of card is expected.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class ExpandedDescriptionHandler(
    private val selectedEpisodeItem: MutableState<BaseNameEntity?>,
    private val selectedDescriptionEpisodeRequester: MutableState<FocusRequester?>,
    private val isExpandedDescriptionVisible: MutableState<Boolean>,
    @ExpandedDescriptionActionType
    private val type: Int
) : (Any, FocusRequester) -> Unit {

    /**
     * Type values other than SEASON and EPISODES match no branch and leave all three states
     * untouched.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    override fun invoke(item: Any, focusRequester: FocusRequester) {
        when (type) {
            ExpandedDescriptionActionType.SEASON -> {
                // A non-season item skips the selection update but still saves the requester and
                // opens the description.
                if ((item is TvShowSeason)) {
                    val episodeIsCheched =
                        item.id != (selectedEpisodeItem.value as TvShowSeason?)?.id
                    if (episodeIsCheched) selectedEpisodeItem.value = item
                }
                selectedDescriptionEpisodeRequester.value = focusRequester
                isExpandedDescriptionVisible.value = true
            }

            ExpandedDescriptionActionType.EPISODES -> {
                // Throws ClassCastException when the item is not a TvShowEpisode, before any state
                // changes.
                item as TvShowEpisode
                val episodeIsCheched =
                    item.id != (selectedEpisodeItem.value as TvShowEpisode?)?.id
                if (episodeIsCheched) selectedEpisodeItem.value = item
                selectedDescriptionEpisodeRequester.value = focusRequester
                isExpandedDescriptionVisible.value = true
            }
        }
    }
}
