/*
 * Picks one of three composables by type and hands each the same scroll supplier; any value other
 * than 0 or 1 selects the last.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.runtime.Composable

@Composable
internal fun StbLogoUpdateHelperContent(type: Int, scrollPosition: () -> Int) {
    when (type) {
        0 -> StbLogoUpdateHelper(scrollPosition)
        1 -> MobileSettingsProfileAddItem(scrollPosition)
        else -> TabletTvPlayerUnderVideoProgramComponent(scrollPosition)
    }
}
