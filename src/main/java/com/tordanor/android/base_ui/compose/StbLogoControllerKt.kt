/*
 * Shares a StbLogoController through composition; if no provider supplies one, a
 * default-constructed instance is used.
 */
package com.tordanor.android.base_ui.compose

import androidx.compose.runtime.compositionLocalOf

val LocalStbLogoController = compositionLocalOf<StbLogoController>(
    defaultFactory = {
        StbLogoController()
    }
)
