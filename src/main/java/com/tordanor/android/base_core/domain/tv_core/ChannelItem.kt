/*
 * Wraps a channel with its loading state, programme list and catchup item, all reassignable in
 * place; id and name always read through to whichever channel is currently set.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel

/**
 * externalId is copied from channel only at construction, so assigning a new channel later keeps
 * the old externalId unless it is set too.
 */
data class ChannelItem(
    var epgProgrammeState: LoadingState = LoadingState.LOADING,
    var programmeList: List<BaseEpgProgramme>?,
    var channel: BaseChannel,
    var catchupItem: CatchupItem?,
    var externalId: String? = channel.externalId
) : BaseNameEntity {
    override val id: Int
        get() = channel.id
    override val name: String?
        get() = channel.name
}
