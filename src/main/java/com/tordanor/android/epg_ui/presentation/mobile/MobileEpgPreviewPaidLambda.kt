/*
 * Acts as a composable content lambda that renders either the paid or the geo-locked preview for
 * one EPG item, passing through the row scope, orientation flag and stored changed flags.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem

internal class MobileEpgPreviewPaidLambda(
    private val scope: RowScope,
    private val epgItem: EpgItem,
    private val isPortraitValue: Boolean,
    private val changedFlags: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    // classId 0 renders the paid preview, any other value the geo-locked one
    override operator fun invoke(composer: Composer, p1: Int) {
        when (classId) {
            0 -> {
                // Sets the lowest bit of the stored flags before updateChangedFlags; the p1
                // argument is not used.
                MobileEpgPreviewPaid(scope, epgItem, isPortraitValue, composer, updateChangedFlags(changedFlags or 0b00000000_00000000_00000000_00000001))
            }

            else -> {
                // Gets the same flag handling as the paid branch.
                MobileEpgPreviewGeoLocked(scope, epgItem, isPortraitValue, composer, updateChangedFlags(changedFlags or 0b00000000_00000000_00000000_00000001))
            }
        }

    }

}
