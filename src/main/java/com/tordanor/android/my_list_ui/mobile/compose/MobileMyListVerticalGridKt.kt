/*
 * Composable slots for a vertical grid: items are drawn as channel cards and headers draw nothing.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard

/**
 * Only ChannelItem entries draw anything; other BaseNameEntity types and the index are ignored.
 */
val item: @Composable (BaseNameEntity, Int) -> Unit = { item, _ ->
    when (item) {
        is ChannelItem -> {
            MobileChannelCard(item)
        }

        else -> Unit
    }
}


val header: @Composable (BaseNameEntity, Int) -> Unit = { _, _ -> }
