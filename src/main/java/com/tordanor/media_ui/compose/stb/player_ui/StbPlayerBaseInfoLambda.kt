/*
 * Wraps a header and sub-header pair as a no-argument composable function object whose invoke
 * forwards both strings to one of four composables, picked by classId.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composable
import androidx.transition.ViewGroupUtils
import coil.util.DrawableUtils
import coil.util._Lifecycles

class StbPlayerBaseInfoLambda(private val classId : Int, private val headerString: String, private val subHeader: String) : @Composable  () -> Unit {

    @Composable
    override fun invoke() {
        // Shared restart lambda: the class id selects which header/sub-header composable is recomposed
        when (classId) {
            // Any classId other than 0, 1 or 2, including negatives, falls through to
            // DrawableUtils.StbCatchupProgramPlayerInfoExtended.
            0 -> ViewGroupUtils.StbPlayerBaseInfo(headerString, subHeader)
            1 -> _Lifecycles.MobileCategoryPreviewContent(headerString, subHeader)
            2 -> _Lifecycles.MobileSettingsInfoItem(headerString, subHeader)
            else -> DrawableUtils.StbCatchupProgramPlayerInfoExtended(headerString, subHeader)
        }

    }
}
