/*
 * Stores the arguments of one profile item call so Compose can invoke it again with a new composer
 * and rerun MobileSettingsProfileItem.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import coil.util._Lifecycles

import com.tordanor.android.base_core.domain.Profile

// Restarts the profile item composition with the captured arguments.
internal class MobileSettingsProfileItemContent(
    private val profile: Profile,
    private val index: Int,
    private val clickEdit: () -> Unit,
    private val clickActivate: () -> Unit,
    private val active: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, force: Int) {
        // The force argument is ignored; bit 0 is set on the saved change flags before
        // updateChangedFlags adjusts them, and defaultFlags pass through unchanged.
        _Lifecycles.MobileSettingsProfileItem(
            profile,
            index,
            clickEdit,
            clickActivate,
            active,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
