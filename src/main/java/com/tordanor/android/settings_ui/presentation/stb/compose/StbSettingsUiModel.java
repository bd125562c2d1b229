/*
 * Immutable value holding the settings screen state: domain state, settings and profile data, an
 * announcement, two change pairs and an optional error. Its equals, hashCode and toString all
 * cover the same seven fields in constructor order. Two models built from equal values therefore
 * compare equal, hash alike and print alike.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement;
import com.tordanor.android.settings_core.SettingsDomainState;
import com.tordanor.android.settings_core.entity.ProfilesDataDTO;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiModel {
    public final Pair changePassword;
    public final Pair changeUsername;
    public final InternalErrorResult error;
    public final SettingsDomainState domainState;
    public final ProfilesDataDTO profilesDataDTO;
    public final SettingsDataDTO settingsDataDTO;
    public final LoginAnnouncement toa;

    /**
     * No null checks are made. Any field may be null, and equals, hashCode and toString each
     * handle null as an ordinary value.
     */
    public StbSettingsUiModel(SettingsDomainState domainState, SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO, LoginAnnouncement toa, Pair changePassword, Pair changeUsername, InternalErrorResult error) {
        this.domainState = domainState;
        this.settingsDataDTO = settingsDataDTO;
        this.profilesDataDTO = profilesDataDTO;
        this.toa = toa;
        this.changePassword = changePassword;
        this.changeUsername = changeUsername;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal without any fields being compared.
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof StbSettingsUiModel)) {
            return false;
        }
        StbSettingsUiModel stbSettingsUiModel = (StbSettingsUiModel) other;
        // Every field is compared null-safely by value.
        return Intrinsics.areEqual(this.domainState, stbSettingsUiModel.domainState) && Intrinsics.areEqual(this.settingsDataDTO, stbSettingsUiModel.settingsDataDTO) && Intrinsics.areEqual(this.profilesDataDTO, stbSettingsUiModel.profilesDataDTO) && Intrinsics.areEqual(this.toa, stbSettingsUiModel.toa) && Intrinsics.areEqual(this.changePassword, stbSettingsUiModel.changePassword) && Intrinsics.areEqual(this.changeUsername, stbSettingsUiModel.changeUsername) && Intrinsics.areEqual(this.error, stbSettingsUiModel.error);
    }

    @Override
    public final int hashCode() {
        SettingsDomainState settingsDomainState = this.domainState;
        // Each step adds one field's hash, or 0 when that field is null, and multiplies by 31.
        // Field order therefore matters, and int overflow simply wraps around.
        int domainStateHash = (settingsDomainState == null ? 0 : settingsDomainState.hashCode()) * 31;
        int errorHash = 0;
        SettingsDataDTO settingsData = this.settingsDataDTO;
        int settingsHash = (domainStateHash + (settingsData == null ? 0 : settingsData.hashCode())) * 31;
        ProfilesDataDTO profilesData = this.profilesDataDTO;
        int profilesHash = (settingsHash + (profilesData == null ? 0 : profilesData.hashCode())) * 31;
        LoginAnnouncement loginAnnouncement = this.toa;
        int toaHash = (profilesHash + (loginAnnouncement == null ? 0 : loginAnnouncement.hashCode())) * 31;
        Pair password = this.changePassword;
        int passwordHash = (toaHash + (password == null ? 0 : password.hashCode())) * 31;
        Pair username = this.changeUsername;
        // Example: if domainState hashes to 1 and every other field is null, that 1 is multiplied
        // by 31 six times, giving 887503681. When all fields are null, the result is 0.
        int usernameHash = (passwordHash + (username == null ? 0 : username.hashCode())) * 31;
        InternalErrorResult internalErrorResult = this.error;
        if (internalErrorResult != null) {
            errorHash = internalErrorResult.hashCode();
        }
        // Error is added last without a multiply. This stays consistent with equals, because
        // equal errors give equal hashes.
        return usernameHash + errorHash;
    }

    @Override
    public final String toString() {
        SettingsDomainState settingsDomainState = this.domainState;
        SettingsDataDTO settingsData = this.settingsDataDTO;
        ProfilesDataDTO profilesData = this.profilesDataDTO;
        LoginAnnouncement loginAnnouncement = this.toa;
        Pair password = this.changePassword;
        Pair username = this.changeUsername;
        InternalErrorResult internalErrorResult = this.error;
        // String concatenation prints a null field as the text null and prints each non-null field
        // through its own toString.
        return "StbSettingsUiModel(domainState=" + settingsDomainState + ", settingsDataDTO=" + settingsData + ", profilesDataDTO=" + profilesData + ", toa=" + loginAnnouncement + ", changePassword=" + password + ", changeUsername=" + username + ", error=" + internalErrorResult + ")";
    }
}
