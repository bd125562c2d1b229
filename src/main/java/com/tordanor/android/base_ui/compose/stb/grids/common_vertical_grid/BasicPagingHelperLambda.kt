/*
 * Default lambdas: a no-op restore callback and key handlers returning false, so events stay
 * unconsumed.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.ui.input.key.KeyEvent

internal val noOpRestoreUpdate: (Boolean) -> Unit = { }

internal val ignoreKeyEvent: (KeyEvent) -> Boolean = { false }

internal val ignorePreviewKeyEvent: (KeyEvent) -> Boolean = { false }
