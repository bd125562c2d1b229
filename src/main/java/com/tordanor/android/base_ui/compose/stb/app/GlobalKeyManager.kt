/*
 * Supplies the key handler through composition; with no provider, the default handler consumes no
 * key events.
 */
package com.tordanor.android.base_ui.compose.stb.app

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.input.key.KeyEvent

val LocalGlobalKeyManager = compositionLocalOf<(KeyEvent) -> Boolean> { LocalGlobalKeyManagerKeyHandler }
