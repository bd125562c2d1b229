/*
 * Sends a favorite toggle for a movie to the repository, sets the movie's isFavorite flag from the
 * outcome, and broadcasts the final value through NotificationEngine. When an adapter position is
 * given, the favorites list is the current data type and refreshWhenClose is set, it builds a new
 * paging source for that list. It stores that source under its paging key and sends it through the
 * paging engine.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingRequestEngine
import com.tordanor.android.base_core.paging.default_environment.DefaultRequestOptions

internal suspend fun updateFavoriteWatchedState(
    useCase: MoviesUseCase,
    movie: Movie,
    newValue: Boolean?,
    adapterPosition: Int?,
    refreshWhenClose: Boolean,
) {
    // Any exception from the remote call is turned into an error result, so the branch below
    // handles thrown and reported failures the same way.
    val result: DataResult<*> = try {
        useCase.repository.addRemoveFavoritesWatchedStateMovie(movie.id, newValue ?: movie.isFavorite, false)
    } catch (ex: Exception) {
        DataResult.error(ex.message, null, ex)
    }

    // The fallback call is not wrapped in try, so an exception from it leaves this function and no
    // notification is sent. The flip ignores newValue: with isFavorite false and a failed request
    // for true, the flag becomes true and that value is stored.
    if (result.requestStatus != RequestStatus.SUCCESS) {
        // Request failed: flip the local flag and store it locally only
        movie.isFavorite = !movie.isFavorite
        useCase.repository.addRemoveFavoritesWatchedStateMovie(movie.id, movie.isFavorite, true)
    } else {
        // A null newValue keeps the current flag, which is the value that was sent: isFavorite
        // true and newValue null sends true and leaves it true.
        movie.isFavorite = newValue ?: movie.isFavorite
    }

    NotificationEngine.sendFavoritesNotification(movie.isFavorite)

    if (adapterPosition != null) {
        val favoriteType = SourceDataType.MoviesFavoriteType
        // Only the favorites list is rebuilt, and only when the caller asks for it through
        // refreshWhenClose.
        if (useCase.model.movieGlobalState.dataType == favoriteType && refreshWhenClose) {
            // Rebuild the favorites paging source so the list reflects the change
            val pagingEngine = useCase.pagingEngine
            val model = useCase.model
            val categoryId = model.selectedSubCategory.id
            val searchData = SearchData(model.searchStr ?: "", false)
            val requestType = PagingRequestType.Movie
            // The same key is used for storage below, so the new paging object replaces whatever
            // was stored for this category, request type, search string and favorites type.
            val pagingKey = formDefaultPagingKey(
                categoryId.toString(),
                requestType.toString(),
                searchData.searchString ?: "",
                favoriteType
            )
            pagingEngine.removeNotValidPaging(favoriteType)
            val requestOptions = DefaultRequestOptions(
                pagingEngine.threads,
                categoryId,
                searchData,
                favoriteType,
                requestType,
                pagingKey
            )
            // The unchecked cast throws ClassCastException if movieRequest is not a six-argument
            // function.
            val requestEngine = DefaultPagingRequestEngine<BaseIdEntity>(requestOptions, useCase.movieRequest as Function6<*, *, *, *, *, *, *>, emptyMap())
            val pagingOptions = if (searchData.isGlobalSearch && !searchData.searchString.isNullOrEmpty()) {
                DefaultPagingOptions(10000)
            } else {
                DefaultPagingOptions()
            }
            val favoritesPagingObject = PagingSourceImpl(
                requestEngine,
                pagingOptions,
                Movie::class.java,
                adapterPosition,
                useCase.restoreSelectedItemLambda
            )
            pagingEngine.pagingObjectsStorage[pagingKey] = favoritesPagingObject
            // The object is stored under pagingKey before it is sent on the use case's default
            // scope.
            pagingEngine.sendObject(favoritesPagingObject, useCase.defaultScope)
        }
    }
}
