/*
 * Shows the login step where the user enters a numeric provider id, and passes that id to
 * providerClick with the current Context once it is accepted. The screen has two layouts, one for
 * phones and one for other devices. Both share the same remembered state and the same handlers:
 * each keystroke stores the text and updates a blacklist flag and the submit-enabled flag.
 * Submitting re-runs the digit check before calling providerClick. An error carried in the
 * incoming domain state is shown once as a toast on entry, and any edit hides it.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.PidBlackList
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.CoilLoader
import com.thundernettvgo.android.R
import java.util.regex.Pattern
import kotlin.reflect.KFunction

/**
 * Hosts all state for both layouts in remember blocks, so typed text, flags and spacer size
 * survive recomposition but not leaving the composition.
 */
@Composable
fun MobileLoginProviderScreen(
    domainState: LoginDomainState.PROVIDER,
    oldPid: String,
    action: KFunction<Unit>,
    spamTimeFinishedEvent: () -> Unit,
    providerClick: (String, Context) -> Unit,
    exitDialog: () -> Unit,
) {
    val context = LocalContext.current
    // Picks the layout: non-phone devices get a fixed 364dp column pushed down by a top spacer,
    // and phones get a full-width column.
    val notPhoneDevice = !DeviceProperties.isPhone(context)
    // Seeded from oldPid, so a previously entered id appears prefilled. Later changes to oldPid
    // are ignored because remember keeps the first value.
    val providerIdEdited = remember { mutableStateOf(TextFieldValue(oldPid)) }
    val isError = remember { mutableStateOf(false) }
    var errorState by remember { mutableStateOf<LoginStateErrorBlock?>(null) }
    var showError by remember { mutableStateOf(false) }
    // Starts as the domain error message, then isValidProviderId overwrites it with null or the
    // localized validation text on every check.
    val errorMessage = remember { mutableStateOf(domainState.loginStateErrorBlock?.errorMessage) }
    val validationErrorMessage = stringResource(R.string.stbv3_invalid_pid_error)
    // Starts enabled for any non-empty oldPid without running the pattern; onSubmit still checks
    // the pattern before providerClick is reached.
    val submitEnabled = remember { mutableStateOf(oldPid.isNotEmpty()) }
    val focusRequester = remember { FocusRequester() }
    // Only the non-phone branch writes and reads this. It stays 0.dp until that branch's effect
    // runs.
    var topSpacerSize by remember { mutableStateOf<Dp>(0.dp) }

    val hideErrorToastLambda = { showError = false }

    // Intercepts the system back press while this screen is composed and routes it to exitDialog
    // instead of the default back navigation.
    BackHandler {
        exitDialog()
    }

    // Set from the blacklist lookup when the text is exactly three characters, and reset to false
    // for any other length. It therefore only blocks submission while the id is three characters
    // long.
    var pidError by remember { mutableStateOf(false) }
    // Submitting from the button or the IME Done action re-checks the digit pattern. providerClick
    // is reached only on a match while the blacklist flag is clear.
    val onSubmit: (String) -> Unit = {
        if (isValidProviderId(errorMessage, isError, it, validationErrorMessage) && !pidError) providerClick(it, context)
    }

    // The Unit key makes this run once per entry into composition. It does not rerun when a new
    // domainState is passed in, so only the first error block reaches the toast.
    LaunchedEffect(key1 = Unit, block = {
        errorState = domainState.loginStateErrorBlock
        showError = errorState != null
    })

    // Looks the id up in the shared PidBlackList instance, scoped by the configured app id.
    val checkPidBlackList: (String) -> Unit = { pid ->
        pidError =
            PidBlackList.INSTANCE.isPidInBlackList(AppConfigProvider.config.appId, pid)
    }

    // Read only in the non-phone branch, where it drives the top spacer height.
    val isPortrait by isPortrait()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        if (notPhoneDevice) {
            val value56dp = getAppDimens().value56dp
            val value310dp = getAppDimens().value310dp
            // Keyed on orientation, so it reruns on rotation: portrait uses 310dp and landscape
            // 56dp above the form.
            LaunchedEffect(isPortrait) {
                topSpacerSize =
                    if (isPortrait) value310dp else value56dp
            }

            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Draws at 0.dp on the first frame, because the effect above sets the size only
                // after composition.
                Spacer(modifier = Modifier.size(topSpacerSize))

                // Shared by the input field and the button so both match the 364dp text column.
                val modifier = Modifier.width(getAppDimens().value364dp)

                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(getAppDimens().value364dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TextTitle1B32Bold(
                        text = stringResource(R.string.welcome_to_app),
                        color = getMobileAppColors().staticColors.onStaticColors.color,
                    )
                    Spacer(modifier = Modifier.size(getAppDimens().value14dp))

                    val greetingsText = stringResource(
                        R.string.mobile_v3_greetings,
                        AppConfigProvider.config.appName,
                    )
                    TextBodyB1Size16(
                        text = greetingsText,
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color2,
                        maxLines = 3,
                        fontWeight = FontWeight.Normal,
                    )
                }

                Spacer(modifier = Modifier.size(getAppDimens().value24dp))

                // The keyboard's Done action goes through the same onSubmit as the button,
                // including the pattern and blacklist checks.
                val keyboardActions = KeyboardActions(onDone = {
                    onSubmit(providerIdEdited.value.text)
                })

                // Typing "1", "12", "123" queries the blacklist only at "123". Typing "1234" then
                // clears pidError. The submit button turns on from "123" onward unless that
                // three-character id is blacklisted.
                val onTextChanged = { text: TextFieldValue ->
                    showError = false
                    providerIdEdited.value = text
                    // The black list is checked once the id has three characters
                    if (providerIdEdited.value.text.count() == 3) {
                        checkPidBlackList(providerIdEdited.value.text)
                    } else {
                        pidError = false
                    }

                    submitEnabled.value =
                        isValidProviderId(errorMessage, isError, text.text, validationErrorMessage) && !pidError
                }

                // Empties the field and disables submit directly, without going through
                // onTextChanged, so pidError keeps its last value until the next edit.
                val onClearTextClick = {
                    providerIdEdited.value = TextFieldValue("")
                    submitEnabled.value = false
                }
                // The field's error state follows only pidError, so it can only show the blacklist
                // message. A pattern failure just leaves the button disabled.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Decimal,
                    keyboardActions = keyboardActions,
                    focusRequester = focusRequester,
                    imeAction = ImeAction.Done,
                    textValue = providerIdEdited.value,
                    textLabelId = R.string.stb_login_hint_provider_id,
                    onTextChanged = onTextChanged,
                    isError = pidError,
                    errorMessage = R.string.error_pid_in_black_list,
                    iconClick = onClearTextClick,
                    modifier = modifier,
                )

                Spacer(Modifier.size(getAppDimens().value40dp))

                // Receives the MutableState itself rather than its value, so the button follows
                // later changes made by the text handlers.
                BaseMobileButton(
                    modifier = Modifier.height(getAppDimens().value48dp).then(modifier),
                    text = stringResource(R.string.submit_btn),
                    onClick = { onSubmit(providerIdEdited.value.text) },
                    enabled = submitEnabled,
                )
            }
        } else {
            // Phone layout: full width with no orientation-based top spacer, a smaller title, and
            // a 123dp gap above the button.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextTitle1B28Bold(
                    text = stringResource(R.string.welcome_to_app),
                    color = getMobileAppColors().staticColors.onStaticColors.color,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value14dp))

                val greetingsText = stringResource(
                    R.string.mobile_v3_greetings,
                    AppConfigProvider.config.appName,
                )
                TextLabel1S14(
                    text = greetingsText,
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color2,
                    fontWeight = FontWeight.Normal,
                )

                Spacer(modifier = Modifier.size(getAppDimens().value24dp))

                val keyboardActions = KeyboardActions(onDone = {
                    onSubmit(providerIdEdited.value.text)
                })

                // Same logic as the non-phone handler; a change to one needs the same change in
                // the other.
                val onTextChanged = { text: TextFieldValue ->
                    showError = false
                    providerIdEdited.value = text

                    // The black list is checked once the id has three characters
                    if (providerIdEdited.value.text.count() == 3) {
                        checkPidBlackList(providerIdEdited.value.text)
                    } else {
                        pidError = false
                    }

                    submitEnabled.value =
                        isValidProviderId(errorMessage, isError, text.text, validationErrorMessage) && !pidError
                }

                val onClearTextClick = {
                    providerIdEdited.value = TextFieldValue("")
                    submitEnabled.value = false
                }
                // Fills the width here, unlike the fixed 364dp field in the other layout.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Decimal,
                    keyboardActions = keyboardActions,
                    focusRequester = focusRequester,
                    imeAction = ImeAction.Done,
                    textValue = providerIdEdited.value,
                    textLabelId = R.string.stb_login_hint_provider_id,
                    onTextChanged = onTextChanged,
                    isError = pidError,
                    errorMessage = R.string.error_pid_in_black_list,
                    iconClick = onClearTextClick,
                    modifier = Modifier.fillMaxWidth(),
                )

                Spacer(Modifier.size(getAppDimens().value123dp))

                BaseMobileButton(
                    modifier = Modifier.fillMaxWidth().height(getAppDimens().value48dp),
                    text = stringResource(R.string.submit_btn),
                    onClick = { onSubmit(providerIdEdited.value.text) },
                    enabled = submitEnabled,
                )
            }
        }

        // Placed last in the Box so it draws over whichever layout is showing. hideToast clears
        // showError, and so does every text edit.
        MobileErrorToast(
            showError = showError,
            errorState = errorState,
            onSpamFinished = spamTimeFinishedEvent,
            hideToast = hideErrorToastLambda,
        )
    }
}

/**
 * Returns true only for 3 to 60 ASCII digits, and as a side effect writes both states: null and
 * false on success, the validation text and true on failure. For example, "042" passes, while
 * "12", "" and "12.5" fail. The Decimal keyboard can type the '.'.
 */
fun isValidProviderId(
    errorMessageId: MutableState<String?>,
    isError: MutableState<Boolean>,
    providerId: String,
    validationErrorMessage: String,
): Boolean {
    // Anchored at both ends, so matches() needs the whole string to be digits, not just a digit
    // run inside it. The pattern is compiled again on every call.
    val pattern = Pattern.compile("^[0-9]{3,60}$")
    return if (!providerId.isEmpty() && pattern.matcher(providerId).matches()) {
        errorMessageId.value = null
        isError.value = false
        true
    } else {
        errorMessageId.value = validationErrorMessage
        isError.value = true
        false
    }
}
