/*
 * Wraps a modifier, a flag and a Boolean callback so that calling the instance inside a
 * composition renders MobileCheckBox with them.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MobileCheckBoxContent(
    private val modifier: Modifier,
    private val isMobile: Boolean,
    private val clickActivate: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        MobileCheckBox(
            modifier,
            isMobile,
            clickActivate,
        )
    }
}
