/*
 * Sets up the app's SQLite database through Room's open helper. On first creation it runs each
 * CREATE_TABLES statement and records the identity hash. On a destructive migration it drops every
 * table in TABLES. On open it starts invalidation tracking. After a migration it checks every
 * table's column names against its create statement. The TABLES list also drives invalidation
 * tracking and clearAllTables, so TABLES and CREATE_TABLES must list the same tables. The four
 * DAOs are created lazily, at most one per database instance.
 */
package com.tordanor.android.data_db.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordanor.android.data_db.db.catchup.CatchupDao;
import com.tordanor.android.data_db.db.catchup.CatchupDao_Impl;
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao;
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao_Impl;
import com.tordanor.android.data_db.db.tv.TvDao;
import com.tordanor.android.data_db.db.tv.TvDao_Impl;
import com.tordanor.android.data_db.db.vod.VodDao;
import com.tordanor.android.data_db.db.vod.VodDao_Impl;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Room implementation of AppDataBase (version 14), found by Room.databaseBuilder by its name. The
 * tables follow the entities, under the table and column names that the DAOs query.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Given to RoomOpenHelper, which compares it with the stored database version on open.
     */
    private static final int VERSION = 14;
    /**
     * Stored in room_master_table at creation and given to RoomOpenHelper as both expected hashes;
     * a stored hash that differs fails the open.
     */
    private static final String IDENTITY_HASH = "a7c3e1f0d2b84c6e9f5a0b1c2d3e4f14";
    /**
     * Adding a table means adding it here as well as to CREATE_TABLES, or it will not be dropped,
     * cleared or tracked.
     */
    private static final String[] TABLES = {"vods", "tvshows", "tv_shows_seasons", "tv_shows_episodes", "catchups_programmes",
            "drm_persistent_licenses", "channel", "category", "assignedChannelAndCategories"};
    /**
     * onValidateSchema parses these strings, so each must name its table first in backticks and
     * list every column before "PRIMARY KEY".
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `vods` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `orderType` TEXT, `year` INTEGER, `directors` TEXT, "
                    + "`length` TEXT, `description` TEXT, `stars` TEXT, `resolution` TEXT, `watched` INTEGER NOT NULL, `price` REAL, `imageUrl` TEXT, "
                    + "`ageRatings` TEXT, `trailerPresent` INTEGER NOT NULL, `latestPosition` INTEGER, `videoDuration` INTEGER, `update` INTEGER, "
                    + "`watched_date` INTEGER, `isFavorite` INTEGER NOT NULL, `imageBackgroundUrl` TEXT, `imageHorisontalUrl` TEXT, "
                    + "`changeFavoriteStateDate` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `tvshows` (`landscapeImageUrl` TEXT, `isTrailerExists` INTEGER, `year` INTEGER, `portraitImageUrl` TEXT, "
                    + "`directors` TEXT, `name` TEXT NOT NULL, `description` TEXT, `ageRatings` TEXT, `id` INTEGER NOT NULL, `stars` TEXT, "
                    + "`isWithSeason` INTEGER, `backgroundImageUrl` TEXT, `isFavorite` INTEGER NOT NULL, `changeFavoriteStateDate` INTEGER NOT NULL, "
                    + "`seasonCount` INTEGER NOT NULL, `episodeCount` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `tv_shows_seasons` (`seasonDisplayNumber` TEXT, `seasonYear` INTEGER, `seasonDirectors` TEXT, "
                    + "`seasonSortOrder` INTEGER, `seasonName` TEXT NOT NULL, `seasonDescription` TEXT, `id` INTEGER NOT NULL, `seasonStars` TEXT, "
                    + "`seasonParentShowId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `tv_shows_episodes` (`episodeDisplayNumber` TEXT, `episodeWatched` INTEGER, `episodeReleaseTime` INTEGER, "
                    + "`episodeDirectors` TEXT, `episodeSortOrder` INTEGER, `episodeLength` TEXT, `episodeName` TEXT, `episodeDescription` TEXT, "
                    + "`episodeId` INTEGER NOT NULL, `episodeStars` TEXT, `episodeResolution` TEXT, `episodeLandscapeImageUrl` TEXT, "
                    + "`episodePortraitImageUrl` TEXT, `episodeBackgroundImageUrl` TEXT, `episodeParentTvShowId` INTEGER NOT NULL, "
                    + "`episodeParentSeasonId` INTEGER, `episodeWatchedTime` INTEGER, `episodeVideoDuration` INTEGER, `episodeLatestPosition` INTEGER, "
                    + "PRIMARY KEY(`episodeId`))",
            "CREATE TABLE IF NOT EXISTS `catchups_programmes` (`endSec` INTEGER NOT NULL, `startSec` INTEGER NOT NULL, `name` TEXT, "
                    + "`catchupChannelId` INTEGER NOT NULL, `catchupChannelLogo` TEXT, `catchupChannelName` TEXT, `catchupId` INTEGER NOT NULL, "
                    + "`id` INTEGER NOT NULL, `lastWatchedTime` INTEGER NOT NULL, `channelNumber` INTEGER NOT NULL, PRIMARY KEY(`id`, `catchupId`))",
            "CREATE TABLE IF NOT EXISTS `drm_persistent_licenses` (`drmPsshKid` TEXT NOT NULL, `keyId` BLOB NOT NULL, "
                    + "`expirationTime` INTEGER NOT NULL, PRIMARY KEY(`drmPsshKid`))",
            // BaseChannelDb under TvDao's names (id is mediaItemId, watchEnd is watchEndTime, isBlockedByAcl is blockedByAcl), and
            // the watch counters that only TvDao's SQL reads and writes.
            "CREATE TABLE IF NOT EXISTS `channel` (`mediaItemId` INTEGER NOT NULL, `orderType` TEXT, `epgId` TEXT, `channelNumber` INTEGER, "
                    + "`liveRewind` INTEGER, `name` TEXT, `locked` INTEGER, `resolution` TEXT, `logoUrl` TEXT, `watchEndTime` INTEGER NOT NULL, "
                    + "`watchAllTime` INTEGER NOT NULL, `isChatAllowed` INTEGER NOT NULL, `lastUpdatedTime` INTEGER NOT NULL, "
                    + "`blockedByAcl` INTEGER NOT NULL, `free` INTEGER NOT NULL, `priceSettings` TEXT, `purchaseInfo` TEXT, "
                    + "`isFavorite` INTEGER NOT NULL, `lastTimeWatched` INTEGER NOT NULL DEFAULT 0, `watchStartTime` INTEGER NOT NULL DEFAULT 0, "
                    + "`amountOfWatched` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`mediaItemId`))",
            "CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `sortOrder` INTEGER, `name` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `assignedChannelAndCategories` (`categoryId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`categoryId`, `channelId`))"
    };
    /**
     * Captures whatever is between a pair of backticks as group 1.
     */
    private static final Pattern NAME = Pattern.compile("`([^`]+)`");

    /**
     * Volatile so that a DAO built under the lock is seen fully built by threads reading it
     * without the lock.
     */
    private volatile TvDao tvDao;
    private volatile DrmPersistentLicenseDao drmPersistentLicenseDao;
    private volatile VodDao vodDao;
    private volatile CatchupDao catchupDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Creates the data tables, then writes the identity hash row that Room checks on
                // later opens.
                for (String sql : CREATE_TABLES) db.execSQL(sql);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not in TABLES, so this loop leaves it in place.
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                // mCallbacks is null when no callbacks were registered.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onDestructiveMigration(db);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before tracking starts, and tracking starts before user
                // callbacks run, so a callback can already use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onOpen(db);
                }
            }

            /** After a migration every table must exist with the columns it is created with (names only). */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    // Cutting at PRIMARY KEY keeps key lists such as PRIMARY KEY(`id`,
                    // `catchupId`) from counting as columns again.
                    Matcher names = NAME.matcher(sql.substring(0, sql.indexOf("PRIMARY KEY")));
                    // The first match is the table name; for `category` the names are category,
                    // id, sortOrder and name, so the expected set is id, sortOrder, name.
                    names.find();
                    String table = names.group(1);
                    Set<String> expected = new LinkedHashSet<>();
                    while (names.find()) expected.add(names.group(1));
                    // Set equality ignores column order and compares names only, so a changed
                    // type, nullability or default passes.
                    Set<String> found = TableInfo.read(db, table).columns.keySet();
                    if (!found.equals(expected)) {
                        // The first mismatching table stops the check, and its expected and found
                        // names go into the message.
                        return new RoomOpenHelper.ValidationResult(false, table + "\n Expected: " + expected + "\n Found: " + found);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are tracked; only the tables in TABLES are observed.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless Room was configured to allow main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All rows go in one transaction; if any delete throws, endTransaction rolls back the
            // rest.
            beginTransaction();
            for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, whether it succeeded or not. VACUUM cannot run
            // inside a transaction, so it is skipped when one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }

    @Override
    public TvDao getTvDao() {
        // The first null check skips the lock once the DAO exists; the second, under the lock,
        // stops two threads from each building one. The other DAO getters use the same pattern.
        if (tvDao == null) {
            synchronized (this) {
                if (tvDao == null) tvDao = new TvDao_Impl(this);
            }
        }
        return tvDao;
    }

    @Override
    public DrmPersistentLicenseDao getDrmPersistentLicenseDao() {
        if (drmPersistentLicenseDao == null) {
            synchronized (this) {
                if (drmPersistentLicenseDao == null) drmPersistentLicenseDao = new DrmPersistentLicenseDao_Impl(this);
            }
        }
        return drmPersistentLicenseDao;
    }

    @Override
    public VodDao getVodDao() {
        if (vodDao == null) {
            synchronized (this) {
                if (vodDao == null) vodDao = new VodDao_Impl(this);
            }
        }
        return vodDao;
    }

    @Override
    public CatchupDao getCatchupDao() {
        if (catchupDao == null) {
            synchronized (this) {
                if (catchupDao == null) catchupDao = new CatchupDao_Impl(this);
            }
        }
        return catchupDao;
    }
}
