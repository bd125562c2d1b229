/*
 * Wraps a single ChangePasswordDto in an EpgAction, passing 4 to the base constructor, so the DTO
 * can be dispatched and compared like the other setting actions in this package.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.account.ChangePasswordDto;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnChangePassword extends EpgAction {
    public final ChangePasswordDto passwordDto;

    /**
     * No null check is made here, unlike the String and Profile variants, so passwordDto is stored
     * exactly as given.
     */
    public SettingsAction$OnChangePassword(ChangePasswordDto passwordDto) {
        super(4);
        this.passwordDto = passwordDto;
    }

    /**
     * Two actions are equal when their passwordDto values match via Intrinsics.areEqual, and
     * hashCode reads the same single field.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnChangePassword)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passwordDto, ((SettingsAction$OnChangePassword) other).passwordDto)) {
            return false;
        }
        // Reaching this point means both the type and the field matched, where Intrinsics.areEqual
        // also counts two nulls as equal.
        return true;
    }

    public final int hashCode() {
        return this.passwordDto.hashCode();
    }
}
