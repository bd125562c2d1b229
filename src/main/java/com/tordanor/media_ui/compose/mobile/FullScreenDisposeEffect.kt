/*
 * Runs when the owning Compose effect leaves composition and turns full screen off through the
 * controller, treated as a MobileSingleActivity; both classId branches do the same thing.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.DisposableEffectResult
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.ui_mobile.MobileSingleActivity

internal class FullScreenDisposeEffect(
    private val fullScreenController: FullScreenController?,
    private val classId: Int,
) : DisposableEffectResult {
    /**
     * The cast throws when the controller is null or is not a MobileSingleActivity, because the
     * target type is non-null.
     */
    override fun dispose() = when (classId) {
        0 -> (fullScreenController as MobileSingleActivity).setupFullScreenDisable()
        else -> (fullScreenController as MobileSingleActivity).setupFullScreenDisable()
    }
}
