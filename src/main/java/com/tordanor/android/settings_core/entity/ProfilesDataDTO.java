/*
 * Groups a profile list, a default profile, its id and a profile being edited into one immutable
 * value, with field-by-field equality, hashing and a readable string form. Any field may be null,
 * and equals and hashCode treat null as an ordinary value rather than failing.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.Profile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilesDataDTO {
    public final Profile defaultProfile;
    public final String defaultProfileId;
    public final Profile editProfile;
    public final List<Profile> profiles;

    public ProfilesDataDTO(List<Profile> profiles, Profile defaultProfile, String defaultProfileId, Profile editProfile) {
        this.profiles = profiles;
        this.defaultProfile = defaultProfile;
        this.defaultProfileId = defaultProfileId;
        this.editProfile = editProfile;
    }

    /**
     * Two instances are equal when all four fields match pairwise under Intrinsics.areEqual, which
     * counts two nulls as equal and otherwise calls equals; under the List contract, profiles must
     * match in order too.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfilesDataDTO)) {
            return false;
        }
        ProfilesDataDTO profilesDataDTO = (ProfilesDataDTO) obj;
        return Intrinsics.areEqual(this.profiles, profilesDataDTO.profiles)
                && Intrinsics.areEqual(this.defaultProfile, profilesDataDTO.defaultProfile)
                && Intrinsics.areEqual(this.defaultProfileId, profilesDataDTO.defaultProfileId)
                && Intrinsics.areEqual(this.editProfile, profilesDataDTO.editProfile);
    }

    /**
     * Folds the field hashes in declaration order as ((p*31 + d)*31 + i)*31 + e, using 0 for null;
     * e.g. all fields null gives 0. Keep this in step with equals if a field is added.
     */
    @Override
    public final int hashCode() {
        List profiles = this.profiles;
        int hashCode = (profiles == null ? 0 : profiles.hashCode()) * 31;
        Profile defaultProfile = this.defaultProfile;
        int hashCode2 = (hashCode + (defaultProfile == null ? 0 : defaultProfile.hashCode())) * 31;
        String defaultProfileId = this.defaultProfileId;
        int hashCode3 = (hashCode2 + (defaultProfileId == null ? 0 : defaultProfileId.hashCode())) * 31;
        Profile editProfile = this.editProfile;
        return hashCode3 + (editProfile != null ? editProfile.hashCode() : 0);
    }

    /**
     * Prints the fields in constructor order; null fields appear as the text null.
     */
    @Override
    public final String toString() {
        return "ProfilesDataDTO(profiles="
                + this.profiles
                + ", defaultProfile="
                + this.defaultProfile
                + ", defaultProfileId="
                + this.defaultProfileId
                + ", editProfile="
                + this.editProfile
                + ")";
    }
}
