/*
 * Re-runs one of four composables, chosen by classId, from three untyped fields that each branch
 * casts to what it needs. Branch 0 is the playlist row, 1 is MobileSettingsTracksState, 2 is
 * StbPlayerControlsBottomPlaylist and any other value is StbPlayerControlsButtonsLive. Every
 * branch ignores its Int argument and passes the stored flags with the lowest bit set through
 * updateChangedFlags.
 */
package com.tordanor.media_ui.compose.stb.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class StbOnDemandPlayerPlaylistContentLambda(
    private val source: Any?,
    private val selectedItem: Any?,
    private val onClick: Any?,
    private val changed: Int,
    private val classId: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {

    /**
     * Builds branch 1 by placing the ListDto in source, the TrackType in selectedItem and the
     * callback in onClick, matching the casts that branch makes.
     */
    constructor(dto: ListDto, function: Function1<*, *>, type: TrackType, i: Int) : this(dto, type, function, i, 1)

    override fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            0 -> StbOnDemandPlayerPlaylistContent(
                source as PagingSource,
                selectedItem as BaseIdEntity?,
                onClick as (BaseIdEntity) -> Unit,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )

            1 -> MobileSettingsTracksState(
                source as ListDto,
                onClick as (Int) -> Unit,
                selectedItem as TrackType,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )

            // The field names fit only branch 0. Here source holds a Modifier, selectedItem a
            // three-argument callback and onClick the state handler.
            2 -> StbPlayerControlsBottomPlaylist(
                source as Modifier,
                selectedItem as (Int, Int, (BaseIdEntity) -> (Boolean) -> Unit) -> Unit,
                onClick as StbPlayerStateHandler,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )

            else -> StbPlayerControlsButtonsLive(
                source as Modifier,
                selectedItem as StbPlayerStateHandler,
                onClick as StbPLayerExtendedStateController,
                p1,
                EffectsKt.updateChangedFlags(changed or 0b1)
            )
        }
    }
}
