/*
 * Wraps one ChangeUsernameDto in an EpgAction, passing 4 to the base constructor; the class adds
 * nothing beyond the field and its value equality.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.account.ChangeUsernameDto;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnChangeUsername extends EpgAction {
    public final ChangeUsernameDto username;

    /**
     * The DTO is stored without a null check, so a null passed in is kept as the field value.
     */
    public SettingsAction$OnChangeUsername(ChangeUsernameDto username) {
        super(4);
        this.username = username;
    }

    /**
     * Two actions are equal when their username values match via Intrinsics.areEqual, and hashCode
     * reads the same field.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnChangeUsername)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, ((SettingsAction$OnChangeUsername) other).username)) {
            return false;
        }
        // Only a same-type action whose username satisfies Intrinsics.areEqual gets here; two null
        // usernames also count as equal.
        return true;
    }

    public final int hashCode() {
        return this.username.hashCode();
    }
}
