/*
 * Stores every argument of one ProfileButtonNew call and replays it when invoked with a Composer
 * and an Int. Building the object captures the values. Each invoke then passes all of them on,
 * followed by the composer, the two change masks and the defaults mask.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import coil.decode.DecodeUtils

import com.tordanor.android.base_core.domain.Profile

/**
 * Implementing Function2 lets callers hold and run this object as a plain function of a Composer
 * and an Int.
 */
internal class ProfileButtonNewContent(
    private val isFocusedByDefault: Boolean,
    private val backgroundColor: Color,
    private val text: String,
    private val iconId: ImageVector,
    private val returnKeyBackEvent: Boolean,
    private val onClick: () -> Unit,
    private val onBackClick: (() -> Boolean)?,
    private val isSelected: Boolean,
    private val profile: Profile,
    private val isSettings: Boolean,
    private val deleteClick: (profile: Profile) -> Unit,
    private val editClick: (profile: Profile) -> Unit,
    private val requester: FocusRequester,
    private val updateFocusedProfile: (profile: Profile) -> Unit,
    private val isProfileFocusedValue: Boolean,
    private val changed: Int,
    private val changedHigh: Int,
    private val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override fun invoke(
        composer: Composer?,
        flags: Int,
    ) {
        // The low change mask has its lowest bit set before it goes through updateChangedFlags, so
        // a stored changed of 4 goes in as 5. The high mask and the defaults mask are passed on
        // without that bit change.
        DecodeUtils.ProfileButtonNew(
            isFocusedByDefault,
            backgroundColor,
            text,
            iconId,
            returnKeyBackEvent,
            onClick,
            onBackClick,
            isSelected,
            profile,
            isSettings,
            deleteClick,
            editClick,
            requester,
            updateFocusedProfile,
            isProfileFocusedValue,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changedHigh),
            defaults,
        )
    }
}
