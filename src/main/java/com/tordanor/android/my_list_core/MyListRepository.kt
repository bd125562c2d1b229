/*
 * Suspending data source for the my-list rows; each call returns its list of entities wrapped in a
 * DataResult, which the caller must unwrap.
 */
package com.tordanor.android.my_list_core

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType

/** The rows of my list: favourites, continue watching, purchased live events and the library per type. */
interface MyListRepository {
    suspend fun getFavoritesForTvChannels(): DataResult<List<BaseNameEntity>>
    suspend fun getFavoriteMovies(): DataResult<List<BaseNameEntity>>
    suspend fun getFavoriteTvShows(): DataResult<List<BaseNameEntity>>
    suspend fun getVodContinueWatchingV2(): DataResult<List<BaseNameEntity>>
    suspend fun getLiveEvents(): DataResult<List<BaseNameEntity>>
    /**
     * The library calls take a row capacity, two filter flags and the row type they fill. The
     * channel call filters on records, where the movie and TV show calls filter on history.
     */
    suspend fun getLibraryItemsForChannels(capacity: Int, isFilterFavorite: Boolean, isFilterRecord: Boolean, category: SourceDataType): DataResult<List<BaseNameEntity>>
    suspend fun getLibraryItemsForMovies(capacity: Int, isFilterFavorite: Boolean, isFilterHistory: Boolean, category: SourceDataType): DataResult<List<BaseNameEntity>>
    suspend fun getLibraryItemsForTvShows(capacity: Int, isFilterFavorite: Boolean, isFilterHistory: Boolean, category: SourceDataType): DataResult<List<BaseNameEntity>>
}
