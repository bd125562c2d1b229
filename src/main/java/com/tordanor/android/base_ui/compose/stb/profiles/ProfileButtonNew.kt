/*
 * Holds the TV box's profile picker pieces: a colour per position, focus-restoring click helpers,
 * a settings text button and the round profile button. ProfileButtonNew keeps two focus states.
 * The first belongs to its clickable column: it colours the ring and is passed on each focus
 * change to ProfileButtonNewFocusHandler, along with the profile and updateSelectedProfileLambda.
 * The second is seeded from isFocused and handed, with isFocused, to
 * ProfileButtonNewFocusedStateEffect; it decides whether edit and delete appear.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The colour of the profile at [index] of the row; the theme's accents in turn. */
@Composable
fun getColorByIndexNew(index: Int): Color = getStbAppColors().let {
    // mod keeps the index in 0..4 even when it is negative: 7 gives tertiary and -1 gives
    // successColor.
    listOf(it.material.primary, it.material.secondary, it.material.tertiary, it.attentionColor, it.successColor)[index.mod(5)]
}

/**
 * Removes every whitespace character, inner ones too: "a b c" becomes "abc".
 */
fun String.removeWhitespaces(): String = filterNot { it.isWhitespace() }

/** The delete (or edit) button of [profile]: the focus goes back to its button afterwards. */
fun deleteClickFun(deleteClick: (FocusRequester) -> Unit, profile: Profile, lastActiveRequester: MutableState<FocusRequester?>) =
    deleteClick(lastActiveRequester.value ?: FocusRequester())

/**
 * As with delete, a missing last active requester is replaced by a new FocusRequester, so the
 * callback always receives one.
 */
fun editClickFun(editClick: (FocusRequester) -> Unit, profile: Profile, lastActiveRequester: MutableState<FocusRequester?>) =
    editClick(lastActiveRequester.value ?: FocusRequester())

/** A text-only settings button of the TV box; left, on a vertical nav bar, hands its requester to [onKeyLeft]. */
@Composable
fun StbSettingsTextButton(
    textRes: Int,
    onClick: () -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onKeyLeft: (FocusRequester) -> Unit = StbSettingsTextButtonKeyLeftNoOp,
) {
    // Uses hasFocus, so focus on any child of the column counts too.
    var focused by remember { mutableStateOf(false) }
    val color = if (focused) getStbAppColors().material.onSurface else getStbAppColors().material.onSurfaceVariant
    // The key handler gets this button's requester to pass to onKeyLeft; the default no-op ignores
    // it.
    Column(Modifier.onFocusChanged { focused = it.hasFocus }.onKeyEvent(StbSettingsTextButtonKeyLambda(onKeyLeft, focusRequester))) {
        StbSettingsTextButtonContent(focusRequester, color, textRes, onClick)(this)
    }
}

/**
 * A profile's round button: its initial (or the add icon) and name, ringed when active or focused; OK runs
 * [showProfileLambda], back [onBackProfileClick]. In the settings the focused profile offers edit and delete below it.
 */
@Composable
fun ProfileButtonNew(
    shouldSetButtonToFocus: Boolean,
    profileColor: Color,
    text: String?,
    icon: ImageVector?,
    showProfileLambda: () -> Unit,
    onBackProfileClick: () -> Unit,
    isActive: Boolean,
    profile: Profile,
    isSettings: Boolean,
    deleteClick: () -> Unit,
    editClick: () -> Unit,
    profileButtonRequester: FocusRequester,
    updateSelectedProfileLambda: (Profile) -> Unit,
    isFocused: Boolean,
) {
    val isButtonFocused = remember { mutableStateOf(false) }
    // remember keeps only the first isFocused; later values can reach this state only through the
    // effect on the next line.
    val isProfileFocused = remember { mutableStateOf(isFocused) }
    ProfileButtonNewFocusedStateEffect(isFocused, isProfileFocused)
    // Keyed on Unit, so a later change of shouldSetButtonToFocus does not rerun it.
    LaunchedEffect(Unit) { ProfileButtonNewFocusRequestEffect(shouldSetButtonToFocus, profileButtonRequester) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val ring = if (isActive || isButtonFocused.value) getStbAppColors().material.onSurface else Color.Transparent
        // The requester and the focus observer come before clickable, so they act on the focus
        // target that clickable adds. The key handler consumes only Back's key-up, running
        // onBackProfileClick, and lets every other event pass.
        Column(
            Modifier.focusRequester(profileButtonRequester)
                .onFocusChanged { ProfileButtonNewFocusHandler(updateSelectedProfileLambda, profile, isButtonFocused)(it.isFocused) }
                .onKeyEvent { (it.key == Key.Back && it.type == KeyEventType.KeyUp).also { back -> if (back) onBackProfileClick() } }
                .clickable(onClick = showProfileLambda)
        ) {
            ProfileButtonNewCardContent(profileColor, BorderStroke(4.dp, ring), icon, profile, text, isProfileFocused, isButtonFocused)
        }
        // Shown only in settings, only for an entry without an icon, and only while its profile
        // state is focused.
        if (isSettings && icon == null && isProfileFocused.value) {
            StbSettingsTextButton(R.string.stbv3_edit_profile, editClick)
            StbSettingsTextButton(R.string.stbv3_delete_profile, deleteClick)
        }
    }
}
