/*
 * A private stateless text layout callback held as one object; it discards every TextLayoutResult
 * passed in.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography

import androidx.compose.ui.text.TextLayoutResult

private object B1Size20LayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // Layout result is ignored
    }
}
