/*
 * Maps a registration status string from outside to a RegisterStatus object, with FAILED as the
 * fallback.
 */
package com.tordanor.android.base_core.domain.login.entity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterStatusKt {
    public static final RegisterStatus getRegisterStatusByValue(String value) {
        String string;
        RegisterStatus status;
        if (value != null) {
            // Only the input is uppercased, using Locale.ROOT so the result does not depend on the
            // device language; a status whose value holds lowercase letters can therefore never
            // match.
            string = value.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");
        } else {
            string = null;
        }

        // The candidates are tried in a fixed order (DONE, FAILED, InProcess,
        // WaitingForEmailConfirmation, EXPIRED) and the first equal value wins; when nothing
        // matches, including most null inputs, the last branch falls back to FAILED.
        status = RegisterStatus.DONE.INSTANCE;
        if (!Intrinsics.areEqual(string, status.getValue())) {
            status = RegisterStatus.FAILED.INSTANCE;
            if (!Intrinsics.areEqual(string, status.getValue())) {
                status = RegisterStatus.InProcess.INSTANCE;
                if (!Intrinsics.areEqual(string, status.getValue())) {
                    status = RegisterStatus.WaitingForEmailConfirmation.INSTANCE;
                    if (!Intrinsics.areEqual(string, status.getValue())) {
                        status = RegisterStatus.EXPIRED.INSTANCE;
                        if (!Intrinsics.areEqual(string, status.getValue())) {
                            status = RegisterStatus.FAILED.INSTANCE;
                        }
                    }
                }
            }
        }

        return status;
    }
}
