/*
 * Closed set of commands for media info handling, covering setup, reset, rewind moves and
 * clearing.
 */
package com.tordanor.android.base_core.domain.media_info

sealed class MediaInfoEvent {
    data class Setup(
        val parent: BaseMediaObject?,
        val subItems: List<BaseMediaObject>?,
        val canBeRewindByParent: Boolean
    ) : MediaInfoEvent()

    data class Reset(val isNeedChangeOutsideStateToLive: Boolean) : MediaInfoEvent()

    /**
     * Equality includes crutchLambda, compared by reference, so events built separately with new
     * lambdas are never equal.
     */
    data class UpdateRewindEnvironments(
        val isNeedContinueLogic: Boolean,
        val continueUrl: String?,
        val isRewindUrlActive: Boolean,
        val crutchLambda: () -> Unit
    ) : MediaInfoEvent()

    data object RewindToStart : MediaInfoEvent()
    data class Rewind(val value: Long, val isNeedAdditionalCounts: Boolean) : MediaInfoEvent()
    object Clear : MediaInfoEvent()
}
