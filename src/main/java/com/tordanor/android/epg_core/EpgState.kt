package com.tordanor.android.epg_core

import com.tordanor.android.base_core.domain.SourceDataType

/** The programme guide's state: the source of the channels it lists. */
sealed class EpgState(open val type: SourceDataType) {
    data class Main(override val type: SourceDataType) : EpgState(type)
}
