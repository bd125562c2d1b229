/*
 * Re-runs one of two settings screens with the arguments captured at construction. The public
 * constructors fix classId: 0 for the profiles screen and 1 for the QR screen. invoke branches on
 * that value.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import coil.util._Logs

import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel

import okio.Utf8

/**
 * The two public constructors take the same parameter types in a different order: model before
 * changeScreen for profiles, changeScreen before model for QR. That order is what keeps their
 * signatures apart.
 */
class MobileSettingsProfilesLambda2 private constructor(
    private val classId: Int,
    private val viewModel: MobileSettingsViewModel,
    private val model: SettingsUiModel,
    private val changeScreen: (Any?) -> Unit,
    private val changed: Int,
) :
    Function2<Composer?, Int, Unit> {

    // Recomposes the profiles screen
    constructor(
        viewModel: MobileSettingsViewModel,
        model: SettingsUiModel,
        changeScreen: (Any?) -> Unit,
        changed: Int,
    ) : this(0, viewModel, model, changeScreen, changed)

    // Recomposes the QR screen
    constructor(
        viewModel: MobileSettingsViewModel,
        changeScreen: (Any?) -> Unit,
        model: SettingsUiModel,
        changed: Int,
    ) : this(1, viewModel, model, changeScreen, changed)

    override fun invoke(p1: Composer?, p2: Int) {
        when (classId) {
            // Any classId other than 0 goes to the QR screen. Both calls set the lowest bit of the
            // saved changed flags and pass the result through updateChangedFlags.
            0 -> _Logs.MobileSettingsProfiles(
                EffectsKt.updateChangedFlags(changed or 1),
                p1,
                viewModel,
                model,
                changeScreen,
            )

            else -> Utf8.MobileSettingsQRScreen(
                EffectsKt.updateChangedFlags(changed or 1),
                p1,
                viewModel,
                model,
                changeScreen,
            )
        }
    }
}
