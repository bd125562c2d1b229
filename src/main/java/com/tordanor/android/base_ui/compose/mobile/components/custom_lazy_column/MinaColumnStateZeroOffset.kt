/*
 * A function object that maps any MinaColumnPositionProvider to a zero offset, shared through one
 * static INSTANCE for Java callers.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

import androidx.compose.ui.geometry.Offset

class MinaColumnStateZeroOffset : Function1<MinaColumnPositionProvider, Offset> {
    /**
     * Ignores the provider and always returns Offset.Zero.
     */
    override fun invoke(minaColumnPositionProvider: MinaColumnPositionProvider): Offset {
        return Offset.Zero
    }

    companion object {
        @JvmField
        val INSTANCE = MinaColumnStateZeroOffset()
    }
}
