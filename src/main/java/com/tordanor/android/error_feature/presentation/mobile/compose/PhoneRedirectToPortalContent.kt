/*
 * Defers the choice between the phone and tablet redirect-to-portal screens until composition.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.Composable

class PhoneRedirectToPortalContent(private val onTryAgainClick: () -> Unit,
                                   private val onGoToPortalClick: (String) -> Unit,
                                   private val logOutClick: () -> Unit,
                                   private val classId: Int) {
    @Composable
    operator fun invoke() {
        // classId 0 selects the phone screen and all other values select the tablet one. Both get
        // the same three callbacks.
        when (classId) {
            0 -> PhoneRedirectToPortalScreen(onTryAgainClick, onGoToPortalClick, logOutClick)
            else -> TabletRedirectToPortalScreen(onTryAgainClick, onGoToPortalClick, logOutClick)
        }
    }
}
