package com.tordanor.android.settings_ui.presenter.di

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.settings_core.SettingsModel

/** What the phone's settings view model asks of the settings domain. */
interface SettingsPresenter {
    fun getCreatedModel(): SettingsModel

    fun onActon(action: Action)
}
