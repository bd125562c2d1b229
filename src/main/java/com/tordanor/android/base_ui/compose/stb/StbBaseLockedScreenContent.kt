/*
 * Shows a PIN entry screen for a locked item. The keyboard's key presses are appended to the
 * entered PIN, and the entered digits are displayed as they are typed. When the PIN reaches four
 * characters it is checked against `itemId`. On a match, `onSuccessLockedAction(itemId)` is
 * called. On a mismatch, the PIN is cleared and the error state stays on until the next key press.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign


import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.PinCodeLockedUtils

@Composable
fun StbBaseLockedScreenContent(
    itemId: Int,
    onSuccessLockedAction: (id: Int) -> Unit,
    header: String,
) {
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {

        // Holds the digits typed so far. It is reset to "" after a rejected PIN, so the user
        // starts over from an empty field.
        var pinValue by remember { mutableStateOf("") }
        // Mirrors `pinValue` as a State, so the effect key, the lambda and the display all read
        // the latest value.
        val pinValueDerived by remember { derivedStateOf { pinValue } }
        // Stays true from a rejected PIN until the next key press, which lets the display show the
        // error state.
        var isErrorInput by remember { mutableStateOf(false) }

        // Checks the PIN once all four digits are entered
        LaunchedEffect(pinValueDerived) {
            // For example, pressing 1, 2, 3 and 4 restarts the effect four times, and only the run
            // that sees "1234" performs the check.
            if (pinValueDerived.length == 4) {
                if (PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid(pinValueDerived, itemId)) {
                    onSuccessLockedAction(itemId)
                } else {
                    // Clearing the PIN restarts the effect with "", whose length of 0 skips the
                    // check.
                    pinValue = ""
                    isErrorInput = true
                }
            }
        }

        // Remembered once, so the keyboard receives the same lambda instance across
        // recompositions. Because it reads `pinValueDerived` through its State delegate, it still
        // appends to the current value rather than the value at creation.
        val updatePinValue: (String) -> Unit = remember {
            { key ->
                isErrorInput = false
                pinValue = pinValueDerived + key
            }
        }

        StbTextTitle0_1Bold(header)


        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(
                getAppDimens().value24dp
            )
        )

        StbTextTitle0_2Bold(
            text = androidx.compose.ui.res.stringResource(id = com.thundernettvgo.android.R.string.mobile_player_lock_view_enter_pin_code_to_watch_this_content),
            modifier = androidx.compose.ui.Modifier
                .padding(bottom = getAppDimens().value56dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // Receives both the current digits and the error flag.
        com.tordanor.android.base_ui.compose.stb.StbLockedPinValueComponent(
            pinValue = pinValueDerived,
            isErrorInput = isErrorInput
        )

        // Each key string the keyboard reports goes through `updatePinValue`.
        com.tordanor.android.base_ui.compose.stb.StbPinValueKeyboard(
            updatePinValue
        )

    }
}
