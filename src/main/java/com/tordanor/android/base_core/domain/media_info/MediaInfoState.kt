/*
 * Models media info as a closed set of states, each pairing a BaseMediaObject with an isChanged
 * flag; Shifted adds an offset, a diff and two seek flags.
 */
package com.tordanor.android.base_core.domain.media_info

import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.stubRewindObjectTV

sealed class MediaInfoState(open val rewindObject: BaseMediaObject, open val isChanged: Boolean) {
    data class Default(override val rewindObject: BaseMediaObject, override val isChanged: Boolean) : MediaInfoState(rewindObject, isChanged)
    data class Shifted(override val rewindObject: BaseMediaObject,
                       val offsetValue: Long,
                       override val isChanged: Boolean,
                       val isNeedSeek: Boolean,
                       val diffValue: Long,
                       val isInitialSeekEnable:Boolean) : MediaInfoState(rewindObject, isChanged)

    /**
     * Disable is one shared instance over the stub object, and its isChanged is always true.
     */
    object Disable : MediaInfoState(stubRewindObjectTV, true)
}
