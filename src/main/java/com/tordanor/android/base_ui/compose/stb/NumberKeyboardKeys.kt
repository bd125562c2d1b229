package com.tordanor.android.base_ui.compose.stb

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.nativeKeyCode

/** The digit keys (top row and number pad) that type into the number keyboard (quick channel selection). */
fun isValidKeyForNumberKeyboard(keyCode: Int): Boolean =
    keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 || keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9

fun Key.isValidKeyForNumberKeyboardCompose(): Boolean = isValidKeyForNumberKeyboard(nativeKeyCode)
