/*
 * Moves video-on-demand data between domain objects (Movie, TvShow, TvShowSeason, TvShowEpisode)
 * and their database rows, with every read and write going through the one VodDao given at
 * construction. Writers map a domain object to its row type and hand it to a single DAO call.
 * Readers fetch rows, map each one back in the DAO's order, and return a new list. Each mapToDb
 * method and its mapToNormal partner must stay in step, since values such as the -1 count marker
 * are encoded on the way in and decoded on the way out. The class keeps no state besides the DAO.
 */
package com.tordanor.android.data_db.db.vod;

import com.tordanor.android.base_core.domain.media.MediaStatisticsType;
import com.tordanor.android.base_core.domain.media.MediaType;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowDashboardEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.tordanor.android.data_db.db.vod.entity.TvShowDashboardEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowEpisodeDb;
import com.tordanor.android.data_db.db.vod.entity.TvShowSeasonDb;
import com.tordanor.android.data_db.db.vod.entity.VodDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VodDbSourceImpl {
    /**
     * Only collaborator: every public method is one DAO call plus mapping, and this class opens no
     * transactions and keeps no cache of its own.
     */
    private final VodDao vodDao;

    public VodDbSourceImpl(VodDao vodDao) {
        // Rejects a null DAO at construction, so later calls never fail on a missing DAO.
        Intrinsics.checkNotNullParameter(vodDao, "vodDao");
        this.vodDao = vodDao;
    }

    /**
     * Flattens an episode into a row that also carries its parent ids; seasonId may be null (the
     * caller passes null when there is no season), while tvShowId is always set.
     */
    private final TvShowEpisodeDb mapToDbEpisode(TvShowEpisode tvShowEpisode, Integer seasonId, int tvShowId) {
        return new TvShowEpisodeDb(tvShowEpisode.getDisplayNumber(), tvShowEpisode.getWatched(), tvShowEpisode.getReleaseTime(), tvShowEpisode.getDirectors(), tvShowEpisode.getSortOrder(), tvShowEpisode.getLength(), tvShowEpisode.getName(), tvShowEpisode.getDescription(), tvShowEpisode.getId(), tvShowEpisode.getStars(), tvShowEpisode.getResolution(), tvShowEpisode.getLandscapeImageUrl(), tvShowEpisode.getPortraitImageUrl(), tvShowEpisode.getBackgroundImageUrl(), tvShowId, seasonId, tvShowEpisode.getWatchedTime(), tvShowEpisode.getVideoDuration(), tvShowEpisode.getLatestPosition());
    }

    /**
     * The current time is passed right after the video duration on every write, and the last
     * argument is the current time for a favorite and 0 otherwise, e.g. a favorite saved at time T
     * stores T there and a non-favorite stores 0; both the favorite and the watched writes go
     * through here.
     */
    private final VodDb mapToDbMovie(Movie movie) {
        return new VodDb(movie.getId(), movie.getName(), movie.getOrderType(), movie.getYear(), movie.getDirectors(), movie.getLength(), movie.getDescription(), movie.getStars(), movie.getResolution(), movie.getWatched(), movie.getPrice(), movie.getImg(), movie.getAgeRating(), movie.getTrailerPresent(), movie.getLatestPosition(), movie.getVideoDuration(), Long.valueOf(System.currentTimeMillis()), movie.getWatched_date(), movie.isFavorite(), movie.getImageBackgroundUrl(), movie.getImageHorizontalUrl(), movie.isFavorite() ? System.currentTimeMillis() : 0L);
    }

    /**
     * The row records tvShowId so a stored season can be tied back to its show.
     */
    private final TvShowSeasonDb mapToDbSeason(TvShowSeason tvShowSeason, int tvShowId) {
        return new TvShowSeasonDb(tvShowSeason.getDisplayNumber(), tvShowSeason.getYear(), tvShowSeason.getDirectors(), tvShowSeason.getSortOrder(), tvShowSeason.getName(), tvShowSeason.getDescription(), tvShowSeason.getId(), tvShowSeason.getStars(), tvShowId);
    }

    /**
     * Fields are read into locals and then passed in the row constructor's own order, which
     * differs from the order they are read in, so any change to that constructor must be matched
     * argument by argument here.
     */
    private final TvShowDb mapToDbTvShow(TvShow tvShow) {
        String landscapeImageUrl = tvShow.getLandscapeImageUrl();
        Boolean isTrailerExists = tvShow.isTrailerExists();
        Integer year = tvShow.getYear();
        String portraitImageUrl = tvShow.getPortraitImageUrl();
        Boolean isWithSeason = tvShow.isWithSeason();
        int id = tvShow.getId();
        boolean isFavorite = tvShow.isFavorite();
        String ageRatings = tvShow.getAgeRatings();
        String backgroundImageUrl = tvShow.getBackgroundImageUrl();
        String name = tvShow.getName();
        String stars = tvShow.getStars();
        String description = tvShow.getDescription();
        String directors = tvShow.getDirectors();
        // A favorite show is stamped with the time of this write, so saving it again while still a
        // favorite gives it a newer stamp; a non-favorite gets 0.
        long currentTimeMillis = tvShow.isFavorite() ? System.currentTimeMillis() : 0L;
        // A missing count is stored as -1
        Integer episodeCount = tvShow.getEpisodeCount();
        int episodeCountValue = episodeCount != null ? episodeCount.intValue() : -1;
        Integer seasonCount = tvShow.getSeasonCount();
        // Season count is encoded inline by the same -1 rule and goes before the episode count,
        // e.g. seasonCount 4 with episodeCount null stores 4 and -1.
        return new TvShowDb(landscapeImageUrl, isTrailerExists, year, portraitImageUrl, directors, name, description, ageRatings, id, stars, isWithSeason, backgroundImageUrl, isFavorite, currentTimeMillis, seasonCount != null ? seasonCount.intValue() : -1, episodeCountValue);
    }

    /**
     * Rebuilds an episode from its row; the stored show and season ids are not carried over, and
     * the trailing true and nulls are constants, so every episode read back gets the same values
     * there.
     */
    private final TvShowEpisode mapToNormalEpisode(TvShowEpisodeDb tvShowEpisodeDb) {
        return new TvShowEpisode(tvShowEpisodeDb.getEpisodeDisplayNumber(), tvShowEpisodeDb.getEpisodeWatched(), tvShowEpisodeDb.getEpisodeReleaseTime(), tvShowEpisodeDb.getEpisodeDirectors(), tvShowEpisodeDb.getEpisodeSortOrder(), tvShowEpisodeDb.getEpisodeLength(), tvShowEpisodeDb.getEpisodeName(), tvShowEpisodeDb.getEpisodeDescription(), tvShowEpisodeDb.getEpisodeId(), tvShowEpisodeDb.getEpisodeStars(), tvShowEpisodeDb.getEpisodeResolution(), tvShowEpisodeDb.getEpisodeLandscapeImageUrl(), tvShowEpisodeDb.getEpisodePortraitImageUrl(), tvShowEpisodeDb.getEpisodeBackgroundImageUrl(), tvShowEpisodeDb.getEpisodeWatchedTime(), tvShowEpisodeDb.getEpisodeVideoDuration(), tvShowEpisodeDb.getEpisodeLatestPosition(), true, null, null, null, null, null);
    }

    /**
     * Same pattern as the episode: the stored tvShowId is dropped and the trailing true and nulls
     * are fixed values.
     */
    private final TvShowSeason mapToNormalSeason(TvShowSeasonDb tvShowSeasonDb) {
        return new TvShowSeason(tvShowSeasonDb.getSeasonDisplayNumber(), tvShowSeasonDb.getSeasonYear(), tvShowSeasonDb.getSeasonDirectors(), tvShowSeasonDb.getSeasonSortOrder(), tvShowSeasonDb.getSeasonName(), tvShowSeasonDb.getSeasonDescription(), tvShowSeasonDb.getId(), tvShowSeasonDb.getSeasonStars(), true, null, null, null, null);
    }

    /**
     * Reverses the -1 encoding of mapToDbTvShow: a stored 12 comes back as 12 and a stored -1 as
     * null, so a real count of -1 would also read back as null. The counts are unboxed here, so
     * the row must hold a number.
     */
    private final TvShow mapToNormalTvShow(TvShowDb tvShowDb) {
        Integer episodeCount = tvShowDb.getEpisodeCount();
        Integer episodeCountOrNull = episodeCount.intValue() != -1 ? episodeCount : null;
        Integer seasonCount = tvShowDb.getSeasonCount();
        // The trailing false, true and nulls are constants rather than stored values, so every
        // show read from the database carries the same values there.
        return new TvShow(tvShowDb.getLandscapeImageUrl(), tvShowDb.isTrailerExists(), tvShowDb.getYear(), tvShowDb.getPortraitImageUrl(), tvShowDb.getDirectors(), tvShowDb.getName(), tvShowDb.getDescription(), tvShowDb.getAgeRatings(), tvShowDb.getId(), tvShowDb.getStars(), tvShowDb.isWithSeason(), tvShowDb.getBackgroundImageUrl(), tvShowDb.isFavorite(), seasonCount.intValue() != -1 ? seasonCount : null, episodeCountOrNull, false, true, null, null, null);
    }

    /**
     * Every row comes back with MediaType.Vod and MediaStatisticsType.VOD whatever was stored, and
     * the trailing false, true and nulls are fixed values as well.
     */
    private final Movie mapToNormalVod(VodDb vodDb) {
        return new Movie(vodDb.getId(), vodDb.getName(), vodDb.getImageUrl(), vodDb.getDescription(), vodDb.getLength(), vodDb.getAgeRatings(), vodDb.getOrderType(), vodDb.getYear(), vodDb.getDirectors(), vodDb.getStars(), vodDb.getResolution(), vodDb.getWatched(), vodDb.getPrice(), vodDb.getTrailerPresent(), vodDb.getLatestPosition(), vodDb.getVideoDuration(), vodDb.getUpdate(), vodDb.getImageBackgroundUrl(), vodDb.getImageHorisontalUrl(), vodDb.getWatched_date(), vodDb.isFavorite(), MediaType.Vod, MediaStatisticsType.VOD, false, true, null, null, null);
    }

    public void clearAll() {
        this.vodDao.clearAll();
    }

    public void deleteFromTvShowFromFavorite(int tvShowId) {
        this.vodDao.deleteTvShowFromFavorite(tvShowId);
    }

    /**
     * The list must be non-null; an empty list is still passed to the DAO as is.
     */
    public void deleteNotValidVods(List<Integer> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.vodDao.deleteNotValidVods(ids);
    }

    /**
     * Returns a new list; an empty DAO result gives an empty list.
     */
    public List<TvShow> getAllFavoriteTvShow() {
        List allFavoritesTvShowsFromDb = this.vodDao.getAllFavoritesTvShowsFromDb();
        // Each reader presizes its list: collectionSizeOrDefault yields the size of a collection
        // and falls back to 10 only for other iterables, then each row is mapped in DAO order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(allFavoritesTvShowsFromDb, 10));
        Iterator it = allFavoritesTvShowsFromDb.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalTvShow((TvShowDb) it.next()));
        }
        return arrayList;
    }

    public List<Movie> getAllVodsFromDb() {
        List allVodsFromDb = this.vodDao.getAllVodsFromDb();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(allVodsFromDb, 10));
        Iterator it = allVodsFromDb.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalVod((VodDb) it.next()));
        }
        return arrayList;
    }

    /**
     * count is passed through unchanged; the limit and the ordering come from the DAO query.
     */
    public List<Movie> getLastWatchedMovies(int count) {
        List lastWatchedVods = this.vodDao.getLastWatchedVods(count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lastWatchedVods, 10));
        Iterator it = lastWatchedVods.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalVod((VodDb) it.next()));
        }
        return arrayList;
    }

    public List<Movie> getMoviesAllFavorite() {
        List allFavoriteVods = this.vodDao.getAllFavoriteVods();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(allFavoriteVods, 10));
        Iterator it = allFavoriteVods.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalVod((VodDb) it.next()));
        }
        return arrayList;
    }

    public List<Movie> getMoviesFavoriteWithRestrictedCounts(int count) {
        List moviesFavoriteWithRestrictedCounts = this.vodDao.getMoviesFavoriteWithRestrictedCounts(count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(moviesFavoriteWithRestrictedCounts, 10));
        Iterator it = moviesFavoriteWithRestrictedCounts.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalVod((VodDb) it.next()));
        }
        return arrayList;
    }

    /**
     * seasonId may be null for shows without seasons and is passed as is, so matching rows that
     * have no season is left to the DAO query.
     */
    public List<TvShowEpisode> getStoredEpisodesByTvShowIdAndSeasonId(int tvShowId, Integer seasonId) {
        List episodeByTvShowAndSeason = this.vodDao.getEpisodeByTvShowAndSeason(tvShowId, seasonId);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodeByTvShowAndSeason, 10));
        Iterator it = episodeByTvShowAndSeason.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalEpisode((TvShowEpisodeDb) it.next()));
        }
        return arrayList;
    }

    /**
     * Builds continue-watching items from composite rows: the show and season may be absent and
     * then map to null, but the episode is dereferenced directly and must be present.
     */
    public List<TvShowDashboardEpisode> getStoredEpisodesLikeDashboardItems() {
        List continueWatchingTvShows = this.vodDao.getContinueWatchingTvShows();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(continueWatchingTvShows, 10));
        Iterator it = continueWatchingTvShows.iterator();
        while (it.hasNext()) {
            TvShowDashboardEpisodeDb tvShowDashboardEpisodeDb = (TvShowDashboardEpisodeDb) it.next();
            TvShow mapToNormalTvShow = tvShowDashboardEpisodeDb.getTvShow() != null ? mapToNormalTvShow(tvShowDashboardEpisodeDb.getTvShow()) : null;
            TvShowSeason mapToNormalSeason = tvShowDashboardEpisodeDb.getSeason() != null ? mapToNormalSeason(tvShowDashboardEpisodeDb.getSeason()) : null;
            TvShowEpisode mapToNormalEpisode = mapToNormalEpisode(tvShowDashboardEpisodeDb.getEpisode());
            // The id and name are copied out of the row again so the dashboard item holds them
            // next to the fully mapped episode.
            int episodeId = tvShowDashboardEpisodeDb.getEpisode().getEpisodeId();
            String episodeName = tvShowDashboardEpisodeDb.getEpisode().getEpisodeName();
            // A missing name becomes "" only on the dashboard item; the nested episode keeps the
            // null it got from the row.
            if (episodeName == null) {
                episodeName = "";
            }
            arrayList.add(new TvShowDashboardEpisode(mapToNormalSeason, mapToNormalTvShow, mapToNormalEpisode, episodeId, episodeName));
        }
        return arrayList;
    }

    /**
     * count is passed through unchanged, as in the other limited readers.
     */
    public List<TvShow> getTvShowFavoriteWithRestrictedCounts(int count) {
        List tvShowFavoriteWithRestrictedCounts = this.vodDao.getTvShowFavoriteWithRestrictedCounts(count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tvShowFavoriteWithRestrictedCounts, 10));
        Iterator it = tvShowFavoriteWithRestrictedCounts.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalTvShow((TvShowDb) it.next()));
        }
        return arrayList;
    }

    public List<Movie> getWatchedMovies(int count) {
        List watchedMovies = this.vodDao.getWatchedMovies(count);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(watchedMovies, 10));
        Iterator it = watchedMovies.iterator();
        while (it.hasNext()) {
            arrayList.add(mapToNormalVod((VodDb) it.next()));
        }
        return arrayList;
    }

    /**
     * Only the episode and the show are checked for null; a null season gives the episode row a
     * null season id and passes no season row.
     */
    public void insertOrUpdateStoredTvShowEpisode(Long position, Long duration, TvShowEpisode tvShowEpisode, TvShowSeason tvShowSeason, TvShow tvShow) {
        Intrinsics.checkNotNullParameter(tvShowEpisode, "episode");
        Intrinsics.checkNotNullParameter(tvShow, "tvShow");
        // The episode, season and show rows go to the DAO in one call, so the show and its season
        // are handed over again each time an episode is saved.
        this.vodDao.insertContinueWatchingEpisode(mapToDbEpisode(tvShowEpisode, tvShowSeason != null ? Integer.valueOf(tvShowSeason.getId()) : null, tvShow.getId()), tvShowSeason != null ? mapToDbSeason(tvShowSeason, tvShow.getId()) : null, mapToDbTvShow(tvShow));
    }

    public void insertStoredTvShow(TvShow tvShow) {
        Intrinsics.checkNotNullParameter(tvShow, "tvShow");
        this.vodDao.insertTvShow(mapToDbTvShow(tvShow));
    }

    /**
     * Copies four stored fields onto the caller's movie in place and returns that same object,
     * e.g. a stored latestPosition of 120000 replaces an incoming 0. With no stored row the movie
     * comes back untouched.
     */
    public Movie refreshMovieFromDB(Movie movie) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        VodDb vodFromDB = this.vodDao.getVodFromDB(movie.getId());
        if (vodFromDB != null) {
            movie.setLatestPosition(vodFromDB.getLatestPosition());
            movie.setWatched_date(vodFromDB.getWatched_date());
            movie.setUpdate(vodFromDB.getUpdate());
            movie.setFavorite(vodFromDB.isFavorite());
        }
        return movie;
    }

    public void updateMovieFavoriteData(Movie movie) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        // The true flag marks this as the favorite write; updateMovieWatchedData sends the same
        // kind of row with false.
        this.vodDao.updateOrInsertMovie(true, mapToDbMovie(movie));
    }

    public void updateMovieWatchedData(Movie movie) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        this.vodDao.updateOrInsertMovie(false, mapToDbMovie(movie));
    }
}
