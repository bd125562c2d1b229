/*
 * Draws an on-screen keyboard whose text and mode live in remembered MutableState objects. One
 * KeyboardButtonClickHandler receives all those states and writes them when a key is clicked; each
 * key reaches it through StbKeyboardButtonClick. The keys on screen are derived from the current
 * type and caps state, so a change made by the handler recomposes the key grid. The outer column
 * consumes Back before the keys see it.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Surface
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import kotlin.jvm.internal.Ref

/**
 * The key sets are laid out in lines of ten. The 26 letters give lines of 10, 10 and 6. FULL
 * appends the digits: 36 keys make lines of 10, 10, 10 and 6, and the third line is "uvwxyz1234".
 */
private const val LETTERS = "abcdefghijklmnopqrstuvwxyz"
private const val DIGITS = "1234567890"
/**
 * 26 symbols, shown as lines of 10, 10 and 6 on the symbols layout.
 */
private const val SYMBOLS = "!#$%&'*+-/=?^_`{|}~@.,:;()"

/**
 * The TV box's on-screen keyboard: the label, the typed text (or the hint while it is empty; dots when isPassword) and
 * D-pad-focusable keys - letters (upper case after Shift), digits, symbols (the "!#$" key switches), space, delete,
 * clear and OK. A typed character, a deletion and a clear go to onInputStringChanged with the whole text, OK to onConfirm,
 * Back to onBack; the text stops at maxLength. The keys' logic is KeyboardButtonClickHandler's.
 */
@Composable
fun StbKeyboardHorizontal(
    inputString: String?,
    onInputStringChanged: (String) -> Unit,
    keyboardType: KeyboardType,
    onConfirm: (String) -> Unit,
    onBack: () -> Unit,
    keyboardLabelText: String,
    keyboardHintText: String?,
    maxLength: Int?,
    isPassword: Boolean = false,
    onClear: (() -> Unit)? = null,
) {
    // Remembered with no key, so inputString is read only on the first composition. A later
    // inputString does not replace the typed text.
    val input = remember { mutableStateOf(inputString ?: "") }
    val currentLang = remember { mutableStateOf("en") }
    val isCapsLock = remember { mutableStateOf(false) }
    val holdShift = remember { mutableStateOf(false) }
    val defaultFocusedSymbol = remember { mutableStateOf("") }
    val additionalRowInfo = remember { mutableStateOf(Triple(0.dp, 0.dp, "")) }
    val isShowAdditionalRow = remember { mutableStateOf(false) }
    val isLanguageRow = remember { mutableStateOf(false) }
    // The layout starts from keyboardType; after that, only the handler changes it.
    val type = remember { mutableStateOf(keyboardType) }
    val isAdditionalRowVisible = remember { mutableStateOf(false) }
    val isThaiKeyboard = remember { mutableStateOf(false) }
    // Remembered once, so the handler keeps the first onConfirm, onInputStringChanged and
    // maxLength it was given. The state objects are passed by reference, so the handler's writes
    // show up in this composable.
    val onKeyboardButtonClick = remember {
        // A missing onClear becomes a no-op. The next lambda hides the extra row by clearing all
        // three of its flags.
        KeyboardButtonClickHandler(onConfirm, maxLength, onInputStringChanged, onClear ?: {}, {
            isShowAdditionalRow.value = false
            isAdditionalRowVisible.value = false
            isLanguageRow.value = false
        }, {}, input, currentLang, isCapsLock, holdShift, defaultFocusedSymbol, additionalRowInfo, isShowAdditionalRow,
            isLanguageRow, type, isAdditionalRowVisible, isThaiKeyboard)
    }
    val keySize = getAppDimens().value56dp
    val spacing = getAppDimens().value12dp

    @Composable
    fun KeyButton(symbol: String, action: KeyboardAction, width: Dp = keySize) {
        // Keyed on symbol and action, so after Shift the letter keys get new clicks that carry the
        // changed symbols.
        val onClick = remember(symbol, action) {
            StbKeyboardButtonClick(false, onKeyboardButtonClick, Ref.FloatRef(), Ref.FloatRef(), symbol, action)
        }
        val source = remember { MutableInteractionSource() }
        // The test tag holds the key's symbol, for example "key_a", or "key_A" after Shift.
        Surface(onClick = onClick, modifier = Modifier.size(width, keySize).testTag("key_$symbol"), interactionSource = source) {
            // the focused key's light ground takes the Surface's focused content colour, so its symbol stays readable
            StbTextBody1Bold(symbol, Modifier.align(Alignment.Center), if (source.collectIsFocusedAsState().value) LocalContentColor.current else Color.Unspecified)
        }
    }

    // on the screen's ground: the page behind the keyboard's window must not show between its keys
    Column(
        Modifier.background(getStbAppColors().material.background).padding(spacing).onKeyEvent {
            // Back is consumed on both key down and key up, so nothing else sees it. onBack runs
            // only on key up, so one press calls it once. Every other key returns false and goes
            // on to the D-pad focus search.
            if (it.key == Key.Back) {
                if (it.type == KeyEventType.KeyUp) onBack()
                true
            } else false
        },
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        StbTextTitle2Bold(keyboardLabelText)
        // Reading input.value here makes every edit recompose the shown text.
        val text = input.value
        // An empty text shows the hint, or nothing when the hint is null. A password shows one
        // bullet per character, so "abc" becomes three bullets.
        StbTextBody1Bold(
            if (text.isEmpty()) keyboardHintText ?: "" else if (isPassword) "\u2022".repeat(text.length) else text,
            Modifier.testTag("keyboard_text"),
        )
        val keys = when (type.value) {
            KeyboardType.NUMS -> DIGITS
            KeyboardType.SPECIAL_SYMBOLS -> SYMBOLS
            KeyboardType.FULL -> (if (isCapsLock.value) LETTERS.uppercase() else LETTERS) + DIGITS
        }
        // Each character becomes its own key, and every key sends the same Char action. The
        // handler tells the keys apart by their symbols.
        keys.chunked(10).forEach { line ->
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                line.forEach { KeyButton(it.toString(), KeyboardAction.Char) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            // The digits layout drops Shift, the layout switch and space, and keeps only delete,
            // clear and OK in this row.
            if (type.value != KeyboardType.NUMS) {
                KeyButton("\u21E7", KeyboardAction.CapsLock)
                // The label names the layout the key switches to: "abc" on the symbols layout,
                // "!#$" on the others.
                KeyButton(if (type.value == KeyboardType.SPECIAL_SYMBOLS) "abc" else "!#$", KeyboardAction.SpecialSymbols)
                // The space key is three keys wide and OK is two. The gaps between keys are not
                // added, so wide keys do not line up with the letter columns.
                KeyButton("\u2423", KeyboardAction.Space, keySize * 3)
            }
            KeyButton("\u232B", KeyboardAction.Backspace)
            KeyButton("\u2715", KeyboardAction.Clear)
            KeyButton("OK", KeyboardAction.Confirm, keySize * 2)
        }
    }
}
