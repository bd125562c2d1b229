/*
 * Shows a CircularProgressIndicator while loading is true and draws nothing when it is false, so
 * the slot is left empty once loading ends.
 */
package com.tordanor.media_ui.cast

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class DeviceItemProgress(private val loading: Boolean) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        // Nothing changed and recomposition may be skipped
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (loading) {
            CircularProgressIndicator()
        }
    }
}
