/*
 * Routes an item picked from a list to the action handler by variant. Variant 0 selects a channel,
 * variant 1 selects a category, and any other variant forwards an episode unchanged.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.epg_core.entity.EpgAction

internal class StbEpgScreenQcsSuccessAction(
    val onAction: (Any) -> Unit,
    val variant: Int
) : Function1<Any, Unit> {
    /**
     * Each branch casts item unchecked, so a value of the wrong type for the variant throws
     * ClassCastException.
     */
    override fun invoke(item: Any) {
        when (this.variant) {
            0 -> {
                // Variant 0 expects a Pair and uses only its second element as the channel; the
                // first element is ignored.
                val (_, channel) = item as Pair<*, *>
                onAction.invoke(EpgAction.SelectChannel(channel as ChannelItem))
            }
            1 -> {
                val category = item as TvCategory
                onAction.invoke(EpgAction.SelectCategory(category))
            }
            else -> {
                val episode = item as TvShowEpisode
                // The episode itself, not an EpgAction, is passed to onAction, which accepts Any.
                onAction.invoke(episode)
            }
        }
    }
}
