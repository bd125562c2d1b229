/*
 * Declares the queries and writes for stored movies, TV shows, seasons and episodes. DefaultImpls
 * gives bodies for the composite operations as static methods that take the DAO and call its
 * single-table members. clearAll empties the four tables, insertContinueWatchingEpisode saves a
 * show with its season and episode, and updateOrInsertMovie merges an incoming movie with the
 * stored row by inserting, updating or deleting it.
 */
package com.tordanor.android.data_db.db.vod;

import com.tordanor.android.data_db.db.vod.entity.TvShowDashboardEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowSeasonDb;
import com.tordanor.android.data_db.db.vod.entity.VodDb;

import java.util.List;

public interface VodDao {

    void clearAllVods();

    void clearAllTvShows();

    void clearAllSeasons();

    void clearAllEpisodes();

    void clearAll();

    List<TvShowDashboardEpisodeDb> getContinueWatchingTvShows();

    List<VodDb> getLastWatchedVods(int limit);

    List<VodDb> getMoviesFavoriteWithRestrictedCounts(int restrictedCount);

    List<VodDb> getWatchedMovies(int restrictedCount);

    void insertContinueWatchingEpisode(TvShowEpisodeDb dbObjectEpisode, TvShowSeasonDb season, TvShowDb dbObjectTvShow);

    VodDb getVodFromDB(int vodId);

    List<VodDb> getAllVodsFromDb();

    List<VodDb> getAllFavoriteVods();

    void insertVod(VodDb vodDb);

    void insertTvShow(TvShowDb tvShowDb);

    void insertTvShowSeason(TvShowSeasonDb season);

    void insertTvShowEpisode(TvShowEpisodeDb episode);

    List<TvShowDb> getTvShowFavoriteWithRestrictedCounts(int tvShowId);

    List<TvShowEpisodeDb> getEpisodeByTvShowAndSeason(int tvShowId, Integer seasonId);

    void updateMovieFavoriteData(boolean favorite, long changeFavoriteStateDate, int id);

    void updateMovieWatchedData(boolean watchedState, long watchedTime, long latestPos, long videoDuration, int id);

    void updateTvShowsFavoriteData(boolean favorite, long changeFavoriteStateDate, int id);

    void deleteTvShowFromFavorite(int id);

    List<TvShowDb> getAllFavoritesTvShowsFromDb();

    void deleteMovieFromDb(int id);

    void deleteNotValidVods(List<Integer> ids);

    void updateOrInsertMovie(boolean favoriteChanged, VodDb movie);

    // Bodies of the interface methods that are not plain queries
    final class DefaultImpls {

        public static void clearAll(VodDao dao) {
            dao.clearAllVods();
            dao.clearAllTvShows();
            dao.clearAllSeasons();
            dao.clearAllEpisodes();
        }

        public static void insertContinueWatchingEpisode(VodDao dao, TvShowEpisodeDb dbObjectEpisode, TvShowSeasonDb season, TvShowDb dbObjectTvShow) {
            // The show is written first, then the season when one is given, then the episode; a
            // null season skips only the season write.
            dao.insertTvShow(dbObjectTvShow);
            if (season != null) {
                dao.insertTvShowSeason(season);
            }
            dao.insertTvShowEpisode(dbObjectEpisode);
        }

        public static void updateOrInsertMovie(VodDao dao, boolean favoriteChanged, VodDb movie) {
            // Looks up the stored row by id; if no row is found, the incoming movie is inserted as
            // is, whatever favoriteChanged says.
            VodDb dbVod = dao.getVodFromDB(movie.getId());

            if (dbVod == null) {
                dao.insertVod(movie);
            } else {
                if (favoriteChanged) {
                    // With the favorite flag changed, a movie that is now not a favorite, has no
                    // progress (position null or 0) and is unwatched is deleted instead of
                    // updated.
                    if (!movie.isFavorite() && (movie.getLatestPosition() == null || movie.getLatestPosition() == 0) && !movie.getWatched()) {
                        dao.deleteMovieFromDb(movie.getId());
                        return;
                    }
                    // Passes only the favorite flag and its date, not the watched data.
                    dao.updateMovieFavoriteData(movie.isFavorite(), movie.getChangeFavoriteStateDate(), movie.getId());
                } else {
                    // This branch checks the stored row's favorite flag, not the incoming one.
                    // Nulls count as 0, so a movie with no position and no duration gives 0 >= 0
                    // and is deleted when it is not a favorite and unwatched; position 90 with
                    // duration 100 keeps the row.
                    if (!dbVod.isFavorite()
                            && ((movie.getLatestPosition() != null ? movie.getLatestPosition() : 0) >= (movie.getVideoDuration() != null ? movie.getVideoDuration() : 0))
                            && !movie.getWatched()) {
                        dao.deleteMovieFromDb(movie.getId());
                        return;
                    }

                    boolean watched = movie.getWatched();
                    // A missing watched date falls back to the current clock time.
                    long watchedTime = movie.getWatched_date() != null ? movie.getWatched_date() : System.currentTimeMillis();
                    // The position is kept only when both values are known and the position is
                    // below the duration; position 100 with duration 100 stores 0.
                    long latestPos = ((movie.getLatestPosition() != null && movie.getVideoDuration() != null) && (movie.getLatestPosition() < movie.getVideoDuration())) ? movie.getLatestPosition() : 0;
                    dao.updateMovieWatchedData(watched, watchedTime, latestPos, movie.getVideoDuration() != null ? movie.getVideoDuration() : 0, movie.getId());
                }
            }
        }
    }
}
