package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

/**
 * The programme after (isNext) or before the selected one in the day's list; null at either end or
 * when the selected one is not in the list.
 */
fun getNewItemForSelect(selected: CatchupProgramme, isNext: Boolean, programs: List<CatchupProgramme>): CatchupProgramme? {
    val index = programs.indexOfFirst { it.id == selected.id }
    if (index < 0) return null
    return programs.getOrNull(if (isNext) index + 1 else index - 1)
}
