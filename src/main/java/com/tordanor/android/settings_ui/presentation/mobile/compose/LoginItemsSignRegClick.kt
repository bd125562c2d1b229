/*
 * Turns a callback that receives the settings state into a dispatch of BrainAction.SignRegAction,
 * ignoring the state it is given.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.settings_core.SettingsDomainState

class LoginItemsSignRegClick(
    private val onAction: (BrainAction) -> Unit,
) : (SettingsDomainState) -> Unit {

    override fun invoke(it: SettingsDomainState) = onAction(BrainAction.SignRegAction)

}
