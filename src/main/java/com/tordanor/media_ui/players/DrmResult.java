/*
 * Immutable record of one DRM outcome: the PSSH key id text, the raw key id, an expiry time, a
 * removal flag and any error, with value equality and text output. Shared constants cover reports
 * that carry no licence data.
 */
package com.tordanor.media_ui.players;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DrmResult {
    public final String drmPsshKid;
    public final byte[] keyId;
    public final long expirationTime;
    public final boolean remove;
    public final Exception e;

    /** Reports sent with a player state, not with a licence step: none, a playback error, a first frame. */
    public static final DrmResult EMPTY = new DrmResult(null, null, 0L, false, null);
    /**
     * EMPTY and SUCCESS hold identical values, so equals cannot tell them apart; only a reference
     * check can. ERROR carries one shared exception instance.
     */
    public static final DrmResult ERROR = new DrmResult(null, null, 0L, false, new Exception("playback error"));
    public static final DrmResult SUCCESS = new DrmResult(null, null, 0L, false, null);

    public DrmResult(String drmPsshKid, byte[] keyId, long expirationTime, boolean remove, Exception e) {
        this.drmPsshKid = drmPsshKid;
        this.keyId = keyId;
        this.expirationTime = expirationTime;
        this.remove = remove;
        this.e = e;
    }

    public String toString() {
        // Prints the key bytes themselves, for example [1, 2], rather than the array's identity.
        String keyStr = Arrays.toString(this.keyId);
        return "DrmResult(drmPsshKid=" + this.drmPsshKid + ", keyId=" + keyStr + ", expirationTime=" + this.expirationTime + ", remove=" + this.remove + ", e=" + this.e + ")";
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DrmResult)) return false;
        DrmResult drmResult = (DrmResult) other;
        if (!Intrinsics.areEqual(this.drmPsshKid, drmResult.drmPsshKid)) return false;
        // Arrays are compared by reference here, so two results with equal bytes in separate
        // arrays are not equal.
        if (!Intrinsics.areEqual(this.keyId, drmResult.keyId)) return false;
        if (this.expirationTime != drmResult.expirationTime) return false;
        if (this.remove != drmResult.remove) return false;
        if (!Intrinsics.areEqual(this.e, drmResult.e)) return false;
        return true;
    }

    public int hashCode() {
        int result = this.drmPsshKid == null ? 0 : this.drmPsshKid.hashCode();
        int byteArrayHash = this.keyId == null ? 0 : Arrays.hashCode(this.keyId);
        result = result * 31 + byteArrayHash;
        long time = this.expirationTime;
        // Folds the 64-bit time into 32 bits as Long.hashCode does; 1231 and 1237 below match
        // Boolean.hashCode.
        result = result * 31 + (int) (time ^ time >>> 32);
        result = result * 31 + (this.remove ? 1231 : 1237);
        result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
        return result;
    }
}
