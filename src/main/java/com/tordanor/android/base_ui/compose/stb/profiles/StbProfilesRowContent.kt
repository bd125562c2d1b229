/*
 * Builds a horizontal row of profile buttons for a TV lazy list from a snapshot list of profiles,
 * and is passed as the content lambda that fills a TvLazyListScope. Each item gets its own
 * remembered FocusRequester and becomes a ProfileButtonNew. The "add" entry is wired to
 * addProfileLambda, and every other profile gets activate, delete and edit callbacks. Focus is
 * coordinated through MutableState holders owned by the caller (focusedProfile,
 * initialButtonPosition and lastActiveRequester), so reading them here recomposes the affected
 * items when the caller changes them.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/**
 * Holds only constructor-supplied state and callbacks, so one instance can be handed wherever a
 * TvLazyListScope content block is expected.
 */
class StbProfilesRowContent(
    private val workingProfilesList: SnapshotStateList<Profile>,
    private val addProfileLambda: () -> Unit,
    private val onBackProfileClick: () -> Unit,
    private val isSettings: Boolean,
    private val selectedProfile: Profile?,
    private val deleteClick: (FocusRequester) -> Unit,
    private val editClick: (FocusRequester) -> Unit,
    private val focusedProfile: MutableState<Profile?>,
    private val initialButtonPosition: MutableState<Int>,
    private val updateFocusedProfile: (Profile) -> Unit,
    private val activateProfileLambda: (Profile) -> Unit,
    private val lastActiveRequester: MutableState<FocusRequester?>
) : (TvLazyListScope) -> Unit {

    /**
     * Emits one item per entry of workingProfilesList, in list order; adding to or removing from
     * the snapshot list re-runs the item set.
     */
    override fun invoke(scope: TvLazyListScope) {
        // No key is passed, so each item is identified by its position, and the remembered
        // FocusRequester stays with the slot rather than with the profile.
        scope.itemsIndexed(workingProfilesList) { index, profile ->

            val profileButtonRequester = remember { FocusRequester() }

            // The entry with id "-1" is the "add profile" button
            if (profile.id == "-1") {
                // The add button is never active and ignores delete and edit, but it still reports
                // focus through updateFocusedProfile like any other item.
                ProfileButtonNew(
                    shouldSetButtonToFocus = index == initialButtonPosition.value,
                    profileColor = getStbAppColors().material.secondaryContainer,
                    text = null,
                    icon = Icons.Filled.Add,
                    showProfileLambda = addProfileLambda,
                    onBackProfileClick = onBackProfileClick,
                    isActive = false,
                    profile = profile,
                    isSettings = isSettings,
                    deleteClick = {},
                    editClick = {},
                    profileButtonRequester = profileButtonRequester,
                    updateSelectedProfileLambda = remember {
                        { profileToUpdate: Profile ->
                            updateFocusedProfile(profileToUpdate)
                        }
                    },
                    isFocused = focusedProfile.value?.id == profile.id
                )
            } else {
                var shouldSetButtonToFocusState = index == initialButtonPosition.value
                ProfileButtonNew(
                    shouldSetButtonToFocus = shouldSetButtonToFocusState,
                    profileColor = getColorByIndexNew(index),
                    text = if (profile.name.isNotEmpty()) {
                        // Shows a single uppercased initial taken from the whitespace-stripped
                        // name, and falls back to "" when nothing is left.
                        profile.name.removeWhitespaces().firstOrNull()?.toString()?.uppercase() ?: ""
                    } else {
                        ""
                    },
                    icon = null,
                    showProfileLambda = remember(profile, selectedProfile) {
                        {
                            // Keyed on profile and selectedProfile, so the click lambda is rebuilt
                            // whenever either of them changes.
                            activateProfileLambda(profile)
                        }
                    },
                    onBackProfileClick = onBackProfileClick,
                    isActive = profile.id == selectedProfile?.id,
                    profile = profile,
                    isSettings = isSettings,
                    deleteClick = remember(deleteClick, profile) {
                        {
                            // The shared lastActiveRequester holder is passed by reference, so
                            // deleteClickFun sees the caller's current value and not a copy taken
                            // at composition.
                            deleteClickFun(deleteClick = deleteClick, profile, lastActiveRequester)
                        }
                    },
                    editClick = remember(editClick, profile) {
                        {
                            editClickFun(editClick, profile, lastActiveRequester)
                        }
                    },
                    profileButtonRequester = profileButtonRequester,
                    updateSelectedProfileLambda = remember {
                        { profileToUpdate: Profile ->
                            updateFocusedProfile(profileToUpdate)
                        }
                    },
                    isFocused = focusedProfile.value?.id == profile.id
                )
            }
            // Spacers go only between buttons: with three profiles, indices 0 and 1 get one and
            // index 2 does not, and a single-item list gets none.
            if (index != workingProfilesList.lastIndex) {
                Spacer(modifier = Modifier.width(getAppDimens().value24dp))
            }
        }
    }
}
