package com.tordanor.android.base_core.domain.tv_core.epg

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem

/**
 * A null smartCatchUpProgrammeItems is distinct from an empty list; callers must handle both
 * cases.
 */
data class EpgItem constructor(
        override val id: Int,
        override val name: String?,
        val tvChannel: ChannelItem,
        val smartCatchUpProgrammeItems: List<SmartCatchUpProgrammeItem>?,
        // The channel's parental lock: its programmes ask the PIN until it is entered
        val isProgramLocked: Boolean = tvChannel.channel.locked,
) : BaseNameEntity
