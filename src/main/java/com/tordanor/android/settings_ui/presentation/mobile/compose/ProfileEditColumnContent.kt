/*
 * Builds the column body of the edit-profile screen: a header with back navigation, a colored
 * avatar circle showing a short form of the name being edited, a name input, and a bottom action
 * area. The caller owns each MutableState passed in; this content reads them during composition
 * and writes them from input and click callbacks, so typing recomposes the avatar and the bottom
 * area. When the edited text equals the stored name, the bottom area offers deletion, except for
 * the default profile; otherwise it shows a submit button. Both the button and the keyboard Send
 * action hand the current TextFieldValue to onSubmit.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.ActionTextButton
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.formShortProfileString
import com.tordanor.android.base_ui.compose.mobile.components.getColorByIndexNew
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.getScreenFraction
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.thundernettvgo.android.R

/**
 * Its invoke is the composable lambda, and it receives the ColumnScope as a parameter so the
 * spacer below can use weight.
 */
internal class ProfileEditColumnContent(
    private val onBack: () -> Unit,
    private val model: SettingsUiModel,
    private val profileNameEdited: MutableState<TextFieldValue>,
    private val onSubmit: (TextFieldValue) -> Unit,
    private val errorToShort: String,
    private val isError: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val paddingBottom: Float,
    private val editProfile: Profile,
    private val isPortrait: State<Boolean>,
    private val submitEnabled: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        MobileBaseHeaderPart(stringResource(R.string.edit_profile), onBack)
        // logoPart
        run {
            val profiles = model.profilesDataDTO?.profiles
            // The avatar color comes from the profile's position in the loaded list. A profile
            // third in the list gives 2, and a null list leaves 0. If no id matches, the loop ends
            // at profiles.size and the index becomes -1.
            var index = 0
            if (profiles != null) {
                for (p in profiles) {
                    if (p.id == editProfile.id) break
                    index++
                }
                // profile not in the list
                if (index == profiles.size) index = -1
            }
            val color = getColorByIndexNew(index)
            Box(
                modifier = Modifier
                    .size(getAppDimens().value64dp)
                    .background(color, shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The initials follow the edited text, not the stored name, so the avatar changes
                // as the user types.
                TextBodyB1Size16(
                    text = formShortProfileString(profileNameEdited.value.text),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )
            }
        }

        // The trailing icon clears the field and disables submit. isError is passed as state
        // rather than as a value.
        MobileTextInputComponent(
            modifier = Modifier.fillMaxWidth(getScreenFraction(isPortrait.value)),
            textValue = profileNameEdited.value,
            textLabelId = R.string.edit_profile,
            onTextChanged = { newValue: TextFieldValue -> profileNameEdited.value = newValue },
            iconClick = EditProfileActionLambda(profileNameEdited, submitEnabled),
            keyboardActions = KeyboardActions(onSend = { onSubmit(profileNameEdited.value) }),
            imeAction = ImeAction.Send,
            isError = isError,
            isPasswordType = false,
        )

        // The weighted spacer takes the column's remaining height and pushes the action area to
        // the bottom. weight exists only in ColumnScope, hence with(columnScope).
        Spacer(modifier = with(columnScope) { Modifier.weight(1f) })

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = paddingBottom.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The comparison is exact, so any difference, even a trailing space, swaps the delete
            // button for submit.
            if (editProfile.name == profileNameEdited.value.text) {
                // Returning from the Box lambda leaves the area empty, so the default profile
                // offers no delete button. When profilesDataDTO is null, the id is compared with
                // null.
                if (editProfile.id == model.profilesDataDTO?.defaultProfileId) return@Box
                // A click only raises the shared dialog flag; nothing is deleted here.
                ActionTextButton(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    textActionButton = stringResource(R.string.stbv3_delete_profile),
                    onClick = { showDeleteDialog.value = true },
                )
            } else {
                Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
                    // The MutableState itself is passed as enabled, so when the clear icon sets it
                    // to false the button becomes disabled.
                    BaseMobileButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(getScreenFraction(isPortrait.value))
                            .height(getAppDimens().value48dp),
                        text = stringResource(id = R.string.submit_btn),
                        onClick = { onSubmit(profileNameEdited.value) },
                        enabled = submitEnabled,
                    )
                }
            }
        }

        // While this content is composed, system back goes to the same onBack as the header.
        BackHandler(onBack = onBack)
    }
}
