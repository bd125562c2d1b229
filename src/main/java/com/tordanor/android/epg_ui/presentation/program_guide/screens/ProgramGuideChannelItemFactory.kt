/*
 * Turns a numeric element index into a guide item: kind 0 gives a channel entry, any other kind a
 * one-unit timeline span, so index 3 gives Timeline(3f, 4f).
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem

class ProgramGuideChannelItemFactory(
    private val kind: Int,
) : (Number) -> Any {

    override fun invoke(elementIndex: Number): Any {
        val index = elementIndex.toInt()
        return when (kind) {
            0 -> ProgramGuideItem.Channel(index)
            else -> ProgramGuideItem.Timeline(index.toFloat(), (index + 1).toFloat())
        }
    }
}
