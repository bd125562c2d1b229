/*
 * Writes one TvShowSeasonDb into tv_shows_seasons. Room's EntityInsertionAdapter compiles the
 * statement from createQuery, then calls bind to fill its nine placeholders before running it.
 * Each nullable field binds either NULL or its value, while id and the parent show id are bound
 * unconditionally as longs. VodDao_Impl builds one instance and runs it through its insert helper
 * inside a transaction.
 */
package com.tordanor.android.data_db.db.vod;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.vod.entity.TvShowSeasonDb;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds a TvShowSeasonDb to the seasons insert. Index 7 is id and index 9 is the parent show id,
 * as the query lists them.
 */
class TvShowSeasonDbInsertionAdapter extends EntityInsertionAdapter<TvShowSeasonDb> {
    /**
     * The DAO that built this adapter, passed in through the constructor.
     */
    final VodDao_Impl daoImpl;

    public TvShowSeasonDbInsertionAdapter(VodDao_Impl impl, RoomDatabase database) {
        super(database);
        // Throws when database is null, though super has already received the value by this point.
        Intrinsics.checkNotNullParameter(database, "database");

        daoImpl = impl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TvShowSeasonDb tvShowSeasonDb) {
        // Each nullable getter is checked first because SupportSQLiteStatement takes a missing
        // value through the separate bindNull call.
        if (tvShowSeasonDb.getSeasonDisplayNumber() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tvShowSeasonDb.getSeasonDisplayNumber());
        }

        if (tvShowSeasonDb.getSeasonYear() == null) {
            statement.bindNull(2);
        } else {
            // The cast unboxes the Integer and widens it to long, so without the null branch above
            // a null year would throw here.
            statement.bindLong(2, (long) tvShowSeasonDb.getSeasonYear());
        }

        if (tvShowSeasonDb.getSeasonDirectors() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, tvShowSeasonDb.getSeasonDirectors());
        }

        if (tvShowSeasonDb.getSeasonSortOrder() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, (long) tvShowSeasonDb.getSeasonSortOrder());
        }

        if (tvShowSeasonDb.getSeasonName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tvShowSeasonDb.getSeasonName());
        }
        if (tvShowSeasonDb.getSeasonDescription() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, tvShowSeasonDb.getSeasonDescription());
        }

        // Unlike the optional fields, id has no null branch, so the seventh column always gets a
        // value.
        statement.bindLong(7, (long) tvShowSeasonDb.getId());

        if (tvShowSeasonDb.getSeasonStars() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, tvShowSeasonDb.getSeasonStars());
        }
        // The parent show id is always bound and links the season to its show.
        statement.bindLong(9, (long) tvShowSeasonDb.getSeasonParentShowId());
    }

    /**
     * Placeholder n takes the nth listed column, so id must stay seventh and seasonParentShowId
     * ninth to match bind.
     */
    @Override
    public String createQuery() {
        // A conflicting row is replaced in full by the incoming season.
        return "INSERT OR REPLACE INTO `tv_shows_seasons` (`seasonDisplayNumber`,`seasonYear`,`seasonDirectors`,`seasonSortOrder`,`seasonName`,`seasonDescription`,`id`,`seasonStars`,`seasonParentShowId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
