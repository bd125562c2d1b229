package com.tordanor.android.settings_ui.presenter.di

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.settings_core.SettingsModel
import com.tordanor.android.settings_core.SettingsUseCase

/** Hands the screen's actions to SettingsUseCase; the factory sets useCase after construction. */
class SettingsPresenterImpl : SettingsPresenter {
    lateinit var useCase: SettingsUseCase

    override fun getCreatedModel(): SettingsModel = useCase.model

    override fun onActon(action: Action) = useCase.onAction(action)
}
