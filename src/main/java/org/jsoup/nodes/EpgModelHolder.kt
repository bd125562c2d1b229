package org.jsoup.nodes

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.epg_core.EpgState

/** The programme guide's model: the shared channel selection and the guide's own state. */
class EpgModelHolder(val channelModel: ChannelModel) {
    var state: EpgState = EpgState.Main(SourceDataType.DefaultType)
    /** A time (ms) within the programme played from the guide (its start, or now for live): back from its player, the guide focuses it. */
    var playedProgrammeStart: Long? = null
}
