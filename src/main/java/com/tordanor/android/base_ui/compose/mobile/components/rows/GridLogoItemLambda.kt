/*
 * Holds the banner and logo flags of one GridLogoItem call and replays that call through the given
 * composer when invoked, ignoring its Int argument and passing the stored changed flags with bit
 * 0x1 set.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class GridLogoItemLambda(
    @JvmField val `$changed`: Int,
    private val isBannerEnabled: Boolean,
    private val isNeedShowLogo: Boolean,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, i: Int) {
        GridLogoItem(
            isBannerEnabled,
            isNeedShowLogo,
            composer,
            updateChangedFlags(`$changed` or 0x1)
        )
    }
}
