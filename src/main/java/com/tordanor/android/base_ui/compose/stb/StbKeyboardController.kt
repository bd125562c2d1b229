/*
 * Holds the set-top-box keyboard configuration as one Compose MutableState, plus a map from field
 * type to that field's text state. setupAndShowKeyboard replaces the whole configuration and marks
 * it visible; updateKeyboardVisibility hides it and keeps everything else. Field text is read
 * through getDataByFieldType and written through updateFieldData.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType

class StbKeyboardController {

    /**
     * The initial state uses the FULL keyboard with PID as the active field.
     */
    val _keyboardState = mutableStateOf(
        StbKeyboardState(
            keyboardType = KeyboardType.FULL,
            activeFieldType = KeyboardFieldType.PID,
        )
    )
    /**
     * This returns the same object as _keyboardState, so writes through either one change the same
     * state.
     */
    val keyboardState: MutableState<StbKeyboardState> = _keyboardState

    /**
     * The map starts with a single entry: PID, the initial active field, holding an empty string.
     */
    val fieldValues: MutableMap<KeyboardFieldType, MutableState<String>> = mutableMapOf(
        _keyboardState.value.activeFieldType to mutableStateOf("")
    )

    fun setupAndShowKeyboard(
        type: KeyboardType,
        activeFieldType: KeyboardFieldType,
        keyboardLabelText: Int,
        keyboardHintText: Int,
        additionalConfirmAction: (String) -> Unit = {}
    ) {
        // Each call builds a new state object, so maxStringLength is reset to null and any field
        // not passed here takes its StbKeyboardState default.
        _keyboardState.value = StbKeyboardState(
            keyboardType = type,
            activeFieldType = activeFieldType,
            isVisible = true,
            keyboardLabelText = keyboardLabelText,
            keyboardHintText = keyboardHintText,
            maxStringLength = null,
            additionalConfirmAction = additionalConfirmAction
        )
    }

    fun getDataByFieldType(fieldType: KeyboardFieldType): String {
        // A field type with no entry yet reads as an empty string.
        return fieldValues[fieldType]?.value ?: ""
    }

    /**
     * The first write for a field type adds its entry; for example, writing "12" for a new type
     * stores a state holding "12".
     */
    fun updateFieldData(string: String, activeFieldType: KeyboardFieldType) {
        // This sets the existing state object when there is one, so holders of that
        // MutableState see the new string.
        fieldValues.getOrPut(activeFieldType) { mutableStateOf(string) }.value = string
    }

    fun updateKeyboardVisibility() {
        // copy keeps the keyboard type, texts and confirm action, so a later show with the same
        // settings can rebuild them.
        _keyboardState.value = _keyboardState.value.copy(isVisible = false)
    }

}
