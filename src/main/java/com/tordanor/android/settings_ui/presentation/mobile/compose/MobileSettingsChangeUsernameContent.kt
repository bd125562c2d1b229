/*
 * Builds the change-username screen as a column-scoped composable lambda: a header, a text field,
 * an optional error line and a bottom submit button. The field's edits go through
 * mobileSettingsChangeUsernameTextChange, and its clear icon calls isValidUsrNameText directly.
 * Both update the isError and submitEnabled states, and the validator is also handed errorMessage.
 * The caller owns all of these states, and the field, the error line and the button read them
 * back. Text reaches onSubmit from either the keyboard Send action or the button, in both cases as
 * the current userNameString value. The header is given onBack, and BackHandler routes system back
 * to it as well.
 */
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

import androidx.activity.compose.BackHandler
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.isValidUsrNameText
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.getScreenFraction
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextReserveS14

/**
 * Returns a lambda instead of being composable itself, so the caller must run it inside a Column.
 * The Spacer with weight 1f then takes the leftover height and pushes the button box to the
 * bottom. The clear icon empties the field and reruns validation on an empty string to refresh
 * isError. It then sets submitEnabled to false whatever that result was. Only the button is given
 * submitEnabled; the Send action calls onSubmit without reading it.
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
    errorMessage: MutableState<String?>,
    paddingBottom: Dp,
    isPortrait: State<Boolean>,
    submitEnabled: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    MobileBaseHeaderPart(stringResource(R.string.stb_v3_settings_change_username_header_content), onBack)

    MobileTextInputComponent(
        modifier = Modifier.fillMaxWidth(getScreenFraction(isPortrait.value)),
        textValue = userNameString.value,
        onTextChanged = mobileSettingsChangeUsernameTextChange(
            userNameString = userNameString,
            isError = isError,
            maxLength = maxLength,
            usernameLengthError = usernameLengthError,
            usernamePatternError = usernamePatternError,
            usernameEmptyError = usernameEmptyError,
            errorMessage = errorMessage,
            submitEnabled = submitEnabled
        ),
        textLabelId = R.string.stb_v3_username_label_text,
        iconClick = {
            userNameString.value = TextFieldValue()
            isError.value = !isValidUsrNameText("", maxLength, usernameLengthError, usernamePatternError, usernameEmptyError, errorMessage)
            submitEnabled.value = false
        },
        keyboardActions = KeyboardActions(onSend = { onSubmit(userNameString.value) }),
        imeAction = ImeAction.Send,
        isError = isError
    )
    errorMessage.value?.let { TextReserveS14(text = it, color = getMobileAppColors().staticColors.notificationColors.error) }

    Spacer(modifier = Modifier.weight(1f))

    Box(
        modifier = Modifier
            .padding(bottom = paddingBottom),
        contentAlignment = Alignment.TopStart
    ) {
        // Button is recreated when the orientation changes
        key(isPortrait.value) {
            // Width comes from getScreenFraction for the current orientation, the same fraction
            // the text field uses, so the two stay aligned. The button receives submitEnabled as
            // state, so it follows changes made by the text handler and the clear icon.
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
