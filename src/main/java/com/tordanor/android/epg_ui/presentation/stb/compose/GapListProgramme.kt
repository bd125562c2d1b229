/*
 * Trims an earlier catch-up programme that runs past the start of the next one. When the previous
 * programme starts before the current one but stops after that start, it returns a copy whose stop
 * is moved to the current start; otherwise it returns null. Example: a previous programme at
 * 1000–5000 ms and a current one starting at 3000 ms give a previous programme of 1000–3000 ms.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.NoProgramme

object GapListProgramme : (SmartCatchUpProgrammeItem, SmartCatchUpProgrammeItem) -> SmartCatchUpProgrammeItem? {

    override fun invoke(programmePrev: SmartCatchUpProgrammeItem, programmeCurrent: SmartCatchUpProgrammeItem): SmartCatchUpProgrammeItem? {
        // All three millisecond values must be present. Equal start times, or a previous stop at
        // or before the current start, yield null.
        return if (programmePrev.epgProgramme?.stopMillis != null &&
            programmeCurrent.epgProgramme?.startMillis != null &&
            programmePrev.epgProgramme?.startMillis != null &&
            programmePrev.epgProgramme?.stopMillis!! > programmeCurrent.epgProgramme?.startMillis!! && // more previous
            programmePrev.epgProgramme?.startMillis!! < programmeCurrent.epgProgramme?.startMillis!!
        ) { // less than current
            // Despite its name, this holds the current programme's start time in milliseconds,
            // which becomes the new stop time.
            val gapDuration = programmeCurrent.epgProgramme?.startMillis!!
            val newProgrammePrev =
                when (programmePrev.epgProgramme) {
                    is BaseEpgProgramme -> {
                        // Shadows the parameter with the cast programme. Fields are passed
                        // positionally, with gapDuration right after startMillis, and the stop and
                        // start fields are copied unchanged.
                        val programmePrev =
                            programmePrev.epgProgramme as BaseEpgProgramme
                        BaseEpgProgramme(
                            programmePrev.stop,
                            programmePrev.start,
                            programmePrev.startMillis,
                            gapDuration,
                            programmePrev.description,
                            programmePrev.title,
                            programmePrev.subtitle,
                            programmePrev.date,
                            programmePrev.icon,
                            programmePrev.rating,
                            programmePrev.episode,
                            programmePrev.categories,
                            programmePrev.recordStatus
                        )
                    }

                    is NoProgramme -> {
                        NoProgramme(
                            startMillis = (programmePrev.epgProgramme as NoProgramme).startMillis,
                            stopMillis = gapDuration,
                            title = (programmePrev.epgProgramme as NoProgramme).title,
                        )
                    }

                    else -> {
                        // Other programme types are kept as they are, so the result is non-null
                        // but not trimmed.
                        programmePrev.epgProgramme
                    }
                }
            // The wrapper is rebuilt with the previous item's date, catch-up programme and sort
            // time.
            SmartCatchUpProgrammeItem(
                programmePrev.date,
                programmePrev.catchupProgramme,
                newProgrammePrev,
                programmePrev.timeForSort
            )
        } else {
            null
        }
    }
}
