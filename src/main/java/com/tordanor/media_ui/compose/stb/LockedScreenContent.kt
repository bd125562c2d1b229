/*
 * Composable content holder that renders one screen element from an item id and an untyped
 * payload, with classId choosing both the composable and the type the payload is cast to.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.settings_ui.presentation.stb.compose.ConnectionItemState

private class LockedScreenContent(val itemId: Int, val payload: Any, val classId: Int) {
    @Composable
    operator fun invoke() {
        // Each branch casts payload to the type its composable expects, so a payload that does not
        // match its classId throws ClassCastException during composition.
        when (classId) {
            3 -> {
                StbSettingsConnectionCheckingItem(
                    itemId,
                    payload as ConnectionItemState
                )
            }

            2 -> {
                MobileBannerCarouselItem(
                    payload as () -> Unit,
                    itemId
                )
            }

            1 -> {
                payload as BundleItem
                MobileBundleCard(payload, itemId)
            }

            0 -> {
                StbPlayerLockedScreen(itemId, payload as ((channelId: Int) -> Unit))
            }

            else -> {
                StbTvPageControllerTitle(itemId, payload as MutableInteractionSource)
            }
        }
    }
}
