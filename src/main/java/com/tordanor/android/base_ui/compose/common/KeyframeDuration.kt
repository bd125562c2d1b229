/*
 * Sets a keyframes spec's total duration to 150 milliseconds.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.animation.core.KeyframesSpec

internal fun <T> KeyframesSpec.KeyframesSpecConfig<T>.liveEventsDuration() {
    durationMillis = 150
}
