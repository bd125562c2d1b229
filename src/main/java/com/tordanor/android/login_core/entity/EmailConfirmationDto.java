/*
 * Holds a nullable remaining-seconds count and a nullable email, and compares and hashes by both
 * values so two instances with the same contents are equal.
 */
package com.tordanor.android.login_core.entity;

import kotlin.jvm.internal.Intrinsics;

public final class EmailConfirmationDto {
    public final Long remainsSeconds;
    public final String email;

    public EmailConfirmationDto(Long remainsSeconds, String email) {
        super();
        this.remainsSeconds = remainsSeconds;
        this.email = email;
    }

    public final int hashCode() {
        Long remainsSeconds = this.remainsSeconds;
        int emailHash = 0;
        // Hash is 31 times the hash of remainsSeconds plus the hash of email, with null counting
        // as 0; both null gives 0.
        int hash = (remainsSeconds != null ? remainsSeconds.hashCode() : 0) * 31;
        String email = this.email;
        if (email != null) {
            emailHash = email.hashCode();
        }

        return hash + emailHash;
    }

    public final String toString() {
        return "EmailConfirmationDto(remainsSeconds=" + this.remainsSeconds + ", email=" + this.email + ")";
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EmailConfirmationDto) {
                EmailConfirmationDto dto = (EmailConfirmationDto)o;
                // areEqual treats two nulls as equal, so instances with both fields null compare
                // equal.
                if (Intrinsics.areEqual(this.remainsSeconds, dto.remainsSeconds) && Intrinsics.areEqual(this.email, dto.email)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
