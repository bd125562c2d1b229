/*
 * Sealed loading states, two of which keep the time loading finished.
 */
package com.tordanor.android.base_core.domain

sealed class LoadingState {
    object LOADING : LoadingState()
    data class LOADED(var loadedTime: Long) : LoadingState()
    data class EMPTY(var loadedTime: Long) : LoadingState()
    object ReadyForLoading : LoadingState()

    /**
     * Returns loadedTime for LOADED or EMPTY, and 0L for LOADING and ReadyForLoading.
     */
    fun getLastLoadingTime(): Long {
        return when (this) {
            is LOADED -> loadedTime
            is EMPTY -> loadedTime
            else -> 0L
        }
    }
}
