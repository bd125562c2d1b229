package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard

/**
 * Every channel card is drawn plainly, and the index argument is ignored.
 */
val mobileTvPlayerPreviewChannelCard: @Composable (item: ChannelItem, index: Int) -> Unit =
    { item, _ -> MobileChannelCard(item = item) }
