/*
 * Renders the create-profile screen inside a column: a header with a back action, a round avatar
 * showing the short form of the typed name, a name field, and a submit button pushed to the
 * bottom. The caller owns all state through the MutableState parameters. Every edit in the field
 * updates the name, the error flag, the error message id and whether submit is enabled together.
 * The keyboard Send action and the button both pass the current name to onSubmit.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.mobile.components.MobileTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.formShortProfileString
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getScreenFraction

import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.thundernettvgo.android.R

import com.tordanor.android.base_ui.compose.mobile.components.getColorByIndexNew

/**
 * Must be called from a Column because the Spacer below needs ColumnScope.weight. The caller
 * should keep submitEnabled consistent with the starting text, because it changes only on edits or
 * when the field is cleared.
 */
@Composable
internal fun ColumnScope.MobileSettingsProfileCreateContent(
        onBack: () -> Unit,
        model: SettingsUiModel,
        newProfileName: MutableState<TextFieldValue>,
        focusRequester: FocusRequester,
        onSubmit: (fromChild: TextFieldValue) -> Unit,
        errorToShort: String,
        isError: MutableState<Boolean>,
        errorMessageId: MutableState<Int>,
        paddingBottom: Float,
        isPortrait: State<Boolean>,
        submitEnabled: MutableState<Boolean>,
) {
    MobileBaseHeaderPart(
            stringResource(id = R.string.new_profile),
            backClick = onBack
    )

    val profiles = model.profilesDataDTO?.profiles
    // Takes the index of the last existing profile whose name equals the typed text, or
    // profiles.size when none matches, or 0 when the profile list is null. For example, with three
    // profiles and no match the index is 3, and a match at position 1 gives 1.
    val notSelectedProfile = profiles?.indexOfLast { it.name == newProfileName.value.annotatedString.text }?.let {
        if (it == -1) profiles.size else it
    } ?: 0

    // Indexes 0 to 4 pick one of five additional colors, so three profiles with no match give
    // color4. Any index of 5 or more, such as six profiles with no match, leaves the avatar
    // transparent. When profiles is null, the first color from getColorByIndexNew is used.
    val backgroundColor = if (profiles != null) {
        when (notSelectedProfile) {
            0 -> getMobileAppColors().staticColors.staticAdditionalColors.additional.color
            1 -> getMobileAppColors().staticColors.staticAdditionalColors.additional.color2
            2 -> getMobileAppColors().staticColors.staticAdditionalColors.additional.color3
            3 -> getMobileAppColors().staticColors.staticAdditionalColors.additional.color4
            4 -> getMobileAppColors().staticColors.staticAdditionalColors.additional.color5
            else -> Color.Transparent
        }
    } else {
        getColorByIndexNew(0)
    }

    Box(
            modifier = Modifier
                    .size(getAppDimens().value64dp)
                    .background(backgroundColor, CircleShape),
            contentAlignment = Alignment.Center
    ) {
        TextBodyB1Size16(
                text = formShortProfileString(newProfileName.value.annotatedString.text),
                color = getMobileAppColors().dynamicColors.onDynamicColors.color
        )
    }

    // Keying on orientation drops this subtree and composes it again when the device rotates.
    // Anything remembered inside the input and the button is rebuilt, and their width fraction is
    // worked out again.
    key(isPortrait.value) {
        // The error flag becomes true only when the text exactly equals errorToShort. Each edit
        // resets errorMessageId to 0. Submit stays enabled only while the text is non-empty. The
        // clear icon empties the text and disables submit but leaves the error state as it was.
        MobileTextInputComponent(
                modifier = Modifier
                        .focusRequester(focusRequester = focusRequester)
                        .fillMaxWidth(fraction = getScreenFraction(isPortrait.value)),
                textValue = newProfileName.value,
                textLabelId = R.string.mobile_v3_enter_profile_name,
                onTextChanged = {
                    newProfileName.value = it
                    isError.value = it.annotatedString.text == errorToShort
                    errorMessageId.value = 0
                    submitEnabled.value = it.annotatedString.text.isNotEmpty()
                },
                iconClick = {
                    newProfileName.value = TextFieldValue("")
                    submitEnabled.value = false
                },
                imeAction = ImeAction.Send,
                keyboardActions = KeyboardActions(onSend = { onSubmit.invoke(newProfileName.value) }),
                isError = isError,
                errorMessage = errorMessageId
        )

        // Takes up the remaining column height so the button box below sits at the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))

        Box(
                modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(0.dp, 0.dp, 0.dp, paddingBottom.dp),
        ) {
            // The button gets the submitEnabled state object itself, so edits in the field turn it
            // on and off directly.
            BaseMobileButton(
                    modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(fraction = getScreenFraction(isPortrait.value))
                            .height(getAppDimens().value48dp),
                    onClick = { onSubmit.invoke(newProfileName.value) },
                    enabled = submitEnabled,
                    text = stringResource(id = R.string.submit_btn)
            )
        }
    }

    // Sends the system back gesture to the same onBack as the header, as long as this content is
    // composed.
    BackHandler(
            onBack = onBack
    )
}
