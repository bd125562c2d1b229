/*
 * A final-field bundle that every MobileSettingsUiState variant wraps, holding the domain state,
 * settings and profile data, an announcement, change-password and change-username pairs, a QR
 * login state and an error. Every constructor ends in the primary one, which rejects a null
 * domainState or qrLoginState and accepts null for all other fields. The shorter constructors
 * leave error null, and the six-argument one also sets qrLoginState to QrLoginState.UNKNOWN.
 * equals and hashCode compare and hash by all eight fields.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.SettingsError;
import com.tordanor.android.base_core.domain.account.ChangePasswordDto;
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto;
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement;
import com.tordanor.android.settings_core.SettingsDomainState;
import com.tordanor.android.settings_core.entity.ProfilesDataDTO;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsUiModel {
    public final InternalErrorResult error;
    public final LoginAnnouncement toa;
    /**
     * Pairs a ChangePasswordDto with a SettingsError; the field may be null and is compared
     * through Pair's equals.
     */
    public final Pair<ChangePasswordDto, SettingsError> changePassword;
    public final Pair<ChangeUsernameDto, SettingsError> changeUsername;
    /**
     * Never null once constructed, because the primary constructor checks it, and hashCode relies
     * on that.
     */
    public final QrLoginState qrLoginState;
    public final SettingsDataDTO settingsDataDTO;
    public final ProfilesDataDTO profilesDataDTO;
    public final SettingsDomainState domainState;


    public SettingsUiModel(SettingsDomainState domainState, SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO, LoginAnnouncement toa, Pair changePassword, Pair changeUsername, QrLoginState qrLoginState, InternalErrorResult error) {
        // Only these two parameters are checked, and a null one makes the call throw; every other
        // argument, including error, may be null.
        Intrinsics.checkNotNullParameter(domainState, "domainState");
        Intrinsics.checkNotNullParameter(qrLoginState, "qrLoginState");
        this.domainState = domainState;
        this.settingsDataDTO = settingsDataDTO;
        this.profilesDataDTO = profilesDataDTO;
        this.toa = toa;
        this.changePassword = changePassword;
        this.changeUsername = changeUsername;
        this.qrLoginState = qrLoginState;
        this.error = error;
    }

    // Bit 0x40 of defaultsMask means qrLoginState falls back to UNKNOWN; error is always null.
    public SettingsUiModel(SettingsDomainState domainState, SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO, LoginAnnouncement toa, Pair changePassword, Pair changeUsername, QrLoginState qrLoginState, int defaultsMask) {
        // For example, a mask of 0x41 still has bit 0x40 set and yields UNKNOWN, while 0x01 passes
        // qrLoginState through, so that value must then be non-null or the primary constructor
        // throws.
        this(domainState, settingsDataDTO, profilesDataDTO, toa, changePassword, changeUsername, (defaultsMask & 0x40) != 0 ? QrLoginState.UNKNOWN : qrLoginState, null);
    }

    public SettingsUiModel(SettingsDomainState domainState, SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO, LoginAnnouncement toa, Pair changePassword, Pair changeUsername) {
        // Passing null with bit 0x40 set replaces the null with UNKNOWN before the primary
        // constructor's non-null check runs.
        this(domainState, settingsDataDTO, profilesDataDTO, toa, changePassword, changeUsername, null, 0x40);
    }

    public SettingsUiModel(SettingsDomainState domainState, SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO, LoginAnnouncement toa, Pair changePassword, Pair changeUsername, QrLoginState qrLoginState) {
        // A bare null cannot bind to the int parameter, so this call resolves to the primary
        // constructor, keeping the given qrLoginState and leaving error null.
        this(domainState, settingsDataDTO, profilesDataDTO, toa, changePassword, changeUsername, qrLoginState, null);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsUiModel)) {
            return false;
        }
        SettingsUiModel settingsUiModel = (SettingsUiModel) other;
        if (!Intrinsics.areEqual(this.domainState, settingsUiModel.domainState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingsDataDTO, settingsUiModel.settingsDataDTO)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profilesDataDTO, settingsUiModel.profilesDataDTO)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toa, settingsUiModel.toa)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changePassword, settingsUiModel.changePassword)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changeUsername, settingsUiModel.changeUsername)) {
            return false;
        }
        // These two fields are compared by reference rather than with equals, so two distinct
        // error objects with equal content make the models unequal.
        if (this.qrLoginState == settingsUiModel.qrLoginState && this.error == settingsUiModel.error) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the fields in constructor order with the multiplier 31 and adds 0 for each null
        // field; domainState and qrLoginState are hashed without a null check because construction
        // guarantees they are set.
        int hashCode = this.domainState.hashCode() * 31;
        SettingsDataDTO settingsDataDTO = this.settingsDataDTO;
        int i = 0;
        int hashCode2 = (hashCode + (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode())) * 31;
        ProfilesDataDTO profilesDataDTO = this.profilesDataDTO;
        int hashCode3 = (hashCode2 + (profilesDataDTO == null ? 0 : profilesDataDTO.hashCode())) * 31;
        LoginAnnouncement loginAnnouncement = this.toa;
        int hashCode4 = (hashCode3 + (loginAnnouncement == null ? 0 : loginAnnouncement.hashCode())) * 31;
        Pair pair = this.changePassword;
        int hashCode5 = (hashCode4 + (pair == null ? 0 : pair.hashCode())) * 31;
        Pair pair2 = this.changeUsername;
        int hashCode6 = (((hashCode5 + (pair2 == null ? 0 : pair2.hashCode())) * 31) + this.qrLoginState.hashCode()) * 31;
        InternalErrorResult internalErrorResult = this.error;
        if (internalErrorResult != null) {
            i = internalErrorResult.hashCode();
        }
        // With all nullable fields null the result is d*31^7 + q*31, where d and q are the
        // domainState and qrLoginState hashes, wrapping on int overflow.
        return hashCode6 + i;
    }

    public final String toString() {
        // Lists the fields in constructor order; string concatenation prints a null field as the
        // text null.
        return "SettingsUiModel(domainState=" + this.domainState + ", settingsDataDTO=" + this.settingsDataDTO + ", profilesDataDTO=" + this.profilesDataDTO + ", toa=" + this.toa + ", changePassword=" + this.changePassword + ", changeUsername=" + this.changeUsername + ", qrLoginState=" + this.qrLoginState + ", error=" + this.error + ')';
    }
}
