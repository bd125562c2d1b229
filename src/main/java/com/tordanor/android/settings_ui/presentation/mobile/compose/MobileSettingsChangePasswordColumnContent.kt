/*
 * Draws the change-password form inside a column: a header with back navigation, three masked
 * password inputs each followed by its own error text, a log-out-other-devices checkbox, an
 * optional common error line and a bottom submit button. All form state lives in MutableState
 * objects handed in by the caller, so each edit writes straight into them and the submit handler
 * reads the same objects. Each keystroke or clear re-checks only that field against pswMatcher and
 * then recomputes submitEnabled from the three error flags. Submitting, from the button or from
 * the keyboard Send action on the confirm field, passes the three texts and the checkbox value to
 * onSubmit, which runs the final checks.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.Checkbox
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.getScreenFraction
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextReserveS14
import java.util.regex.Pattern

/**
 * Holds no state of its own. Every field is either a callback or a state object shared with the
 * caller, and the error flags and messages are also shared with onSubmit, so both must be built
 * from the same instances for submit results to show here.
 */
internal class MobileSettingsChangePasswordColumnContent(
    private val onBack: () -> Unit,
    private val oldPasswordString: MutableState<TextFieldValue>,
    private val isErrorOldPsw: MutableState<Boolean>,
    private val errorMessageIdOldPsw: MutableState<String?>,
    private val newPasswordString: MutableState<TextFieldValue>,
    private val isErrorNewPsw: MutableState<Boolean>,
    private val errorMessageIdNewPsw: MutableState<String?>,
    private val confirmPasswordString: MutableState<TextFieldValue>,
    private val onSubmit: MobileSettingsChangePasswordOnSubmit,
    private val isErrorConfirmPsw: MutableState<Boolean>,
    private val errorMessageIdConfirmPsw: MutableState<String?>,
    private val errorMessageIdCommon: MutableState<String?>,
    private val paddingBottom: Dp,
    private val isPortrait: State<Boolean>,
    private val focusManager: FocusManager,
    private val pswMatcher: Pattern,
    private val invalidPasswordError: String,
    private val submitEnabled: MutableState<Boolean>,
    private val isNeedLogout: MutableState<Boolean>
) {

    /**
     * Written as an extension operator on ColumnScope so the caller invokes it inside a Column and
     * the children, including the weighted Spacer, lay out in that column; the lint suppression
     * covers the lowercase name this requires.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun ColumnScope.invoke() {
        MobileBaseHeaderPart(
            title = stringResource(id = R.string.stb_v3_settings_change_password_header_content),
            backClick = onBack,
        )

        // One width shared by the three inputs; the screen fraction is picked from the orientation
        // state, and reading isPortrait.value here means a rotation recomposes with the new width.
        val modifier = Modifier.fillMaxWidth(getScreenFraction(isPortrait.value))

        // Each edit stores the new value first, then sets the error flag to the inverse of the
        // pattern check (passing this field's message state), and only then recomputes
        // submitEnabled, so the button follows the flag just written. The clear icon empties the
        // field and runs the same check on an empty string. Whether new and confirm match is not
        // checked while typing, only on submit.
        MobileTextInputComponent(
            textValue = oldPasswordString.value,
            onTextChanged = { new ->
                oldPasswordString.value = new
                isErrorOldPsw.value = !isValidPasswordText(new.annotatedString.text, pswMatcher, invalidPasswordError, errorMessageIdOldPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            textLabelId = R.string.stb_v3_current_password_label_text,
            iconClick = {
                oldPasswordString.value = TextFieldValue("")
                isErrorOldPsw.value = !isValidPasswordText("", pswMatcher, invalidPasswordError, errorMessageIdOldPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            imeAction = ImeAction.Next,
            isError = isErrorOldPsw,
            modifier = modifier,
            isPasswordType = true
        )
        // The message shows under the field only while its state is non-null; it holds whatever
        // last wrote it, either the check during typing or onSubmit.
        errorMessageIdOldPsw.value?.let { TextReserveS14(text = it, color = getMobileAppColors().staticColors.notificationColors.error) }

        // Same flow as the current-password input, using its own flag and message states; Next
        // moves focus down to the confirm input.
        MobileTextInputComponent(
            textValue = newPasswordString.value,
            onTextChanged = { new ->
                newPasswordString.value = new
                isErrorNewPsw.value = !isValidPasswordText(new.annotatedString.text, pswMatcher, invalidPasswordError, errorMessageIdNewPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            textLabelId = R.string.stb_v3_new_password_label_text,
            iconClick = {
                newPasswordString.value = TextFieldValue("")
                isErrorNewPsw.value = !isValidPasswordText("", pswMatcher, invalidPasswordError, errorMessageIdNewPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            imeAction = ImeAction.Next,
            isError = isErrorNewPsw,
            modifier = modifier,
            isPasswordType = true
        )
        errorMessageIdNewPsw.value?.let { TextReserveS14(text = it, color = getMobileAppColors().staticColors.notificationColors.error) }

        // Its Send action makes the same onSubmit call as the button, reading all three fields and
        // the checkbox at the moment of sending. Send does not consult submitEnabled, so the
        // keyboard can submit while the button is disabled.
        MobileTextInputComponent(
            textValue = confirmPasswordString.value,
            onTextChanged = { new ->
                confirmPasswordString.value = new
                isErrorConfirmPsw.value = !isValidPasswordText(new.annotatedString.text, pswMatcher, invalidPasswordError, errorMessageIdConfirmPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            textLabelId = R.string.stb_v3_password_confirm_label_text,
            iconClick = {
                confirmPasswordString.value = TextFieldValue("")
                isErrorConfirmPsw.value = !isValidPasswordText("", pswMatcher, invalidPasswordError, errorMessageIdConfirmPsw)
                submitEnabled.value = isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)
            },
            keyboardActions = KeyboardActions(
                onSend = {
                    onSubmit.invoke(oldPasswordString.value.annotatedString.text, newPasswordString.value.annotatedString.text, confirmPasswordString.value.annotatedString.text, isNeedLogout.value)
                }
            ),
            imeAction = ImeAction.Send,
            isError = isErrorConfirmPsw,
            modifier = modifier,
            isPasswordType = true
        )
        errorMessageIdConfirmPsw.value?.let { TextReserveS14(text = it, color = getMobileAppColors().staticColors.notificationColors.error) }

        // Row width matches the inputs so the checkbox lines up with them, and its height is fixed
        // to the 24dp dimension.
        Row(
            modifier = Modifier
                .fillMaxWidth(getScreenFraction(isPortrait.value))
                .height(getAppDimens().value24dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The checked value is only stored here; it takes effect when onSubmit receives it as
            // isNeedLogout.
            Checkbox(
                checked = isNeedLogout.value,
                onCheckedChange = { checked -> isNeedLogout.value = checked }
            )

            TextReserveS14(
                text = stringResource(R.string.log_out_all_other_devices),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = getAppDimens().value16dp),
                color = getMobileAppColors().dynamicColors.onDynamicColors.color2
            )
        }

        // General error area below the form, kept apart from the per-field messages and shown only
        // while errorMessageIdCommon holds text.
        if (errorMessageIdCommon.value != null) {
            TextReserveS14(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = getAppDimens().value16dp)
                    .padding(top = getAppDimens().value2dp),
                text = "${errorMessageIdCommon.value}",
                color = getMobileAppColors().staticColors.notificationColors.error
            )
        }
        // The weighted spacer takes the column's leftover height, pushing the submit button to the
        // bottom; paddingBottom then lifts it off the edge.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(bottom = paddingBottom),
            contentAlignment = Alignment.TopStart
        ) {
            // Keying on the enabled flag makes Compose drop and rebuild the button whenever the
            // flag flips, so any state the button remembers internally starts fresh with the new
            // enabled value.
            key(submitEnabled.value) {
                BaseMobileButton(
                    modifier = Modifier
                        .fillMaxWidth(getScreenFraction(isPortrait.value))
                        .height(getAppDimens().value48dp),
                    text = stringResource(id = R.string.submit_btn),
                    onClick = {
                        onSubmit.invoke(oldPasswordString.value.annotatedString.text, newPasswordString.value.annotatedString.text, confirmPasswordString.value.annotatedString.text, isNeedLogout.value)
                    },
                    enabled = submitEnabled
                )
            }
        }
        // System back goes through the same onBack as the header arrow, so both exits behave
        // alike.
        BackHandler {
            onBack.invoke()
        }
    }
}
