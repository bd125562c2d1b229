/*
 * Drives the main-screen preview player for the current row selection. Every run first stops and
 * resets the player and, when the item flow is mutable, clears the player item. Only after that
 * does it pick a path. Catchup and channel selections become url requests through the two
 * callbacks. A disabled preview, or any other selection, ends with the player reset again after a
 * delay.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.PreviewData
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Resets the preview player, then after a short delay requests the url of the selected item,
 * or clears the player item when the selection can't be played.
 */
internal suspend fun runPreviewItemActions(
    data: PreviewData,
    player: Exo2Player,
    playerItemStateFlow: KFunction0<StateFlow<Any?>>?,
    onCatchupAction: KFunction1<CatchupAction, Unit>,
    onTvActionFunc: KFunction1<CommonAction, Unit>,
) {

    val selectedItem: BaseIdEntity? = data.entity?.selectedItem

    // The safe cast makes the clearing do nothing when the function is null or returns a read-only
    // StateFlow.
    player.stopWithReset(true)
    (playerItemStateFlow?.invoke() as? MutableStateFlow<Any?>)?.emit(null)

    // A disabled preview never requests a url; it waits 250 ms and resets the player a second
    // time.
    if (!data.isEnable) {
        delay(250L)

        player.stopWithReset(true)
        return
    } else {
        // delay is cancellable, so if the calling coroutine is cancelled during these 500 ms, no
        // url request is sent.
        delay(500L)

        // Catchup items are checked first and send their programme, catchup and channel ids.
        if (selectedItem is CatchupDashboardItem) {
            onCatchupAction(
                CatchupAction.RequestProgramUrlAction(selectedItem.programme.id, selectedItem.catchupId, selectedItem.channel.id),
            )
        } else {
            if (selectedItem is ChannelItem) {
                onTvActionFunc(CommonAction.RequestUrlAction(selectedItem, false))
            } else {
                // Any other selection, null included, gets the disabled path's reset plus a second
                // clearing of the player item.
                delay(250L)

                player.stopWithReset(true)
                (playerItemStateFlow?.invoke() as? MutableStateFlow<Any?>)?.emit(null)
            }
        }
    }
}
