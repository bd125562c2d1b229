package com.tordanor.android.epg_core.entity

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory

/** What the programme guide screens ask of EpgUseCase. */
abstract class EpgAction() : BaseAction() {
    /** The actions of other features built on this base pass their kind as a number. */
    constructor(classId: Int) : this()

    object InitialAction : EpgAction()

    data class SelectChannel(val value: ChannelItem?) : EpgAction()

    data class SelectCategory(val category: TvCategory) : EpgAction()

    /** value is handed on to the player as the action to run before it opens. */
    data class MoveToPlayerAction(val value: Action?) : EpgAction()

    data class MoveToCatchupPlayerAction(val value: Action?, val channelItem: ChannelItem?) : EpgAction()
}
