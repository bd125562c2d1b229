/*
 * Writes one VodDb into vods as a 22-column INSERT OR REPLACE. Room's EntityInsertionAdapter
 * compiles createQuery, and bind fills the placeholders in column order. Strings and numbers bind
 * NULL when their field is null, the three flags bind 1 or 0, and id and changeFavoriteStateDate
 * are always bound. VodDao_Impl.insertVod runs it inside a transaction, and readVod reads the same
 * columns back by name.
 */
package com.tordanor.android.data_db.db.vod;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.vod.entity.VodDb;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds a VodDb to the vods insert. Each bind index must match the position of its column in
 * createQuery.
 */
class VodDbInsertionAdapter extends EntityInsertionAdapter<VodDb> {
    /**
     * The DAO that built this adapter, passed in through the constructor.
     */
    final VodDao_Impl daoImpl;

    public VodDbInsertionAdapter(VodDao_Impl impl, RoomDatabase database) {
        super(database);
        // Throws when database is null, though super has already received the value by this point.
        Intrinsics.checkNotNullParameter(database, "database");

        daoImpl = impl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, VodDb vodDb) {
        // id has no null branch, so the first column always gets a value.
        statement.bindLong(1, vodDb.getId());
        if (vodDb.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, vodDb.getName());
        }
        if (vodDb.getOrderType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, vodDb.getOrderType());
        }

        if (vodDb.getYear() == null) {
            statement.bindNull(4);
        } else {
            // The cast unboxes the Integer, so the null branch above must come first.
            statement.bindLong(4, (long) vodDb.getYear());
        }

        if (vodDb.getDirectors() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, vodDb.getDirectors());
        }
        if (vodDb.getLength() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, vodDb.getLength());
        }
        if (vodDb.getDescription() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, vodDb.getDescription());
        }
        if (vodDb.getStars() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, vodDb.getStars());
        }
        if (vodDb.getResolution() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, vodDb.getResolution());
        }
        // watched, trailerPresent and isFavorite are always stored as 1 or 0, never NULL.
        statement.bindLong(10, vodDb.getWatched() ? 1 : 0);
        if (vodDb.getPrice() == null) {
            statement.bindNull(11);
        } else {
            // bindDouble unboxes the Double, so without the null check a null price would throw
            // here.
            statement.bindDouble(11, vodDb.getPrice());
        }
        if (vodDb.getImageUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, vodDb.getImageUrl());
        }
        if (vodDb.getAgeRatings() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, vodDb.getAgeRatings());
        }
        statement.bindLong(14, vodDb.getTrailerPresent() ? 1 : 0);
        if (vodDb.getLatestPosition() == null) {
            statement.bindNull(15);
        } else {
            // Positions, durations and the timestamps below are bound as longs. For example, a
            // latest position of 90000 binds as 90000.
            statement.bindLong(15, (long) vodDb.getLatestPosition());
        }
        if (vodDb.getVideoDuration() == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, (long) vodDb.getVideoDuration());

        }
        // getUpdate() fills the `update` column, which createQuery quotes because UPDATE is an SQL
        // keyword.
        if (vodDb.getUpdate() == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, (long) vodDb.getUpdate());
        }

        if (vodDb.getWatched_date() == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, (long) vodDb.getWatched_date());
        }

        statement.bindLong(19, vodDb.isFavorite() ? 1 : 0);

        if (vodDb.getImageBackgroundUrl() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, vodDb.getImageBackgroundUrl());
        }

        if (vodDb.getImageHorisontalUrl() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, vodDb.getImageHorisontalUrl());
        }

        // changeFavoriteStateDate has no null branch, so this column always gets a value.
        statement.bindLong(22, (long) vodDb.getChangeFavoriteStateDate());

    }

    /**
     * Placeholder n takes the nth listed column. For example, `update` is 17th and gets
     * getUpdate(), and `watched_date` is 18th and gets getWatched_date().
     */
    @Override
    public String createQuery() {
        // OR REPLACE overwrites a conflicting row in full. Any field left null in the VodDb
        // replaces the stored value with NULL.
        return "INSERT OR REPLACE INTO `vods` (`id`,`name`,`orderType`,`year`,`directors`,`length`,`description`,`stars`,`resolution`,`watched`,`price`,`imageUrl`,`ageRatings`,`trailerPresent`,`latestPosition`,`videoDuration`,`update`,`watched_date`,`isFavorite`,`imageBackgroundUrl`,`imageHorisontalUrl`,`changeFavoriteStateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
