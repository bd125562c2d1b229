/*
 * Holds one immutable configuration for an on-screen keyboard: keyboard and field type,
 * visibility, integer label and hint values, an optional length cap, and a String callback that
 * defaults to a no-op.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Stable
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType

@Stable
data class StbKeyboardState(val keyboardType: KeyboardType,
                            val activeFieldType: KeyboardFieldType,
                            val isVisible: Boolean = false,
                            val keyboardLabelText: Int = 0,
                            val keyboardHintText: Int = 0,
                            val maxStringLength: Int? = null,
                            val additionalConfirmAction: (String) -> Unit = {},
)
