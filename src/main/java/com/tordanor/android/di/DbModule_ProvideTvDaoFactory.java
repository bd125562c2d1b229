/*
 * Provides one of four DAOs from the database held by a DbModule, chosen by the class id fixed at
 * construction. Each get call asks the AppDataBase for the DAO at that moment and returns it. A
 * null module makes get fail with a NullPointerException.
 */
package com.tordanor.android.di;

import com.tordanor.android.data_db.db.catchup.CatchupDao;
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao;
import com.tordanor.android.data_db.db.tv.TvDao;
import com.tordanor.android.data_db.db.vod.VodDao;

import javax.inject.Provider;

public final class DbModule_ProvideTvDaoFactory implements Provider {
    // Selects which DAO this provider returns
    public final int $r8$classId;
    public final DbModule module;

    public DbModule_ProvideTvDaoFactory(DbModule module, int classId) {
        this.$r8$classId = classId;
        this.module = module;
    }

    public final Object get() {
        // 0 gives TvDao, 1 CatchupDao, 2 DrmPersistentLicenseDao, and any other value, negative
        // ones included, gives VodDao.
        switch (this.$r8$classId) {
            case 0: {
                TvDao tvDao = this.module.appDataBase.getTvDao();
                // A null DAO is never passed on: get throws a NullPointerException instead, and
                // the same check guards every branch.
                if (tvDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return tvDao;
            }
            case 1: {
                CatchupDao catchupDao = this.module.appDataBase.getCatchupDao();
                if (catchupDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return catchupDao;
            }
            case 2: {
                DrmPersistentLicenseDao drmPersistentLicenseDao = this.module.appDataBase.getDrmPersistentLicenseDao();
                if (drmPersistentLicenseDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return drmPersistentLicenseDao;
            }
            default: {
                VodDao vodDao = this.module.appDataBase.getVodDao();
                if (vodDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return vodDao;
            }
        }
    }
}
