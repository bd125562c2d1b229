/*
 * Turns a tap on a global-search result into a select action. Each instance is fixed to one result
 * category by classId, along with the query, the picture-in-picture controller and the callback.
 * invoke picks the matching helper to build the action, calls updatePipMode(false), then passes
 * the action to the callback. Each helper gets false as its last argument when the item has the
 * concrete type expected for the category, and true otherwise.
 */
package com.tordanor.android.base_ui.global_search.mobile

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.global_search.compose.GlobalSearchClickHelperKt.formLiveEventsClickAction
import com.tordanor.android.base_ui.global_search.compose.GlobalSearchClickHelperKt.formTvClickAction
import com.tordanor.android.base_ui.global_search.compose.GlobalSearchClickHelperKt.formVodClickAction
import kotlin.reflect.KFunction

/**
 * onAction is kept as a KFunction and cast at call time to a function taking a
 * GlobalSearchAction.SelectAction. That cast is unchecked, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
class BottomComponentItemClick(
    private val classId: Int,
    private val query: String?,
    private val pipController: PipModeController,
    private val onAction: KFunction<Unit>,
) : Function2<BaseNameEntity, SourceDataType, Unit> {

    // classId: 0 channels, 1 live events, 2 movies, otherwise TV shows
    override fun invoke(item: BaseNameEntity, type: SourceDataType) {
        when (classId) {
            0 -> {
                // For example, classId 0 with a ChannelItem calls formTvClickAction(item, type,
                // query, false), while any other entity under classId 0 gets true as the last
                // argument.
                val action = if (item is ChannelItem) {
                    formTvClickAction(item, type, query, false)
                } else {
                    formTvClickAction(item, type, query, true)
                }
                // In every branch the PiP update runs before the action is dispatched.
                pipController.updatePipMode(false)
                (onAction as (GlobalSearchAction.SelectAction) -> Unit)(action)
            }

            1 -> {
                val action = if (item is LiveEvent) {
                    formLiveEventsClickAction(item, type, query, false)
                } else {
                    formLiveEventsClickAction(item, type, query, true)
                }
                pipController.updatePipMode(false)
                (onAction as (GlobalSearchAction.SelectAction) -> Unit)(action)
            }

            // Movies and the else branch share formVodClickAction and differ only in the type
            // check: Movie here, TvShow below.
            2 -> {
                val action = if (item is Movie) {
                    formVodClickAction(item, type, query, false)
                } else {
                    formVodClickAction(item, type, query, true)
                }
                pipController.updatePipMode(false)
                (onAction as (GlobalSearchAction.SelectAction) -> Unit)(action)
            }

            else -> {
                val action = if (item is TvShow) {
                    formVodClickAction(item, type, query, false)
                } else {
                    formVodClickAction(item, type, query, true)
                }
                pipController.updatePipMode(false)
                (onAction as (GlobalSearchAction.SelectAction) -> Unit)(action)
            }
        }
    }
}
