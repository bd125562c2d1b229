/*
 * Holds the typed PIN and an error flag in remembered state. An effect keyed on the PIN reruns on
 * each edit and checks the value against the channel once it reaches four characters. The field's
 * change handler keeps the value to digits only, at most four long, so the check only ever sees
 * exactly four digits.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_ui.compose.mobile.CustomFullPasswordVisualTransformation

/**
 * The phone's PIN popup for a locked channel ([lockTitle], e.g. "5. News"): once four digits are typed the PIN is
 * checked by PinCodeLockedUtils; the right one hands [channelId] to [requestUnlocking], a wrong one clears the field
 * and shows the error. Cancel or a tap outside runs [contentUnderBlur], which closes it.
 */
@Composable
fun MobileLockedComponentContent(channelId: Int, contentUnderBlur: () -> Unit, requestUnlocking: (Int) -> Unit, lockTitle: String) {
    val pinCodeValue = remember { mutableStateOf("") }
    val pinCodeError = remember { mutableStateOf(false) }
    // Keyed on the value, so every edit restarts the effect. Clearing the field after a wrong PIN
    // changes the key again, but the empty value fails the length test and nothing more happens.
    LaunchedEffect(pinCodeValue.value) {
        if (pinCodeValue.value.length == 4) {
            if (PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid(pinCodeValue.value, channelId)) {
                // On success nothing here clears the field or closes the popup; only
                // requestUnlocking is called.
                requestUnlocking(channelId)
            } else {
                // The field is cleared before the flag is set, so the user can retype at once. The
                // error stays visible until the next edit resets it in onValueChange.
                pinCodeValue.value = ""
                pinCodeError.value = true
            }
        }
    }
    // confirmButton is empty because reaching four digits submits the PIN; there is no button to
    // press.
    AlertDialog(
        onDismissRequest = contentUnderBlur,
        confirmButton = {},
        dismissButton = { TextButton(onClick = contentUnderBlur) { Text(stringResource(R.string.cancel_btn)) } },
        title = { Text(lockTitle) },
        text = {
            Column {
                Text(stringResource(R.string.mobile_player_lock_view_enter_pin_code_to_watch_this_content))
                // The change handler drops non-digits and anything past four characters. For
                // example, pasting "12a345" filters to "12345" and takes "1234", which triggers
                // the check.
                OutlinedTextField(
                    value = pinCodeValue.value,
                    onValueChange = { value ->
                        pinCodeError.value = false
                        pinCodeValue.value = value.filter { it.isDigit() }.take(4)
                    },
                    isError = pinCodeError.value,
                    supportingText = if (pinCodeError.value) ({ Text(stringResource(R.string.mobile_player_lock_view_invalid_pin_please_try_again)) }) else null,
                    visualTransformation = CustomFullPasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                )
            }
        },
    )
}
