/*
 * Position function that ignores its MinaBoxPositionProvider and always returns Offset.Zero.
 */
package com.tordanor.android.base_ui.compose.minabox

import androidx.compose.ui.geometry.Offset

object MinaBoxStateZeroOffset : (MinaBoxPositionProvider) -> Offset {
    override fun invoke(p1: MinaBoxPositionProvider): Offset {
        return Offset.Zero
    }
}
