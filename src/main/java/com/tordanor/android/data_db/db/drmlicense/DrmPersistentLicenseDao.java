/*
 * Declares the storage operations for persistent DRM license rows keyed by a string: insert,
 * lookup of one or all rows, removal by expiry cutoff or by key, and a full wipe.
 */
package com.tordanor.android.data_db.db.drmlicense;

import com.tordanor.android.data_db.db.drmlicense.entity.DrmPersistentLicenseDb;

import java.util.List;

public interface DrmPersistentLicenseDao {

    void insertLicense(DrmPersistentLicenseDb drmPersistentLicenseDb);

    DrmPersistentLicenseDb getLicense(String drmPsshKid);

    List<DrmPersistentLicenseDb> getLicensesList();

    /**
     * In the shown implementation, rows whose expirationTime is strictly below the argument are
     * deleted.
     */
    void clearOldDrmLicensesKeyId(long expirationTime);

    void deleteDrmLicensesKeyId(String drmPsshKid);

    void clearAll();
}
