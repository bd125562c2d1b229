package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.tv_core.ChannelItem

/**
 * Every channel card is drawn as not live, and the index argument is ignored.
 */
val mobileTvPlayerPreviewComponentLambda1: @Composable (item: ChannelItem, index: Int) -> Unit =
    { item, _ -> MobileChannelCard(item = item, isLive = false) }
