package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

import com.thundernettvgo.android.R

/**
 * Builds the change-username screen body. Both the keyboard Send action and the Submit button pass
 * the current userNameString value to onSubmit.
 */
internal fun mobileSettingsChangeUsernameContent(
    onBack: () -> Unit,
    userNameString: MutableState<TextFieldValue>,
    onSubmit: (TextFieldValue) -> Unit,
    maxLength: Int,
    usernameLengthError: String,
    usernamePatternError: String,
    usernameEmptyError: String,
    isError: MutableState<Boolean>,
    errorMessageId: MutableState<Int>,
    paddingBottom: Dp,
    isPortrait: State<Boolean>,
    submitEnabled: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    MobileBaseHeaderPart(stringResource(R.string.stb_v3_settings_change_username_header_content), onBack, {})

    MobileTextInputComponent(
        modifier = Modifier.fillMaxWidth(getScreenFraction(isPortrait.value)),
        value = userNameString.value,
        onValueChange = mobileSettingsChangeUsernameTextChange(
            userNameString = userNameString,
            isError = isError,
            maxLength = maxLength,
            usernameLengthError = usernameLengthError,
            usernamePatternError = usernamePatternError,
            usernameEmptyError = usernameEmptyError,
            errorMessageId = errorMessageId,
            submitEnabled = submitEnabled
        ),
        labelResId = R.string.stb_v3_username_label_text,
        onClearClick = {
            userNameString.value = TextFieldValue()
            submitEnabled.value = false
        },
        keyboardActions = KeyboardActions(onSend = { onSubmit(userNameString.value) }),
        imeAction = ImeAction.Send,
        isError = isError,
        errorMessageId = errorMessageId
    )

    Spacer(modifier = Modifier.weight(1f))

    Box(
        modifier = Modifier
            .padding(bottom = paddingBottom),
        contentAlignment = Alignment.TopStart
    ) {
        // Button is recreated when the orientation changes
        key(isPortrait.value) {
            // Uses the same screen fraction as the text field, so the button and the field line up
            // in either orientation.
            BaseMobileButton(
                modifier = Modifier
                    .fillMaxWidth(getScreenFraction(isPortrait.value))
                    .height(getAppDimens().value48dp),
                text = stringResource(R.string.submit_btn),
                onClick = { onSubmit(userNameString.value) },
                enabled = submitEnabled
            )
        }
    }

    BackHandler(onBack = onBack)
}
