/*
 * Declares the local TV store: a bulk refresh of channels, categories, membership pairs and three
 * id lists, plus category and search lookups, watch-history updates and the last channel id.
 */
package com.tordanor.android.repository.tv.data_source;

import java.util.List;

public interface TvDbSource {
    boolean refreshTvContent(List channels, List categoryDTOList, List channelAndCategoryIdsDTOS, List<Integer> mostWatched, List<Integer> recentWatched, List<Integer> favorite);

    List getTvCategories();

    boolean isTvChannelsTableEmpty();

    void clearAll();

    /**
     * `LiveRepositoryImpl` calls this with a null `searchStr`, so implementations receive
     * category-only queries with no search text.
     */
    List getChannelsList(int tvCategoryType, String searchStr);

    List<Integer> getRecentlyWatched();

    List<Integer> getMostWatched();

    void updateChannelWatchedData(long timeEpoch, long showTime, int tvChannelId);

    void removeChannels(List channels);

    void saveLatestTVChannelId(int tvChannelId);

    int getLatestTVChannelId();
}
