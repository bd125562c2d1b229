package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Stable
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType

/**
 * Label and hint are held as Int values; maxStringLength is nullable, and the confirm action
 * receives the entered String.
 */
@Stable
data class StbKeyboardState(val keyboardType: KeyboardType,
                            val activeFieldType: KeyboardFieldType,
                            val isVisible: Boolean,
                            val keyboardLabelText: Int,
                            val keyboardHintText: Int,
                            val maxStringLength: Int?,
                            val additionalConfirmAction: (String) -> Unit,
)
