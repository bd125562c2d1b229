/*
 * Groups a catchup with its programme lists and their loading state.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.LoadingState

/**
 * Each instance gets its own empty mutable map, and programmeState starts at ReadyForLoading.
 */
data class CatchupItem(
    var catchup: Catchup,
    var programmesMap: MutableMap<Long, List<CatchupProgramme>> = mutableMapOf(),
    var programmeState: LoadingState = LoadingState.ReadyForLoading
)
