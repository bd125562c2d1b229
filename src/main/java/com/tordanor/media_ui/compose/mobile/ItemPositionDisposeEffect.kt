/*
 * Keeps a MutableState in step with the current media item's position params each time the Compose
 * effect starts. Each of the four classId branches reads the model, compares by reference and
 * writes only when the two differ, and dispose does nothing.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.tordanor.media_ui.compose.MediaItemModel

internal class ItemPositionDisposeEffect(
    private val playerMediaItemModel: () -> MediaItemModel?,
    private val itemPositionsData: MutableState<ItemPositionParams?>,
    private val classId: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (classId) {
            0 -> {
                // The !! throws when the model getter returns null, so the effect needs a loaded
                // item.
                val model = playerMediaItemModel()!!
                // The reference check skips the write when the same params object is already held,
                // so no state change is posted.
                if (model.itemPositionParams !== itemPositionsData.value)
                    itemPositionsData.value = model.itemPositionParams
            }
            1 -> {
                val params = playerMediaItemModel()!!.itemPositionParams
                if (itemPositionsData.value !== params) itemPositionsData.value = params
            }
            2 -> {
                val params = playerMediaItemModel()!!.itemPositionParams
                if (itemPositionsData.value !== params) itemPositionsData.value = params
            }
            else -> {
                val model = playerMediaItemModel()!!
                if (model.itemPositionParams !== itemPositionsData.value)
                    itemPositionsData.value = model.itemPositionParams
            }
        }
        // Disposal leaves the state as it is, so the last params stay visible after the effect
        // ends.
        return scope.onDispose { }
    }
}
