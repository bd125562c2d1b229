/*
 * Stores and reads movies, TV shows, seasons and episodes through Room for the VodDao interface.
 * Inserts go through one EntityInsertionAdapter per entity, each wrapped by insert in its own
 * transaction. Updates and deletes go through execute, which compiles the SQL, binds args by
 * position and runs it in a transaction. Reads go through query, which binds args, hands the
 * cursor to a row reader and then closes both, and the read helpers map each row by column name.
 * clearAll, insertContinueWatchingEpisode and updateOrInsertMovie run shared bodies from
 * VodDao.DefaultImpls with this DAO as receiver.
 */
package com.tordanor.android.data_db.db.vod;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.vod.entity.TvShowDashboardEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowSeasonDb;
import com.tordanor.android.data_db.db.vod.entity.VodDb;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Room-backed DAO for the vods, tvshows, tv_shows_seasons and tv_shows_episodes tables. Every value
 * goes into its statement as a bound argument.
 */
public final class VodDao_Impl implements VodDao {
    /**
     * Every helper first calls assertNotSuspendingTransaction on it, which rejects calls made from
     * inside a suspending Room transaction.
     */
    private final RoomDatabase database;
    /**
     * One adapter per table, each built once in the constructor and reused for every insert of
     * that type.
     */
    private final EntityInsertionAdapter<VodDb> insertionAdapterOfVodDb;
    private final EntityInsertionAdapter<TvShowDb> insertionAdapterOfTvShowDb;
    private final EntityInsertionAdapter<TvShowSeasonDb> insertionAdapterOfTvShowSeasonDb;
    private final EntityInsertionAdapter<TvShowEpisodeDb> insertionAdapterOfTvShowEpisodeDb;

