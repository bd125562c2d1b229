/*
 * Loads the rows of a "my list" screen and keeps track of which row and item are selected.
 * Selection actions update the shared SelectionModel and ask masterBrain to navigate. The initial
 * action fetches every requested row at the same time and collects the results in a concurrent
 * map. It then repairs the selection if the selected row came back empty and emits the ordered
 * non-empty rows on eventFlow. onBrainEvent resets or presets the same model, so both entry points
 * write the selection state that is sent with each emitted event.
 */
package com.tordanor.android.my_list_core

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.isNoConnectionNoSessionErrorProcessing
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.repository.my_list.MyListRepositoryImpl

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyListUseCase(private val masterBrain: MasterBrain, private val repository: MyListRepository) : BaseUseCase {
    private val scope = DefaultDomainScope()

    /**
     * Holds selectedType and selectedItem; it is passed whole into every MyListDomainValue, so
     * collectors receive the selection together with the rows.
     */
    private val model = SelectionModel()

    private suspend fun getMovieContinueWatching(): DataResult<List<Movie>> {
        // Casts repository to MyListRepositoryImpl to reach vodRepository and always reports
        // success. A failed call or a failed cast throws here, and the try around the caller turns
        // that into an error result.
        return DataResult.success((repository as MyListRepositoryImpl).vodRepository.getContinueWatchingMovies())
    }

    // Rows shown when the caller gives no explicit order
    private fun build5RowsSouce(): List<SourceDataType> {
        // With only movies enabled this gives [LiveEventsPurchasedType, MoviePurchasedType,
        // MoviesFavoriteType]. LiveEventsPurchasedType is always present and always first.
        val rows = ArrayList<SourceDataType>()
        val tvEnable = AppConfigProvider.config.isTvEnable
        rows.add(SourceDataType.LiveEventsPurchasedType)
        if (AppConfigProvider.config.isTvShowEnable) {
            rows.add(SourceDataType.TvShowFavoriteType)
            rows.add(SourceDataType.TvShowPurchasedType)
        }
        if (AppConfigProvider.config.isMoviesEnable) {
            rows.add(SourceDataType.MoviePurchasedType)
            rows.add(SourceDataType.MoviesFavoriteType)
        }
        if (tvEnable) {
            rows.add(SourceDataType.TvChannelFavoriteType)
            rows.add(SourceDataType.TvPurchasedType)
        }
        return rows
    }

    override fun onAction(action: Action) {
        // Each action runs in its own coroutine on scope, so onAction returns at once and two
        // actions can run concurrently against the same model.
        scope.launch {
            when (action) {
                is MyListAction.SelectAction -> {
                    model.selectedType = action.type
                    model.selectedItem = action.subSelected

                    masterBrain.onAction(BrainAction.NavigateAction(NavigationItems.MY_LIST_MAIN, action.to, getFeatureGlobalItem(NavigationItems.MY_LIST_MAIN), action.action, false))
                }
                is MyListAction.InitialAction -> {
                    scope.launch {
                        val resultRows = action.orderedData ?: build5RowsSouce()

                        // Concurrent map, because each async block writes its own key and the
                        // blocks may run on different threads.
                        val loadedData = ConcurrentHashMap<SourceDataType, List<Any>>()

                        // Starts one async per row. If orderedData repeats a type, the repeats
                        // share one key and the last write wins.
                        val deferredResult = resultRows.map { sourceDataType ->
                            async {
                                // Exceptions become an error result instead of escaping the async
                                // block, so one failing request leaves the other rows loading.
                                // Types missing from the when give null.
                                val sourceData = try {
                                    when (sourceDataType) {
                                        SourceDataType.MoviesFavoriteType -> {
                                            repository.getFavoriteMovies()
                                        }

                                        SourceDataType.TvShowFavoriteType -> {
                                            repository.getFavoriteTvShows()
                                        }

                                        SourceDataType.TvChannelFavoriteType -> {
                                            repository.getFavoritesForTvChannels()
                                        }

                                        SourceDataType.LiveEventsPurchasedType -> {
                                            repository.getLiveEvents()
                                        }

                                        SourceDataType.MoviePurchasedType -> {
                                            repository.getLibraryItemsForMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, true, true, sourceDataType)
                                        }

                                        SourceDataType.TvShowPurchasedType -> {
                                            repository.getLibraryItemsForTvShows(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, true, true, sourceDataType)
                                        }

                                        SourceDataType.TvPurchasedType -> {
                                            repository.getLibraryItemsForChannels(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, true, true, sourceDataType)
                                        }
                                        SourceDataType.VodContinueWatchingType -> {
                                            repository.getVodContinueWatchingV2()
                                        }
                                        SourceDataType.MoviesContinueWatchingType -> {
                                            getMovieContinueWatching()
                                        }

                                        else -> null
                                    }
                                } catch (e: Exception) {
                                    DataResult.error(e.message, null, e)
                                }

                                // Null results and null data are stored as an empty list, so every
                                // requested type ends up with a key in the map.
                                loadedData[sourceDataType] = (sourceData?.data as List<Any>?) ?: emptyList()

                                // Only errors accepted by isNoConnectionNoSessionErrorProcessing
                                // go to masterBrain; any other error just leaves that row empty.
                                if (sourceData?.requestStatus is RequestStatus.ERROR) {
                                    if (isNoConnectionNoSessionErrorProcessing(sourceData as DataResult<Any>)) {
                                        masterBrain.onAction(BrainAction.ErrorAction(sourceData))
                                    }
                                }
                            }
                        }

                        // All rows must finish before the selection check and the emit, because
                        // both read the complete map.
                        deferredResult.awaitAll()

                        // The selected row came back empty: fall back to the last non-empty row
                        model.selectedType?.let {
                            // This is also true when the selected type was not among the requested
                            // rows. Example: rows [A, B, C] with B selected and empty, A and C
                            // non-empty, gives C; if every row is empty the selection becomes
                            // null.
                            if (loadedData[model.selectedType]?.isEmpty() == true || loadedData[model.selectedType] == null) {
                                var newSelectedType: SourceDataType? = null
                                resultRows.forEach { sourceDataType ->
                                    if (loadedData[sourceDataType]?.isEmpty() != true && loadedData[sourceDataType] != null) {
                                        newSelectedType = sourceDataType
                                    }
                                }

                                model.selectedType = newSelectedType
                                // The old item belonged to the row that was dropped, so it is
                                // cleared and not carried over.
                                model.selectedItem = null
                            }
                        }

                        // On a TV box the fixed stbOrder replaces the requested order. Requested
                        // rows that are not in stbOrder are not shown, and stbOrder types that
                        // were not requested are skipped.
                        val rowsOrder = if (AppConfigProvider.config.isTvBox) stbOrder else resultRows

                        // Matches loaded keys by typeId instead of by equality, then drops rows
                        // whose list is empty. Example: stbOrder [MoviesFavoriteType,
                        // TvShowFavoriteType, ...] with an empty movie favourites row starts with
                        // the TV show favourites row.
                        val filteredData = rowsOrder.mapNotNull { orderType ->
                            val type = loadedData.keys.firstOrNull { it.typeId == orderType.typeId }
                                ?: return@mapNotNull null
                            val value = loadedData[type]
                            if (value.isNullOrEmpty()) return@mapNotNull null
                            CommonRowsDataModel(type, value as List<BaseNameEntity>)
                        }

                        // The emit runs on the main dispatcher, so collectors receive rows there.
                        withContext(Dispatchers.Main) {
                            _eventFlow.emit(
                                MyListDomainValue(
                                    model, MyListEvent.StartEvent(filteredData)
                                )
                            )
                        }
                    }
                }

                is BrainAction -> masterBrain.onAction(action)

                else -> {}
            }
        }
    }

    override suspend fun onBrainEvent(event: Event) {
        // Clearing events wipe the selection, so the next load does not try to restore an old row.
        if (event is BrainEvent.PreNavigationClearingEvent || event is BrainEvent.ClearEvent) {
            model.selectedType = null
            model.selectedItem = null
        }

        if (event is BrainEvent.PreNavigationSetupEvent) {
            // Only a CommonAction.SelectAction presets the selection; other setup actions leave
            // the model unchanged.
            if (event.action is CommonAction.SelectAction) {
                val action = event.action as CommonAction.SelectAction
                model.selectedType = action.type
                model.selectedItem = action.item
            }
        }
    }

    /**
     * No replay and a buffer of 3 with DROP_OLDEST: emit never suspends, a collector that
     * subscribes after an emit misses it, and a collector more than three events behind loses the
     * oldest ones.
     */
    private val _eventFlow =
        MutableSharedFlow<MyListDomainValue>(0, 3, BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<MyListDomainValue> = _eventFlow

    /**
     * Contains no continue-watching types, so on a TV box those rows are never emitted even when
     * they load with data.
     */
    private val stbOrder = listOf(
        SourceDataType.MoviesFavoriteType,
        SourceDataType.TvShowFavoriteType,
        SourceDataType.TvChannelFavoriteType,
        SourceDataType.LiveEventsPurchasedType,
        SourceDataType.MoviePurchasedType,
        SourceDataType.TvShowPurchasedType,
        SourceDataType.TvPurchasedType
    )
}
