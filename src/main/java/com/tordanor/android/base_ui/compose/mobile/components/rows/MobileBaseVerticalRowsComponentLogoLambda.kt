/*
 * Content of the logo item at the top of the vertical list. It skips when the composer reports
 * nothing to redo; otherwise it calls GridLogoItem with both flags and zero changed flags.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class MobileBaseVerticalRowsComponentLogoLambda(
    private val isBannerEnabled: Boolean,
    private val isNeedShowLogo: Boolean,
) : Function3<LazyItemScope?, Composer?, Int, Unit> {
    override operator fun invoke(
        LazyColumn: LazyItemScope?,
        composer: Composer?,
        `$changed`: Int,
    ) {
        if (`$changed` and 0x51 == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            GridLogoItem(isBannerEnabled, isNeedShowLogo, composer, 0x0)
        }
    }
}
