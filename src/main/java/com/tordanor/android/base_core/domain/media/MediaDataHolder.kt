package com.tordanor.android.base_core.domain.media

/** Gives the current playback condition, or null while no player supplies it. */
interface MediaDataHolder {
    fun getCurrentMediaCondition(): MediaDataCondition?
}
