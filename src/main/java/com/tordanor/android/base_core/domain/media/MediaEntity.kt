package com.tordanor.android.base_core.domain.media

import com.tordanor.android.base_core.domain.BaseIdEntity

/** An item the player can show, with the kind it plays and counts as. */
interface MediaEntity : BaseIdEntity {
    val mediaType: MediaType
    val mediaStatisticsType: MediaStatisticsType
}
