/*
 * Default composition-local controller with no flow, scope or callbacks, plus the shared pip state
 * flow.
 */
package com.tordanor.android.base_ui.compose.mobile

import androidx.compose.runtime.compositionLocalOf

import kotlinx.coroutines.flow.MutableStateFlow

val LocalPipModeController = compositionLocalOf { PipModeController(null, null, {}, {}) }

/**
 * Every updatePipMode call writes here; it starts as null.
 */
val pipModeState = MutableStateFlow<PipModeState?>(null)
