/*
 * Returns true only for a key-down of the left direction key; key-ups of that key and every other
 * key give false.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import kotlin.jvm.internal.Lambda

// Consumes only the key-down of the left direction key.
class StbNavBarBottomPartKeyLambda(arity: Int) : Lambda<Boolean>(arity), Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        return event.key == Key.DirectionLeft && event.type == KeyEventType.KeyDown
    }

    companion object {
        /**
         * The filter holds no state, so this single arity-1 object can serve every caller.
         */
        @JvmField
        val INSTANCE = StbNavBarBottomPartKeyLambda(1)
    }
}
