/*
 * Collects a PIN of up to four digits from the on-screen keyboard and checks it in unlockPinEntry.
 * The check is restarted each time the entered value changes. unlockPinEntry receives the PIN
 * state and the error flag, so it can clear the entry and mark a wrong PIN, and every key press
 * clears that mark again.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbLockedPinValueComponent
import com.tordanor.android.base_ui.compose.stb.StbPinValueKeyboard
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The player's PIN prompt for a locked item: four digits are checked by [unlockPinEntry]; a right PIN calls [onSuccessLockedAction]. */
@Composable
fun StbPlayerLockedScreen(itemId: Int, onSuccessLockedAction: (channelId: Int) -> Unit) {
    val pinValue = remember { mutableStateOf("") }
    // The derived state only mirrors pinValue. Reading it in the LaunchedEffect key recomposes and
    // restarts the check on every change of the PIN.
    val pinValueDerived = remember { derivedStateOf { pinValue.value } }
    val isErrorInput = remember { mutableStateOf(false) }
    // A new value cancels a check still running for the previous one, so only the newest entry is
    // checked.
    LaunchedEffect(pinValueDerived.value) { unlockPinEntry(itemId, onSuccessLockedAction, pinValueDerived, pinValue, isErrorInput) }
    // Remembered once; it works through the states rather than captured strings, so it always sees
    // the current PIN.
    val updatePinValue: (PinInputAction) -> Unit = remember {
        { clickAction ->
            if (isErrorInput.value) isErrorInput.value = false
            // Add stops at four digits. Minus acts only on one to three digits, so a full
            // four-digit entry cannot be shortened; the keyboard below sends Add only.
            when (clickAction) {
                is PinInputAction.Add -> if (pinValueDerived.value.length < 4) pinValue.value = pinValueDerived.value.plus(clickAction.string)
                is PinInputAction.Minus -> if (pinValueDerived.value.isNotEmpty() && pinValueDerived.value.length < 4) pinValue.value = pinValueDerived.value.dropLast(1)
            }
        }
    }
    Column(
        Modifier.fillMaxSize().background(getStbAppColors().material.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StbTextTitle2Bold(stringResource(R.string.mobile_player_lock_view_enter_pin_code_to_watch_this_content), Modifier.padding(bottom = getAppDimens().value24dp))
        StbLockedPinValueComponent(pinValueDerived.value, isErrorInput.value)
        StbPinValueKeyboard { updatePinValue(PinInputAction.Add(it)) }
    }
}
