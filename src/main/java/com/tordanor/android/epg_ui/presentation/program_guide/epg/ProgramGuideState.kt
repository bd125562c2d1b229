package com.tordanor.android.epg_ui.presentation.program_guide.epg

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import eu.wewox.minabox.MinaBoxPositionProvider
import eu.wewox.minabox.MinaBoxState

/**
 * The guide's scroll state over a MinaBoxState: x runs over the timeline slots (one [ProgramGuidePxDimensions.timelineHourWidth]
 * a slot), y over the channel rows (one channelHeight a row). [dimensions] are set by the guide once it knows its pixel sizes.
 */
class ProgramGuideState(
    val initialChannelIndex: Int,
    initialOffset: (ProgramGuidePositionProvider) -> Offset,
) {
    val minaBoxState = MinaBoxState { initialOffset(object : ProgramGuidePositionProvider, MinaBoxPositionProvider by this {}) }
    var dimensions: ProgramGuidePxDimensions? = null

    val translateX: Float get() = minaBoxState.translate?.x ?: 0f
    private val translateY: Float get() = minaBoxState.translate?.y ?: 0f

    // MinaBox scrolls only once laid out (its translate is set by its first measure, from the initial offset): a scroll asked
    // before that is left to the initial offset.
    suspend fun animateToChannel(index: Int) { if (minaBoxState.translate != null) minaBoxState.animateTo(translateX, channelY(index)) }

    suspend fun snapToChannel(index: Int) { if (minaBoxState.translate != null) minaBoxState.snapTo(translateX, channelY(index)) }

    /** Scrolls to timeline slot [index]; the slot is put at the start of the programme area. */
    suspend fun animateToItem(index: Int, alignment: Alignment.Horizontal = Alignment.Start) {
        if (minaBoxState.translate != null) minaBoxState.animateTo(index * (dimensions?.timelineHourWidth ?: 0).toFloat(), translateY)
    }

    private fun channelY(index: Int) = index * (dimensions?.channelHeight ?: 0).toFloat()
}
