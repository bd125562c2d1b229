/*
 * Models each phone settings screen as its own subclass holding a SettingsUiModel. Equality,
 * hashing and text are defined once in the base, from the class and the model. Most subclasses
 * declare model lateinit, so reading it before it is assigned throws, and that includes reads made
 * by equals, hashCode or toString.
 */
package com.tordanor.android.settings_ui.presentation.mobile

/**
 * The phone's settings screens. Each state equals another of its own kind whose model is equal;
 * all but Global and MainSimple get their model after construction.
 */
sealed class MobileSettingsUiState {
    abstract val model: SettingsUiModel

    /**
     * The exact class must match, so About and TOA with equal models are still unequal; the model
     * of other is read only after its type and class agree.
     */
    override fun equals(other: Any?): Boolean = other is MobileSettingsUiState && other.javaClass == javaClass && other.model == model

    /**
     * Equal states have equal models, so hashing the model alone stays consistent with equals;
     * different screens sharing one model share a hash.
     */
    override fun hashCode(): Int = model.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(model=$model)"

    class About : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class AccountInfo : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class AccountWeb : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class Audio : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class ChangePassword : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class ChangeUserName : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class DeviceInfo : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class Global(override val model: SettingsUiModel) : MobileSettingsUiState()

    class Language : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class MainGuest : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class MainSimple(override val model: SettingsUiModel) : MobileSettingsUiState()

    class ProfilesCreate : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class ProfilesEdit : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class ProfilesMain : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class QRScannerScreen : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class Subtitles : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }

    class TOA : MobileSettingsUiState() { override lateinit var model: SettingsUiModel }
}
