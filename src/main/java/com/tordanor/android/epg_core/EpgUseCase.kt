/*
 * Runs the EPG screen's logic. Each action passed to onAction is handled in a coroutine on
 * defaultScope. Handlers update the shared model (selected channel, category, search string, state
 * and played programme start), then either forward a request to masterBrain or load channels from
 * tvRepository. Category and search changes go through updateContent, which emits a
 * RefreshCategory event carrying a paging key and waits 150 ms; only then does requestData
 * register a paging source, whose page requests run channelsRequest to fetch EPG items. Observers
 * receive every result on eventFlow, emitted on the main dispatcher.
 */
package com.tordanor.android.epg_core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.domain.vod.CategoryPagingItemKt.getTypeByCategoryId
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingRequestEngineWithCategory
import com.tordanor.android.base_core.paging.default_environment.DefaultRequestOptionsWithCategory
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_core.entity.EpgEvent
import com.tordanor.android.epg_core.entity.EpgModelValue
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.nodes.EpgModelHolder

/**
 * Implements BaseUseCase: actions come in through onAction, brain events through onBrainEvent, and
 * results go out through eventFlow and the paging engine.
 */
class EpgUseCase(
        private val masterBrain: MasterBrain,
        channelModel: ChannelModel,
        private val tvRepository: TVRepository,
) : BaseUseCase {

    /**
     * Shared mutable state read and written by every handler below; each emitted EpgModelValue
     * carries this same holder, not a snapshot.
     */
    val model: EpgModelHolder = EpgModelHolder(channelModel)

    val defaultScope = DefaultDomainScope()

    /**
     * No replay and an extra buffer of three with DROP_OLDEST, so emit never suspends: a
     * subscriber only sees events sent after it subscribes, and a slow one loses the oldest when
     * more than three are pending.
     */
    private val _eventFlow = MutableSharedFlow<EpgModelValue>(0, 3, BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<EpgModelValue> = _eventFlow

    /**
     * Holds the paging sources by paging key in pagingObjectsStorage; requestData replaces the
     * entry for its key on each call.
     */
    val pagingEngine = PagingEngine<EpgItem>(DefaultPagingOptions(ConfigValues.EPG_PAGE_SIZE), 4)

    /**
     * Each action starts its own coroutine, so onAction returns at once and handlers for
     * successive actions can overlap; actions matching no branch are ignored.
     */
    override fun onAction(action: Action) {
        defaultScope.launch {
            when (action) {
                is EpgAction.InitialAction -> {
                    formStartEvent()
                }
                is BrainAction.SignRegAction -> {
                    masterBrain.onAction(action)
                }
                is EpgAction.SelectChannel -> {
                    // The event carries the selection just stored, so observers read the same
                    // value as the model.
                    model.channelModel.selectedChannelItem = action.value
                    refreshEvent(EpgEvent.RefreshSelectedChannel(model.channelModel.selectedChannelItem))
                }
                is EpgAction.SelectCategory -> {
                    // The data type is derived from the category before the model is reset, and it
                    // becomes the type of the new Main state.
                    val type = getTypeByCategoryId(action.category)

                    // Search and selection are cleared so the chosen category is loaded unfiltered
                    // and with no channel highlighted.
                    model.channelModel.searchString = null
                    model.channelModel.selectedChannelItem = null
                    model.channelModel.selectedCategory = action.category

                    model.state = EpgState.Main(type)

                    updateContent()
                }
                is TvAction.RequestChannelByNumber -> {
                    // Searches the whole channel list when a search string is active, otherwise
                    // the selected category; see getChannelByNumberFromStorage.
                    getChannelByNumberFromStorage(action.number, action.isNeedDoOnlyInSelectedCategory)
                }
                is CommonAction.SearchAction -> {
                    // A search always runs against allTvCategory with the global search channel
                    // type, replacing any category chosen before.
                    model.channelModel.searchString = action.searchString
                    model.channelModel.selectedChannelItem = null
                    model.channelModel.selectedCategory = allTvCategory

                    model.state = EpgState.Main(SourceDataType.GlobalSearchTvChannelsType)
                    updateContent()
                }
                is EpgAction.MoveToPlayerAction -> {
                    // A live programme is treated as starting now; the catch-up branch below takes
                    // the start from the programme instead.
                    model.playedProgrammeStart = System.currentTimeMillis() // the programme on air
                    masterBrain.onAction(BrainAction.NavigateAction(
                            NavigationItems.EPG,
                            NavigationItems.TV_PLAYER,
                            getFeatureGlobalItem(NavigationItems.TV_PLAYER),
                            action.value,
                            false))
                }
                is EpgAction.MoveToCatchupPlayerAction -> {
                    // The channel and the programme are stored in the model before the navigation request is sent.
                    model.channelModel.selectedChannelItem = action.channelItem
                    // Null when action.value is not an UpdateModelAction or carries no programme.
                    model.playedProgrammeStart = (action.value as? CatchupAction.UpdateModelAction)?.programme?.startSec
                    masterBrain.onAction(BrainAction.NavigateAction(
                            NavigationItems.EPG,
                            NavigationItems.CATCH_UP,
                            getFeatureGlobalItem(NavigationItems.EPG),
                            action.value,
                            false))
                }
            }
        }
    }

    /**
     * PreNavigationClearingEvent also resets the played programme start, ClearEvent resets only
     * the channel model, and PreNavigationSetupEvent changes nothing.
     */
    override suspend fun onBrainEvent(event: Event) {
        when (event) {
            is BrainEvent.PreNavigationClearingEvent -> { model.channelModel.clear(); model.playedProgrammeStart = null }
            is BrainEvent.ClearEvent -> model.channelModel.clear()
            is BrainEvent.PreNavigationSetupEvent -> {}
        }
    }

    suspend fun refreshEvent(event: BaseEvent) {
        // Emission is switched to the main dispatcher, so collectors run their handling there; the
        // model sent is the live holder.
        withContext(Dispatchers.Main) { _eventFlow.emit(EpgModelValue(model, event)) }
    }

    /**
     * Captures state and category first, so that after the delay it can tell whether a newer
     * action has replaced them.
     */
    private suspend fun updateContent() {
        val state = model.state
        val selectedCategory = model.channelModel.selectedCategory
        val content = tvRepository.getTvChannels(model.channelModel.selectedCategory, model.channelModel.searchString, state.type)
        // Built from the same fields as in requestData, so the key sent with RefreshCategory
        // matches the key of the paging source registered afterwards; a null search becomes an
        // empty string in both.
        val key = formDefaultPagingKey(model.channelModel.selectedCategory.id.toString(), PagingRequestType.Default.toString(), model.channelModel.searchString ?: "", state.type)
        refreshEvent(EpgEvent.RefreshCategory(model.channelModel.selectedCategory, key))
        // If another category or search action changed the state or category during the 150 ms
        // wait, this result is dropped and the newer action loads its own; null content loads
        // nothing.
        delay(150L)
        if (content != null && model.state == state && model.channelModel.selectedCategory == selectedCategory) {
            // Each channel becomes an EpgItem with its id, name and the channel itself, and null
            // as its last field.
            val pagingObjects = content.data?.map { EpgItem(it.id, it.name, it, null) }
            requestData(state.type, pagingObjects)
        }
    }

    /**
     * Splits allTvChannels into pages of EPG_PAGE_SIZE and registers a new paging source for the
     * current category, search and type.
     */
    fun requestData(dataType: SourceDataType, allTvChannels: List<EpgItem>?) {
        SPlog.d("TV_CORE_usecase", " request for dataType $dataType ${allTvChannels?.size}}")

        val category: TvCategory = model.channelModel.selectedCategory
        val search = SearchData(model.channelModel.searchString ?: "")

        val requestType: PagingRequestType = PagingRequestType.Default
        val epgPageSize = ConfigValues.EPG_PAGE_SIZE
        // The search string defaults to empty here too, so this key equals the one formed in
        // updateContent and formStartEvent.
        val pagingKey: String = formDefaultPagingKey(category.id.toString(), requestType.toString(), search.searchString ?: "", dataType)

        val pagingObject = pagingEngine.pagingObjectsStorage[pagingKey]

        // page index -> channels of that page
        val pagingStorage = if (allTvChannels != null) allTvChannels.chunked(epgPageSize).mapIndexed { index, items -> Pair(index, items) }.toMap() else null
        pagingEngine.removeNotValidPaging(dataType)

        val defaultRequestOptions = DefaultRequestOptionsWithCategory(pagingEngine.threads, category, search, dataType, requestType, pagingKey)
        // Gets the page map, its page count and the channel count; for 45 channels and a page size
        // of 20, the pages hold 20, 20 and 5 channels, giving 3 and 45, and a null list gives 0
        // and 0.
        val pagingRequestEngine = DefaultPagingRequestEngineWithCategory<EpgItem>(defaultRequestOptions, channelsRequest as Function9<*, *, *, *, *, *, *, *, *, *>, pagingStorage, pagingStorage?.size
                ?: 0, allTvChannels?.size
                ?: 0)

        val pagingSource: PagingSourceImpl<EpgItem> = PagingSourceImpl(
                pagingRequestEngine,
                DefaultPagingOptions(epgPageSize),
                EpgItem::class.java,
                null,
                {},
                allTvChannels)

        // The new source replaces any earlier one under the same key before it is sent to the
        // engine on defaultScope.
        pagingEngine.pagingObjectsStorage[pagingKey] = pagingSource

        pagingEngine.sendObject(pagingSource, defaultScope)
    }

    /**
     * Page loader run by the paging engine: fetches EPG items for the channels in storedContent on
     * the IO dispatcher and wraps the outcome for paging; the items argument is ignored, and a
     * null storedContent requests an empty list.
     */
    val channelsRequest: suspend (page: Int, items: Int, category: BaseCategory, searchData: SearchData, sourceDataType: SourceDataType, storedContent: List<EpgItem>?, storedContentItems: Int, storedContentPages: Int) -> Any =
            { page: Int, _: Int, tvCategory: BaseCategory, search: SearchData, type: SourceDataType,
              storedContent: List<EpgItem>?,
              storedContentItems: Int,
              storedContentPages: Int ->

                withContext(Dispatchers.IO) {
                    try {
                        val result = tvRepository.getEpgItemsByBaseChannels(storedContent?.map { it.tvChannel.channel }
                                ?: emptyList())

                        val data = result.data
                        val numberOfElements = data?.size
                        // Pages count from 0: the page is last when its index reaches
                        // storedContentPages - 1, and first only when it is 0.
                        val content = Content(page,
                                numberOfElements,
                                page >= storedContentPages - 1,
                                storedContentPages,
                                page == 0,
                                data,
                                storedContentItems,
                                numberOfElements)
                        DataResult(result.requestStatus, content)
                    } catch (e: Exception) {
                        // Cancellations are rethrown; any other exception is sent to Crashlytics
                        // and becomes an error result.
                        if (e is CancellationException) throw e
                        if (e !is CancellationException) FirebaseCrashlytics.getInstance().recordException(e)
                        e.printStackTrace()
                        // The error result carries the exception's message and the exception, with
                        // no data.
                        DataResult.error(e.message, null, e)
                    }
                }.let { result ->
                    return@let if (result != null && result.requestStatus == RequestStatus.SUCCESS) {
                        val type = type
                        // Recommended and recently watched pages are reported as both first and
                        // last, with a total equal to their own size, so they act as one
                        // self-contained page; other types take these flags and totalElements from
                        // Content.
                        val isNeedEpgAndAllInfo = type != SourceDataType.TvChannelRecommendedType && type != SourceDataType.TvRecentlyWatchedType
                        SuccessPagingWrapper<EpgItem>(result.data?.first == true || !isNeedEpgAndAllInfo,
                                result.data?.last == true || !isNeedEpgAndAllInfo,
                                (result.data?.content ?: emptyList()) as List<EpgItem>,
                                result.data?.number ?: 0,
                                if (isNeedEpgAndAllInfo) result.data?.totalElements
                                        ?: 0 else result.data?.content?.size
                                        ?: 0)
                    } else {
                        // A null or non-success result yields an error page for this index and
                        // reports the result to masterBrain as an ErrorAction.
                        ErrorPagingWrapper<EpgItem>(page).also { masterBrain.onAction(BrainAction.ErrorAction(result)) }
                    }
                }
            }


    /**
     * Loads the category list and the channels for the current state, emits StartEvent with the
     * categories and paging key, then after 150 ms registers the paging source; unlike
     * updateContent, it does not check afterwards whether the state changed.
     */
    private suspend fun formStartEvent() {
        val state = model.state
        val categories = ArrayList<TvCategory>()
        val categoriesDataResult = tvRepository.getTvCategoryList(false, false, false)
        // On error the list holds only allTvCategory; a success with null data or any other status
        // leaves it empty.
        when (categoriesDataResult.requestStatus) {
            is RequestStatus.SUCCESS -> categoriesDataResult.data?.let { categories.addAll(it) }
            is RequestStatus.ERROR -> categories.add(allTvCategory)
        }
        val category: TvCategory = model.channelModel.selectedCategory
        val search: String? = model.channelModel.searchString
        val type = state.type

        val content = tvRepository.getTvChannels(category, search, type)
        val key = formDefaultPagingKey(model.channelModel.selectedCategory.id.toString(), PagingRequestType.Default.toString(), model.channelModel.searchString
                ?: "", state.type)
        refreshEvent(EpgEvent.StartEvent(categories, key))
        delay(150L)
        if (content != null) {
            val pagingObjects = content.data?.map { EpgItem(it.id, it.name, it, null) }
            requestData(type, pagingObjects)
        }
    }

    /**
     * With an active search the number is looked up across allTvCategory, otherwise in the
     * selected category; the lookup result is emitted as is in a RefreshSingleChannelEvent.
     */
    private suspend fun getChannelByNumberFromStorage(number: Int, needDoOnlyInSelectedCategory: Boolean) {
        val value = tvRepository.getChannelItemByNumber(model.channelModel.searchString,
                if (model.channelModel.searchString.isNullOrEmpty()) model.channelModel.selectedCategory else allTvCategory,
                number,
                needDoOnlyInSelectedCategory,
                model.state.type)
        refreshEvent(TvEvent.RefreshSingleChannelEvent(value))
    }

}