    public VodDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapterOfVodDb = new VodDbInsertionAdapter(this, database);
        insertionAdapterOfTvShowDb = new TvShowDbInsertionAdapter(this, database);
        insertionAdapterOfTvShowSeasonDb = new TvShowSeasonDbInsertionAdapter(this, database);
        insertionAdapterOfTvShowEpisodeDb = new TvShowEpisodeDbInsertionAdapter(this, database);
    }

    /**
     * setTransactionSuccessful runs only if adapter.insert returns, so a thrown error skips it and
     * endTransaction rolls the insert back.
     */
    private <T> void insert(EntityInsertionAdapter<T> adapter, T entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter compiles its createQuery statement, calls bind with this entity and
            // executes the insert.
            adapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Runs an UPDATE or DELETE; args are bound in order (Boolean as 0/1, null as NULL). */
    private void execute(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // SQLite parameters count from 1, so args[0] fills the first placeholder.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                // Any other argument must be a Number, else this cast throws ClassCastException.
                // For example, an int id of 42 binds as 42L.
                statement.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
        database.beginTransaction();
        try {
            // The count of affected rows that executeUpdateDelete returns is dropped here.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // close runs after endTransaction, and its failure is swallowed so it cannot replace
            // an exception thrown by the statement.
            try {
                statement.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Runs a SELECT with its args bound in order and hands the cursor to reader; both are closed after. */
    private <R> R query(Function<Cursor, R> reader, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        // acquire takes a pooled RoomSQLiteQuery sized for args.length bindings, and release in
        // the finally hands it back to the pool.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                // Args must be null or a Number. Unlike execute, a Boolean is not converted here,
                // so the cast would throw.
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        // Runs the query without copying the cursor and with no cancellation signal.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Whether reader returns or throws, the finally closes the cursor before releasing the
            // statement.
            return reader.apply(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Columns are found by name, so the readers work with SELECT * in any column order, and
     * getColumnIndexOrThrow throws if a column is absent.
     */
    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * getInt would read NULL as 0, so isNull is checked first to keep null distinct from zero.
     */
    private static Integer integer(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static Long longValue(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Flags are stored as integers: 0 maps to false, any other value to true, and NULL to null.
     */
    private static Boolean bool(Cursor cursor, String column) {
        Integer value = integer(cursor, column);
        return value == null ? null : value != 0;
    }

    /**
     * A NULL in watched, trailerPresent or isFavorite becomes false and a NULL
     * changeFavoriteStateDate becomes 0L. Other nullable columns stay null.
     */
    private static VodDb readVod(Cursor c) {
        Integer year = integer(c, "year");
        int priceIndex = CursorUtil.getColumnIndexOrThrow(c, "price");
        // price is read as a double, matching the bindDouble used by the insert adapter.
        Double price = c.isNull(priceIndex) ? null : c.getDouble(priceIndex);
        Long changeDate = longValue(c, "changeFavoriteStateDate");
        return new VodDb(integer(c, "id"), string(c, "name"), string(c, "orderType"), year, string(c, "directors"),
                string(c, "length"), string(c, "description"), string(c, "stars"), string(c, "resolution"),
                Boolean.TRUE.equals(bool(c, "watched")), price, string(c, "imageUrl"), string(c, "ageRatings"),
                Boolean.TRUE.equals(bool(c, "trailerPresent")), longValue(c, "latestPosition"), longValue(c, "videoDuration"),
                longValue(c, "update"), longValue(c, "watched_date"), Boolean.TRUE.equals(bool(c, "isFavorite")),
                string(c, "imageBackgroundUrl"), string(c, "imageHorisontalUrl"), changeDate != null ? changeDate : 0L);
    }

    /**
     * isFavorite defaults to false, and changeFavoriteStateDate and both counts default to 0.
     * isTrailerExists and isWithSeason are passed through as read, null included.
     */
    private static TvShowDb readTvShow(Cursor c) {
        Long changeDate = longValue(c, "changeFavoriteStateDate");
        Integer seasonCount = integer(c, "seasonCount");
        Integer episodeCount = integer(c, "episodeCount");
        return new TvShowDb(string(c, "landscapeImageUrl"), bool(c, "isTrailerExists"), integer(c, "year"),
                string(c, "portraitImageUrl"), string(c, "directors"), string(c, "name"), string(c, "description"),
                string(c, "ageRatings"), integer(c, "id"), string(c, "stars"), bool(c, "isWithSeason"),
                string(c, "backgroundImageUrl"), Boolean.TRUE.equals(bool(c, "isFavorite")), changeDate != null ? changeDate : 0L,
                seasonCount != null ? seasonCount : 0, episodeCount != null ? episodeCount : 0);
    }

    /**
     * Reads back the nine columns that TvShowSeasonDbInsertionAdapter writes, keeping each NULL as
     * null.
     */
    private static TvShowSeasonDb readSeason(Cursor c) {
        return new TvShowSeasonDb(string(c, "seasonDisplayNumber"), integer(c, "seasonYear"), string(c, "seasonDirectors"),
                integer(c, "seasonSortOrder"), string(c, "seasonName"), string(c, "seasonDescription"), integer(c, "id"),
                string(c, "seasonStars"), integer(c, "seasonParentShowId"));
    }

    private static TvShowEpisodeDb readEpisode(Cursor c) {
        return new TvShowEpisodeDb(string(c, "episodeDisplayNumber"), bool(c, "episodeWatched"), integer(c, "episodeReleaseTime"),
                string(c, "episodeDirectors"), integer(c, "episodeSortOrder"), string(c, "episodeLength"), string(c, "episodeName"),
                string(c, "episodeDescription"), integer(c, "episodeId"), string(c, "episodeStars"), string(c, "episodeResolution"),
                string(c, "episodeLandscapeImageUrl"), string(c, "episodePortraitImageUrl"), string(c, "episodeBackgroundImageUrl"),
                integer(c, "episodeParentTvShowId"), integer(c, "episodeParentSeasonId"), longValue(c, "episodeWatchedTime"),
                longValue(c, "episodeVideoDuration"), longValue(c, "episodeLatestPosition"));
    }

    /**
     * Presizes the list with the row count and steps from before the first row with moveToNext, so
     * no rows give an empty list, not null.
     */
    private List<VodDb> vods(String sql, Object... args) {
        return query(cursor -> {
            List<VodDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) result.add(readVod(cursor));
            return result;
        }, sql, args);
    }

    private List<TvShowDb> tvShows(String sql, Object... args) {
        return query(cursor -> {
            List<TvShowDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) result.add(readTvShow(cursor));
            return result;
        }, sql, args);
    }

    private List<TvShowEpisodeDb> episodes(String sql, Object... args) {
        return query(cursor -> {
            List<TvShowEpisodeDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) result.add(readEpisode(cursor));
            return result;
        }, sql, args);
    }

    @Override
    public void clearAllVods() {
        execute("DELETE FROM vods");
    }

    @Override
    public void clearAllTvShows() {
        execute("DELETE FROM tvshows");
    }

    @Override
    public void clearAllSeasons() {
        execute("DELETE FROM tv_shows_seasons");
    }

    @Override
    public void clearAllEpisodes() {
        execute("DELETE FROM tv_shows_episodes");
    }

    @Override
    public void clearAll() {
        // Passes this DAO to the shared body in VodDao.DefaultImpls, so whatever that body calls
        // on the DAO runs on this instance.
        VodDao.DefaultImpls.clearAll(this);
    }

    /** Every stored episode, most recently watched first, with its show and season where they are stored. */
    @Override
    public List<TvShowDashboardEpisodeDb> getContinueWatchingTvShows() {
        List<TvShowDashboardEpisodeDb> result = new ArrayList<>();
        // SQLite orders NULL below every value, so under DESC episodes with no watch time come
        // last.
        for (TvShowEpisodeDb episode : episodes("SELECT * FROM tv_shows_episodes ORDER BY episodeWatchedTime DESC")) {
            // Each episode costs one show query and, when it has a season id, one season query.
            // These reads are separate and share no transaction.
            List<TvShowDb> shows = tvShows("SELECT * FROM tvshows WHERE id = ?", episode.getEpisodeParentTvShowId());
            TvShowSeasonDb season = null;
            if (episode.getEpisodeParentSeasonId() != null) {
                // moveToFirst returns false on an empty cursor, so a season id with no stored row
                // also gives a null season.
                season = query(cursor -> cursor.moveToFirst() ? readSeason(cursor) : null,
                        "SELECT * FROM tv_shows_seasons WHERE id = ?", episode.getEpisodeParentSeasonId());
            }
            // A missing show row gives null, and when several rows match only the first is used.
            result.add(new TvShowDashboardEpisodeDb(episode, shows.isEmpty() ? null : shows.get(0), season));
        }
        return result;
    }

    @Override
    public List<VodDb> getLastWatchedVods(int limit) {
        // Rows with a NULL watched_date are left out. limit is bound as the LIMIT value, so 5
        // returns at most the five latest.
        return vods("SELECT * FROM vods WHERE watched_date IS NOT NULL ORDER BY watched_date DESC LIMIT ?", limit);
    }

    @Override
    public List<VodDb> getMoviesFavoriteWithRestrictedCounts(int restrictedCount) {
        // The insert adapter stores isFavorite as 1 or 0, so "= 1" matches exactly the favourites.
        return vods("SELECT * FROM vods WHERE isFavorite = 1 ORDER BY changeFavoriteStateDate DESC LIMIT ?", restrictedCount);
    }

    @Override
    public List<VodDb> getWatchedMovies(int restrictedCount) {
        // Filters on watched = 1 but orders by watched_date, so watched rows with a NULL date sort
        // last.
        return vods("SELECT * FROM vods WHERE watched = 1 ORDER BY watched_date DESC LIMIT ?", restrictedCount);
    }

    @Override
    public void insertContinueWatchingEpisode(TvShowEpisodeDb dbObjectEpisode, TvShowSeasonDb season, TvShowDb dbObjectTvShow) {
        VodDao.DefaultImpls.insertContinueWatchingEpisode(this, dbObjectEpisode, season, dbObjectTvShow);
    }

    @Override
    public VodDb getVodFromDB(int vodId) {
        List<VodDb> list = vods("SELECT * FROM vods WHERE id = ?", vodId);
        // Returns null when no row matches, or the first row read when several do.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<VodDb> getAllVodsFromDb() {
        return vods("SELECT * FROM vods");
    }

    @Override
    public List<VodDb> getAllFavoriteVods() {
        return vods("SELECT * FROM vods WHERE isFavorite = 1 ORDER BY changeFavoriteStateDate DESC");
    }

    @Override
    public void insertVod(VodDb vodDb) {
        insert(insertionAdapterOfVodDb, vodDb);
    }

    @Override
    public void insertTvShow(TvShowDb tvShowDb) {
        insert(insertionAdapterOfTvShowDb, tvShowDb);
    }

    @Override
    public void insertTvShowSeason(TvShowSeasonDb season) {
        insert(insertionAdapterOfTvShowSeasonDb, season);
    }

    @Override
    public void insertTvShowEpisode(TvShowEpisodeDb episode) {
        insert(insertionAdapterOfTvShowEpisodeDb, episode);
    }

    @Override
    public List<TvShowDb> getTvShowFavoriteWithRestrictedCounts(int tvShowId) {
        // The tvShowId parameter is bound as the LIMIT, so it caps how many favourite shows are
        // returned.
        return tvShows("SELECT * FROM tvshows WHERE isFavorite = 1 ORDER BY changeFavoriteStateDate DESC LIMIT ?", tvShowId);
    }

    /** A null seasonId selects the show's episodes that have no season. */
    @Override
    public List<TvShowEpisodeDb> getEpisodeByTvShowAndSeason(int tvShowId, Integer seasonId) {
        if (seasonId == null) {
            // In SQL "= NULL" never matches, so the null case needs its own IS NULL query.
            return episodes("SELECT * FROM tv_shows_episodes WHERE episodeParentTvShowId = ? AND episodeParentSeasonId IS NULL", tvShowId);
        }
        return episodes("SELECT * FROM tv_shows_episodes WHERE episodeParentTvShowId = ? AND episodeParentSeasonId = ?", tvShowId, seasonId);
    }

    @Override
    public void updateMovieFavoriteData(boolean favorite, long changeFavoriteStateDate, int id) {
        // For example, favorite true, date 5000 and id 42 bind 1, 5000 and 42 to the three
        // placeholders in order.
        execute("UPDATE vods SET isFavorite = ?, changeFavoriteStateDate = ? WHERE id = ?", favorite, changeFavoriteStateDate, id);
    }

    @Override
    public void updateMovieWatchedData(boolean watchedState, long watchedTime, long latestPos, long videoDuration, int id) {
        // All four columns of row id are overwritten at once. An id with no row updates nothing.
        execute("UPDATE vods SET watched = ?, watched_date = ?, latestPosition = ?, videoDuration = ? WHERE id = ?",
                watchedState, watchedTime, latestPos, videoDuration, id);
    }

    @Override
    public void updateTvShowsFavoriteData(boolean favorite, long changeFavoriteStateDate, int id) {
        execute("UPDATE tvshows SET isFavorite = ?, changeFavoriteStateDate = ? WHERE id = ?", favorite, changeFavoriteStateDate, id);
    }

    /** Clears the favourite flag only; the row stays for the episodes that name it as their show. */
    @Override
    public void deleteTvShowFromFavorite(int id) {
        execute("UPDATE tvshows SET isFavorite = 0 WHERE id = ?", id);
    }

    @Override
    public List<TvShowDb> getAllFavoritesTvShowsFromDb() {
        return tvShows("SELECT * FROM tvshows WHERE isFavorite = 1 ORDER BY changeFavoriteStateDate DESC");
    }

    @Override
    public void deleteMovieFromDb(int id) {
        execute("DELETE FROM vods WHERE id = ?", id);
    }

    @Override
    public void deleteNotValidVods(List<Integer> ids) {
        StringBuilder sql = new StringBuilder("DELETE FROM vods WHERE id IN (");
        // Writes one comma-separated placeholder per id, so three ids give IN (?,?,?). execute
        // then binds the Integers in the same order.
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        execute(sql.toString(), ids.toArray());
    }

    @Override
    public void updateOrInsertMovie(boolean favoriteChanged, VodDb movie) {
        // Passes favoriteChanged and the movie to the shared body in VodDao.DefaultImpls, with
        // this DAO as the receiver.
        VodDao.DefaultImpls.updateOrInsertMovie(this, favoriteChanged, movie);
    }
}
