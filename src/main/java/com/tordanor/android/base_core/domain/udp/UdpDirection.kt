/*
 * Carries a navigation target: its item type, channel, display name and playback progress, plus
 * optional season, episode, catchup and logo references.
 */
package com.tordanor.android.base_core.domain.udp

import com.tordanor.android.base_core.domain.NavigationItems

data class UdpDirection(
    val navigationItem: NavigationItems,
    val channelId: Int,
    val itemName: String,
    val seasonId: Int? = null,
    val episodeId: Int? = null,
    val catchupChannelId: Int? = null,
    val catchupId: Int? = null,
    val catchupProgrammeId: Int? = null,
    val logoUrl: String? = null,
    val videoProgress: Long
)
