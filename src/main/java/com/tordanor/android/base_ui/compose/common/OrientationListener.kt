/*
 * Converts each configuration change into a portrait or landscape flag in the given state.
 */
package com.tordanor.android.base_ui.compose.common

import android.content.res.Configuration
import android.os.Build
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

// variant 0 tracks portrait orientation, any other value tracks landscape
internal class OrientationListener(
    private val activity: ComponentActivity?,
    private val state: MutableState<Boolean>,
    val variant: Int,
) :
    (Configuration) -> Unit {

    override fun invoke(config: Configuration) {
        val update = when (variant) {
            0 -> {
                // From Android R onward the display rotation decides: 0° and 180° count as
                // portrait. A missing activity or display reads as rotation 0 and therefore as
                // portrait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val rotation = activity?.display?.rotation ?: 0
                    rotation == Surface.ROTATION_0
                            || Surface.ROTATION_180 == rotation
                } else config.orientation == Configuration.ORIENTATION_PORTRAIT
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val rotation = activity?.display?.rotation ?: 0
                    Surface.ROTATION_90 == rotation
                            || Surface.ROTATION_270 == rotation
                } else config.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
        // The state is written only when the computed flag differs from the current one.
        if (state.value != update) {
            state.value = update
        }
    }
}
