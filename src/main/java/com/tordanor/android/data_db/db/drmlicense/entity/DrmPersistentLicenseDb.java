/*
 * Holds one stored DRM persistent license entry: a string key, the license key id bytes and an
 * expiration time. Construction rejects null for the two reference fields.
 */
package com.tordanor.android.data_db.db.drmlicense.entity;

import kotlin.jvm.internal.Intrinsics;

public final class DrmPersistentLicenseDb {

    private final String drmPsshKid;

    private final byte[] keyId;

    private final long expirationTime;

    public DrmPersistentLicenseDb(String drmPsshKid, byte[] keyId, long expirationTime) {
        Intrinsics.checkNotNullParameter(drmPsshKid, "drmPsshKid");
        Intrinsics.checkNotNullParameter(keyId, "keyId");
        this.drmPsshKid = drmPsshKid;
        this.keyId = keyId;
        this.expirationTime = expirationTime;
    }

    public final String getDrmPsshKid() {
        return drmPsshKid;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Returns the very array passed to the constructor, not a copy.
     */
    public final byte[] getKeyId() {
        return keyId;
    }

}
