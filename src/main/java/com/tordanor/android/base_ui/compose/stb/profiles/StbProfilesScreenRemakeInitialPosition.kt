package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.common.entity.ListDto

public class StbProfilesScreenRemakeInitialPosition(
    private val profilesList: ListDto,
    private val workingProfilesList: SnapshotStateList<Profile>,
    private val selectedProfile: Profile?,
    private val initialButtonPosition: MutableState<Int>,
) {
    public suspend fun run() {
        // Each run appends to the working list without clearing it first.
        if (profilesList.data.isNotEmpty()) workingProfilesList.addAll(profilesList.data as List<Profile>)
        // Placeholder entry with id "-1" while fewer than five profiles exist
        if (workingProfilesList.size < 5) workingProfilesList.add(Profile("-1", ""))

        // Without a selected profile, start at the middle of the list
        initialButtonPosition.value =
            if (selectedProfile == null) {
                // The size counts only the real profiles, not the placeholder. For example, 4
                // gives 1, 3 gives 1, and 0 gives 0.
                val listSize = profilesList.data.size
                if (listSize % 2 == 0) (listSize / 2 - 1).coerceAtLeast(0) else listSize / 2
            } else {
                // This is -1 when the selected profile is not in the list.
                profilesList.data.indexOf(selectedProfile)
            }
    }
}
