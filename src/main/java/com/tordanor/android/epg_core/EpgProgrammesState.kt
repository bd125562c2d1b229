package com.tordanor.android.epg_core

/** Keys of the guide's label map (constMap). */
object EpgProgrammesState {
    /** The label of a stretch that has no programme. */
    const val NO_PROGRAMM = "NO_PROGRAMM"
}
