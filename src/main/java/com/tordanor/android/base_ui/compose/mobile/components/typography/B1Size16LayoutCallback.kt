/*
 * A stateless text layout callback shared as one object; it discards each TextLayoutResult it
 * receives.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography

import androidx.compose.ui.text.TextLayoutResult

internal object B1Size16LayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // Layout result is ignored
    }
}
