/*
 * Defines the events that the settings screens receive, each a data class or a data object so that
 * events with equal payloads compare equal. Screen changes carry the new state with settings,
 * profile and announcement data, and account edits carry their result pairs.
 */
package com.tordanor.android.settings_core.entity

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.SettingsError
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.settings_core.SettingsDomainState

/** What SettingsUseCase reports to the settings screens. */
sealed class SettingEvent : BaseEvent() {
    /**
     * None of the subclasses overrides this getter, so no settings event carries a navigation
     * target.
     */
    override val navItem: NavigationItems? get() = null

    /** Both DTOs may be null; toa is always null for this event. */
    data class StartEvent(val settingsDataDTO: SettingsDataDTO?, val profilesDataDTO: ProfilesDataDTO?) : SettingEvent() {
        /**
         * Declared in the body rather than the constructor, so toa plays no part in equals,
         * hashCode, toString or copy.
         */
        val toa: LoginAnnouncement? = null
    }

    /**
     * Here toa is a constructor property, so unlike in StartEvent it counts in equality.
     */
    data class StateChangeEvent(
        val state: SettingsDomainState,
        val settingsDataDTO: SettingsDataDTO?,
        val profilesDataDTO: ProfilesDataDTO?,
        val toa: LoginAnnouncement?,
    ) : SettingEvent()

    /**
     * The only event whose profile data cannot be null.
     */
    data class ProfileChangesEvent(val profilesDataDTO: ProfilesDataDTO) : SettingEvent()

    /** second is null when the change succeeded. */
    data class UsernameChangedEvent(val data: Pair<ChangeUsernameDto, SettingsError?>, val settingsDataDTO: SettingsDataDTO?) : SettingEvent()

    data class PasswordChangedEvent(val data: Pair<ChangePasswordDto, SettingsError?>, val settingsDataDTO: SettingsDataDTO?) : SettingEvent()

    /**
     * A failure carries its error, while success needs no payload and is a single shared instance.
     */
    data class LoginByQRCodeFailed(val error: InternalErrorResult) : SettingEvent()

    data object LoginByQRCodeSucceed : SettingEvent()

    data object PlayerTypeChangedEvent : SettingEvent()
}
