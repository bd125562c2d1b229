/*
 * A key listener that lets every key event pass on unconsumed by returning false.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.ui.input.key.KeyEvent

internal object KeyEventNotHandled : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
