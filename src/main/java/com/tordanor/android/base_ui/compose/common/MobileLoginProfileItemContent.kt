/*
 * Holds a profile, its index, a flag and a click callback. Calling the instance inside the current
 * composition passes them by name to MobileLoginProfileItem.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.Profile

class MobileLoginProfileItemContent(
    private val isMobile: Boolean,
    private val profile: Profile,
    private val index: Int,
    private val clickActivate: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        MobileLoginProfileItem(
            isMobile = isMobile,
            profile = profile,
            index = index,
            clickActivate = clickActivate,
        )
    }
}
