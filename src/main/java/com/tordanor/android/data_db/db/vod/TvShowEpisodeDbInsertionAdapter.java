/*
 * Turns one TvShowEpisodeDb into the nineteen bound values of an INSERT OR REPLACE on
 * tv_shows_episodes. EntityInsertionAdapter compiles createQuery and calls bind for each entity
 * before executing the statement. Each nullable getter is checked and bound either as NULL or as
 * its text or integer value, while the episode id and the parent show id are bound without a
 * check. The bind indexes 1 to 19 must stay in step with the column order in createQuery.
 */
package com.tordanor.android.data_db.db.vod;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.vod.entity.TvShowEpisodeDb;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds a TvShowEpisodeDb to the episodes insert. The indexes follow the column list in
 * createQuery.
 */
class TvShowEpisodeDbInsertionAdapter extends EntityInsertionAdapter<TvShowEpisodeDb> {
    final VodDao_Impl daoImpl;

    public TvShowEpisodeDbInsertionAdapter(VodDao_Impl impl, RoomDatabase database) {
        super(database);
        // Throws, naming the parameter, when database is null. This check runs after super has
        // already received the same value.
        Intrinsics.checkNotNullParameter(database, "database");

        daoImpl = impl;
    }

    /**
     * Every one of the nineteen indexes is bound on each call, so no value from the previously
     * bound entity is left on the reused statement.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, TvShowEpisodeDb tvShowEpisodeDb) {
        if (tvShowEpisodeDb.getEpisodeDisplayNumber() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tvShowEpisodeDb.getEpisodeDisplayNumber());
        }

        // episodeWatched has three states: null stays NULL, true is stored as 1 and false as 0.
        Integer _tmp;
        if (tvShowEpisodeDb.getEpisodeWatched() == null) {
            _tmp = null;
        } else {
            _tmp = tvShowEpisodeDb.getEpisodeWatched() ? 1 : 0;
        }
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp);
        }

        // Release time, sort order, the parent season id and the three progress fields are numeric
        // and bound with bindLong. When any of them is null, NULL is stored rather than 0.
        if (tvShowEpisodeDb.getEpisodeReleaseTime() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, (long) tvShowEpisodeDb.getEpisodeReleaseTime());
        }

        if (tvShowEpisodeDb.getEpisodeDirectors() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tvShowEpisodeDb.getEpisodeDirectors());
        }

        if (tvShowEpisodeDb.getEpisodeSortOrder() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, (long) tvShowEpisodeDb.getEpisodeSortOrder());
        }

        // Episode length is bound as text, unlike the numeric video duration at index 18.
        if (tvShowEpisodeDb.getEpisodeLength() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, tvShowEpisodeDb.getEpisodeLength());
        }

        if (tvShowEpisodeDb.getEpisodeName() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, tvShowEpisodeDb.getEpisodeName());
        }

        if (tvShowEpisodeDb.getEpisodeDescription() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, tvShowEpisodeDb.getEpisodeDescription());
        }
        // episodeId is always bound, at index 9.
        statement.bindLong(9, (long) tvShowEpisodeDb.getEpisodeId());
        if (tvShowEpisodeDb.getEpisodeStars() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, tvShowEpisodeDb.getEpisodeStars());
        }

        if (tvShowEpisodeDb.getEpisodeResolution() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, tvShowEpisodeDb.getEpisodeResolution());
        }

        if (tvShowEpisodeDb.getEpisodeLandscapeImageUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, tvShowEpisodeDb.getEpisodeLandscapeImageUrl());
        }

        if (tvShowEpisodeDb.getEpisodePortraitImageUrl() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, tvShowEpisodeDb.getEpisodePortraitImageUrl());
        }

        if (tvShowEpisodeDb.getEpisodeBackgroundImageUrl() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, tvShowEpisodeDb.getEpisodeBackgroundImageUrl());
        }
        // The parent show id is always bound, while the parent season id below may be NULL for an
        // episode with no season.
        statement.bindLong(15, (long) tvShowEpisodeDb.getEpisodeParentTvShowId());

        if (tvShowEpisodeDb.getEpisodeParentSeasonId() == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, (long) tvShowEpisodeDb.getEpisodeParentSeasonId());

        }

        // Watched time, duration and latest position are stored as given. Unlike the movie update,
        // nothing here clamps the position against the duration.
        if (tvShowEpisodeDb.getEpisodeWatchedTime() == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, tvShowEpisodeDb.getEpisodeWatchedTime());
        }

        // The duration goes to index 18 and the latest position to index 19, matching the last two
        // entries of the column list.
        if (tvShowEpisodeDb.getEpisodeVideoDuration() == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, tvShowEpisodeDb.getEpisodeVideoDuration());
        }

        if (tvShowEpisodeDb.getEpisodeLatestPosition() == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, tvShowEpisodeDb.getEpisodeLatestPosition());
        }
    }

    /**
     * The nineteen listed columns match the nineteen placeholders. episodeId is ninth in the list,
     * which is why bind uses index 9 for it.
     */
    @Override
    public String createQuery() {
        // A conflicting row is replaced in full, so progress fields left null in the entity
        // overwrite the stored ones with NULL.
        return "INSERT OR REPLACE INTO `tv_shows_episodes` (`episodeDisplayNumber`,`episodeWatched`,`episodeReleaseTime`,`episodeDirectors`,`episodeSortOrder`,`episodeLength`,`episodeName`,`episodeDescription`,`episodeId`,`episodeStars`,`episodeResolution`,`episodeLandscapeImageUrl`,`episodePortraitImageUrl`,`episodeBackgroundImageUrl`,`episodeParentTvShowId`,`episodeParentSeasonId`,`episodeWatchedTime`,`episodeVideoDuration`,`episodeLatestPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
