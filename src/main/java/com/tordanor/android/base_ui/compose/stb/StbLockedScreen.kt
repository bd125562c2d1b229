/*
 * Builds a PIN lock screen and the parts it uses. The first function wraps
 * StbBaseLockedScreenContent and turns Back into a cancel. The value row draws whatever string it
 * is given, and the keypad reports single digits through a callback. The caller keeps the typed
 * value between them.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Surface
import com.tordanor.android.base_ui.compose.common.getAppDimens

/**
 * The smallest number of boxes the value row draws.
 */
private const val PIN_LENGTH = 4
/**
 * Each key's index equals its digit, so indexOf gives the digit itself, or -1 for any other key.
 */
private val digitKeys = listOf(Key.Zero, Key.One, Key.Two, Key.Three, Key.Four, Key.Five, Key.Six, Key.Seven, Key.Eight, Key.Nine)

/** The PIN lock of one item (StbBaseLockedScreenContent); Back cancels. */
@Composable
fun StbBaseLockedScreen(itemId: Int, header: String, onCancel: () -> Unit, onSuccessLockedAction: (id: Int) -> Unit) {
    // Back is consumed on both key down and key up but acts only on up, so one press cancels once.
    Box(Modifier.fillMaxSize().onKeyEvent {
        if (it.key == Key.Back) {
            if (it.type == KeyEventType.KeyUp) onCancel()
            true
        } else false
    }) {
        StbBaseLockedScreenContent(itemId, onSuccessLockedAction, header)
    }
}

/** The typed value (a PIN, or a channel number) in four boxes, one character each; their borders turn red on an error. */
@Composable
fun StbLockedPinValueComponent(pinValue: String, isErrorInput: Boolean) {
    val colors = getStbAppColors()
    Row(Modifier.padding(bottom = getAppDimens().value24dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
        // Never fewer than four boxes, and one per character beyond that: "12345" gives five.
        repeat(maxOf(PIN_LENGTH, pinValue.length)) { index ->
            Box(
                Modifier.size(getAppDimens().value56dp)
                    .border(2.dp, if (isErrorInput) colors.material.error else colors.material.onSurface, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // Boxes past the end of the value stay blank.
                StbTextTitle2Bold(pinValue.getOrNull(index)?.toString() ?: "")
            }
        }
    }
}

/** The digits 1-9 and 0 as D-pad-focusable keys; a key's click, or the remote's digit key, adds that digit. */
@Composable
fun StbPinValueKeyboard(updatePinValue: (String) -> Unit) {
    val spacing = getAppDimens().value12dp
    Column(
        Modifier.onKeyEvent {
            // Digit keys are consumed on both down and up, but a digit is added only on down. Any
            // other key returns false and passes on, for example to D-pad focus moves.
            val digit = digitKeys.indexOf(it.key)
            if (digit >= 0 && it.type == KeyEventType.KeyDown) updatePinValue(digit.toString())
            digit >= 0
        },
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Three rows of three, with 0 alone on a fourth row.
        listOf("123", "456", "789", "0").forEach { line ->
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                line.forEach { digit ->
                    Surface(onClick = { updatePinValue(digit.toString()) }, modifier = Modifier.size(getAppDimens().value56dp).testTag("pin_$digit")) {
                        StbTextTitle2Bold(digit.toString(), Modifier.align(Alignment.Center), LocalContentColor.current)
                    }
                }
            }
        }
    }
}
