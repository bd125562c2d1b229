/*
 * Wraps a logo source of any type in one immutable field so it can be compared by value. Equality
 * goes through Intrinsics.areEqual, and a null source hashes to 0 and prints as null.
 */
package com.tordanor.android.base_ui.compose.stb.coil;

import kotlin.jvm.internal.Intrinsics;

public final class LogoUrlDto {
    public final Object logoUrl;

    public LogoUrlDto(Object logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean equals(Object other) {
        return this == other ? true : (!(other instanceof LogoUrlDto) ? false : Intrinsics.areEqual(this.logoUrl, ((LogoUrlDto)other).logoUrl));
    }

    public int hashCode() {
        return this.logoUrl == null ? 0 : this.logoUrl.hashCode();
    }

    public String toString() {
        return "LogoUrlDto(logoUrl=" + this.logoUrl + ')';
    }
}
