package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem

/** Orders the programme guide's channels by channel number (no number last), then by id; [order] ASC or DESC. */
class ItemComparator(private val order: Int) : Comparator<EpgItem?> {
    override fun compare(lhs: EpgItem?, rhs: EpgItem?): Int = order * compareValuesBy(lhs, rhs,
        { it?.tvChannel?.channel?.channelNumber ?: Int.MAX_VALUE }, { it?.id })

    companion object {
        const val ASC = 1
        const val DESC = -1
    }
}

object ChannelsComparator {
    /** Search hits in channel-number order (no number last), then by name. */
    fun getSearchedItemsComparator(): Comparator<ChannelItem> =
        compareBy<ChannelItem>({ it.channel.channelNumber ?: Int.MAX_VALUE }, { it.channel.name })
}
