/*
 * Holds the app's single Room database, exposes four DAOs and carries migrations that step the
 * on-disk schema from version 5 up to 14. getInstance builds the database on its first call,
 * caches it in a companion field and returns that same object on every later call. Room applies
 * the migrations one step at a time in version order, so a file at version 9 runs 9→10, then
 * 10→11, and so on. A file with no migration path, for example version 3, has its tables dropped
 * and recreated because of the destructive fallback. Main-thread queries are allowed, so DAO calls
 * may run on the UI thread.
 */
package com.tordanor.android.data_db.db

import android.content.Context

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import androidx.room.Room

import com.tordanor.android.data_db.db.catchup.CatchupDao
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.tv.TvDao
import com.tordanor.android.data_db.db.vod.VodDao

/**
 * Room creates the concrete subclass from AppDataBase::class.java, and that subclass implements
 * each abstract DAO property.
 */
abstract class AppDataBase : RoomDatabase() {

    abstract val tvDao: TvDao
    abstract val drmPersistentLicenseDao: DrmPersistentLicenseDao
    abstract val vodDao: VodDao
    abstract val catchupDao: CatchupDao

    companion object {

        /**
         * Null until getInstance first builds the database; after that it is returned as is.
         */
        private var INSTANCE: AppDataBase? = null
        /**
         * Both builders in getInstance use this file name, so the fallback path opens the same
         * SQLite file as the first attempt.
         */
        const val DATABASE_NAME = "TORDANOR_DB"

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping the table first throws away every stored license, so the CREATE always
                // starts from an empty table keyed by drmPsshKid.
                database.execSQL("DROP TABLE IF EXISTS `drm_persistent_licenses`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `drm_persistent_licenses` (`drmPsshKid` TEXT NOT NULL, `keyId` BLOB NOT NULL, `expirationTime` INTEGER NOT NULL, PRIMARY KEY(`drmPsshKid`))")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A file coming up from version 5 runs this drop as well, so licenses saved at
                // version 6 are also discarded.
                database.execSQL("DROP TABLE IF EXISTS `drm_persistent_licenses`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `drm_persistent_licenses` (`drmPsshKid` TEXT NOT NULL, `keyId` BLOB NOT NULL, `expirationTime` INTEGER NOT NULL, PRIMARY KEY(`drmPsshKid`))")

                // Seasons are linked to their show only through seasonParentShowId; no foreign key
                // is declared, so deleting a show leaves its seasons in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tv_shows_seasons` (`seasonDisplayNumber` TEXT, `seasonYear` INTEGER, `seasonDirectors` TEXT, " +
                        "`seasonSortOrder` INTEGER, `seasonName` TEXT NOT NULL, `seasonDescription` TEXT, `id` INTEGER NOT NULL, `seasonStars` TEXT, " +
                        "`seasonParentShowId` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))")
                // episodeParentTvShowId is required, while episodeParentSeasonId may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tv_shows_episodes` (`episodeDisplayNumber` TEXT, `episodeWatched` INTEGER, `episodeReleaseTime` INTEGER, " +
                        "`episodeDirectors` TEXT, `episodeSortOrder` INTEGER, `episodeLength` TEXT, `episodeName` TEXT, `episodeDescription` TEXT, `episodeId` INTEGER NOT NULL, " +
                        "`episodeStars` TEXT, `episodeResolution` TEXT, `episodeLandscapeImageUrl` TEXT, `episodePortraitImageUrl` TEXT, `episodeBackgroundImageUrl` TEXT, " +
                        "`episodeParentTvShowId` INTEGER NOT NULL, " +
                        "`episodeParentSeasonId` INTEGER, " +
                        "`episodeWatchedTime` INTEGER, " + "`episodeVideoDuration` INTEGER, " + "`episodeLatestPosition` INTEGER, " +
                        "PRIMARY KEY(`episodeId`))")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only accepts ADD COLUMN ... NOT NULL when a non-null default is given, so
                // existing shows receive -1 in both count columns.
                database.execSQL("ALTER TABLE tvshows " + "ADD COLUMN seasonCount INTEGER DEFAULT -1 NOT NULL ")
                database.execSQL("ALTER TABLE tvshows " + "ADD COLUMN episodeCount INTEGER DEFAULT -1 NOT NULL ")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Channels that already exist receive 1 for isChatAllowed and 0 for
                // lastUpdatedTime.
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN isChatAllowed INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN lastUpdatedTime INTEGER DEFAULT 0 NOT NULL")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All channel rows are lost here. The new CREATE gives no column defaults, so
                // every later insert must supply each NOT NULL value.
                database.execSQL("DELETE FROM `drm_persistent_licenses`")
                database.execSQL("DROP TABLE channels")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels` (" +
                        "`id` INTEGER NOT NULL, " +
                        "`orderType` TEXT, " +
                        "`epgId` TEXT, " +
                        "`channelNumber` INTEGER, " +
                        "`liveRewind` INTEGER, " +
                        "`name` TEXT, " +
                        "`locked` INTEGER, " +
                        "`resolution` TEXT, " +
                        "`logoUrl` TEXT, " +
                        "`watchEnd` INTEGER NOT NULL, " +
                        "`watchAllTime` INTEGER NOT NULL, " +
                        "`isChatAllowed` INTEGER  NOT NULL, " +
                        "`lastUpdatedTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))")
            }

        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This column is nullable; rows that already exist get 0, while an insert may
                // still store NULL.
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN isBlockedByAcl INTEGER DEFAULT 0")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN priceSettings TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN purchaseInfo TEXT DEFAULT NULL")
                // Only free is NOT NULL, so existing channels get free = 1. The two text columns
                // stay NULL until they are written.
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN free INTEGER DEFAULT 1 NOT NULL")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE channels " + "ADD COLUMN isFavorite INTEGER DEFAULT 0 NOT NULL")
            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE catchups_programmes " + "ADD COLUMN channelNumber INTEGER DEFAULT 0 NOT NULL")
            }
        }


        /**
         * Room opens the file lazily, so the query after the build is what runs the migrations.
         * For example, a file at version 12 runs 12→13 and 13→14 at that point. If a migration or
         * Room's schema check throws, the catch builds a second database with no migrations; its
         * destructive fallback then recreates the tables empty.
         */
        fun getInstance(context: Context): AppDataBase {
            if (INSTANCE == null) {
                try {

                    // The migrations are listed together so Room can chain them, and the
                    // destructive fallback covers any version they do not reach.
                    INSTANCE = Room.databaseBuilder(context, AppDataBase::class.java, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14)
                        .fallbackToDestructiveMigration()
                        .build()

                    // Touch the licenses table so a broken schema fails here and falls back to a plain database
                    INSTANCE?.let {
                        it.drmPersistentLicenseDao.getLicensesList()
                    }

                } catch (e: Exception) {
                    INSTANCE = Room.databaseBuilder(context, AppDataBase::class.java, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
                }

            }
            // Both branches assign INSTANCE, and a failure in the catch-block build propagates
            // instead, so this non-null assertion holds.
            return INSTANCE!!
        }
    }

}
