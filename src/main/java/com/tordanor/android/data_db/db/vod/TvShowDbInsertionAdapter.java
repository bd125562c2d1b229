/*
 * Writes TvShowDb rows into the tvshows table through Room. createQuery supplies an INSERT OR
 * REPLACE statement with sixteen placeholders, and bind fills them from one entity, putting each
 * getter's value at the index of its column in that statement. Absent nullable fields are bound as
 * SQL NULL, and Boolean values become 1 or 0.
 */
package com.tordanor.android.data_db.db.vod;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.vod.entity.TvShowDb;

import kotlin.jvm.internal.Intrinsics;

class TvShowDbInsertionAdapter extends EntityInsertionAdapter<TvShowDb> {
    final VodDao_Impl daoImpl;

    public TvShowDbInsertionAdapter(VodDao_Impl impl, RoomDatabase database) {
        super(database);
        Intrinsics.checkNotNullParameter(database, "database");

        daoImpl = impl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TvShowDb tvShowDb) {
        if (tvShowDb.getLandscapeImageUrl() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tvShowDb.getLandscapeImageUrl());
        }

        // A nullable Boolean keeps three states: true gives 1, false gives 0 and null gives NULL,
        // so an unknown trailer flag is not stored as false.
        Integer _tmp;
        if (tvShowDb.isTrailerExists() == null) {
            _tmp = null;
        } else {
            _tmp = tvShowDb.isTrailerExists() ? 1 : 0;
        }
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp);
        }

        if (tvShowDb.getYear() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, (long) tvShowDb.getYear());

        }

        if (tvShowDb.getPortraitImageUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tvShowDb.getPortraitImageUrl());
        }

        if (tvShowDb.getDirectors() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tvShowDb.getDirectors());
        }

        if (tvShowDb.getName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, tvShowDb.getName());
        }

        if (tvShowDb.getDescription() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, tvShowDb.getDescription());
        }

        if (tvShowDb.getAgeRatings() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, tvShowDb.getAgeRatings());
        }

        // The id is bound with no null branch, so it is written as a number on every insert.
        statement.bindLong(9, (long) tvShowDb.getId());

        if (tvShowDb.getStars() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, tvShowDb.getStars());
        }

        Integer _tmp_1;
        if (tvShowDb.isWithSeason() == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = tvShowDb.isWithSeason() ? 1 : 0;
        }
        if (_tmp_1 == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, _tmp_1);
        }

        if (tvShowDb.getBackgroundImageUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, tvShowDb.getBackgroundImageUrl());
        }

        // Unlike the nullable flags, isFavorite yields 1 or 0 and never NULL.
        statement.bindLong(13, tvShowDb.isFavorite() ? 1 : 0);

        // The date and the two counts are bound as plain longs with no null handling.
        statement.bindLong(14, tvShowDb.getChangeFavoriteStateDate());

        statement.bindLong(15, tvShowDb.getSeasonCount());

        statement.bindLong(16, tvShowDb.getEpisodeCount());
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes SQLite delete any row that conflicts on a unique or primary key and
        // then insert this one, so re-inserting a show overwrites its whole stored row, including
        // the favorite fields.
        return "INSERT OR REPLACE INTO `tvshows` (`landscapeImageUrl`,`isTrailerExists`,`year`,`portraitImageUrl`,`directors`,`name`,`description`,`ageRatings`,`id`,`stars`,`isWithSeason`,`backgroundImageUrl`,`isFavorite`,`changeFavoriteStateDate`,`seasonCount`,`episodeCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
