/*
 * Runs the catchup screen's domain logic. It loads catchups and their programmes from
 * TVRepository, keeps the chosen catchup, date and programme in a CatchupModel, and emits each
 * result as a CatchupModelValue (model plus event) on a shared flow. Actions are launched in a
 * domain scope and handed to an aliased onAction extension. The start and refresh paths share one
 * order of steps: fetch catchups for the selected category, fix the selected catchup, fetch its
 * programmes sorted by date key, pick a date and programme, then emit. In player state, picking a
 * programme also stores it as recently watched and requests its URL, which the strategy turns into
 * a video event.
 */
package com.tordanor.android.catchup_core

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForCatchup
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.catchup_core.entity.CatchupEvent
import com.tordanor.android.catchup_core.entity.CatchupModelValue
import com.tordanor.android.catchup_core.entity.CatchupsDto
import com.tordanor.android.catchup_core.entity.SelectedCatchupDto

import java.util.TreeMap

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.catchup_core.onAction as onActionCoroutine

/**
 * Reports errors and navigation to masterBrain. It reads channels, catchups, programmes and URLs
 * through tvRepository. The passed channelModel becomes part of the owned CatchupModel.
 */
class CatchupUseCase(
    internal val masterBrain: MasterBrain,
    channelModel: ChannelModel,
    internal val tvRepository: TVRepository
) : BaseUseCase {

    /**
     * Holds the selection state that every method here reads and mutates. Each emitted
     * CatchupModelValue is built from this one model instance.
     */
    val model: CatchupModel = CatchupModel(channelModel = channelModel)

    private val defaultScope = DefaultDomainScope()

    /**
     * With replay 0, a collector that subscribes late never sees earlier events, and values
     * emitted while nobody collects are lost. The extra buffer of 3 with DROP_OLDEST means emit
     * never suspends. If a collector falls four events behind, the oldest buffered event is
     * discarded.
     */
    internal val _eventFlow: MutableSharedFlow<CatchupModelValue> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 3,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    /**
     * Read-only view of _eventFlow for collectors; only this class and its module emit.
     */
    val eventFlow: SharedFlow<CatchupModelValue>
        get() = _eventFlow

    /**
     * Kept as a named default so strategy can be replaced and later restored.
     */
    internal val defaultStrategy = DefaultStrategy()

    /**
     * Holds the behaviour that strategy delegates to: handling channel-switch actions and turning
     * a programme URL result into a video event.
     */
    internal inner class DefaultStrategy {
        // Channel switching from catchup leads to the live player
        suspend fun fulfillAction(action: Action) {
            // The action argument is ignored; every call navigates to the live TV player for the
            // selected catchup's channel.
            masterBrain.onAction(formLiveAction())
        }

        // Called by loadCatchUpProgrammeUrl with the raw URL result and the model's selected
        // catchup.
        suspend fun manageCatchupProgrammesUrlResult(result: DataResult<*>, catchup: Catchup) {
            // Only connection and no-session errors are reported to masterBrain; other errors are
            // not reported here. In every case the code continues and still emits a VideoEvent.
            if (result.requestStatus is RequestStatus.ERROR) {
                val errorReq = result.requestStatus as RequestStatus.ERROR
                if (isConnectionError(errorReq.internalError)
                    || isNoSessionError(errorReq.internalError)) {
                    masterBrain.onAction(BrainAction.ErrorAction(result))
                }
            }
            // A null data gives a null mediaUrl and analytic id. Data of any other non-null type
            // than CatchUpUrl throws ClassCastException.
            val catchUpUrl: CatchUpUrl? = result.data as CatchUpUrl?
            val eventVideoType =
                    PlayerItem(
                    contentTitle = catchup.catchupChannel.name ?: "",
                    subName = model.selectedProgramme?.name ?: "",
                    contentOpenFrom = getDataSourceNameForCatchup(SourceDataType.DefaultType, ""),
                    mediaUrl =  catchUpUrl,
                    mediaAnalyticId = (result.data as CatchUpUrl?)?.id,
                    mediaStatisticsType = MediaStatisticsType.CATCHUP,
                        isLocked = catchup.catchupChannel.locked && !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(catchup.catchupChannel.id),
                        isBlocked = catchup.catchupChannel.isBlockedByAcl,
                        isPaidContent = !isContentAvailable(catchup.catchupChannel.free, catchup.catchupChannel.purchaseInfo),
                        streamType = StreamType.Vod,
                        posterUrl = catchup.catchupChannel.logoUrl
                )
            // The title comes from the catchup's channel, while the subtitle comes from the
            // model's selected programme at the moment of the call.
            refreshEvent(CommonEvent.VideoEvent(eventVideoType))
        }
    }
    /**
     * Read by loadCatchUpProgrammeUrl on every call, so swapping it changes how later URL results
     * are handled.
     */
    internal var strategy = defaultStrategy

    /**
     * Returns at once. The action is processed in a new coroutine in defaultScope by the onAction
     * extension, imported under the alias onActionCoroutine.
     */
    override fun onAction(action: Action) {
        defaultScope.launch {
            onActionCoroutine(action)
        }
    }

    /**
     * Builds a navigation from the current screen to TV_PLAYER in LIVE mode with allTvCategory.
     * The channel is looked up by the selected catchup's channel id, so it is null when no catchup
     * is selected.
     */
    internal fun formLiveAction(): BrainAction.NavigateAction {
        val channelItem = model.getSelectedCatchup()?.catchupChannel?.id?.let {
            tvRepository.getChannelItemById(it)
        }
        return BrainAction.NavigateAction(
            model.globalState.navItem,
            NavigationItems.TV_PLAYER,
            getFeatureGlobalItem(NavigationItems.TV_PLAYER),
            TvAction.UpdateModelAction(
                TvModel.GlobalTvModelState.PLAYER(
                    TvModel.PlayerModState.LIVE,
                    SourceDataType.DefaultType
                ),
                allTvCategory,
                channelItem,
                null,
                null,
                false
            ),
            false
        )
    }

    /**
     * Reloads the catchups of the channel model's selected category and the programmes of the
     * selected catchup, and ends with one RefreshSelectedCategoryContent event.
     */
    internal suspend fun refreshCategory() {
        // Clears the shown content before the new category is loaded
        refreshEvent(CatchupEvent.RefreshSelectedCategoryContent(null, null))

        val catchupResult: DataResult<List<Catchup>> =
            tvRepository.getAvailableCatchupsByCategoryId(model.channelModel.selectedCategory.id)

        // Any status other than SUCCESS is reported and stops the refresh, so the screen keeps the
        // cleared content emitted above.
        if (catchupResult.requestStatus != RequestStatus.SUCCESS) {
            masterBrain.onAction(
                BrainAction.ErrorAction(catchupResult)
            )
            return
        }
        // prepareModel runs only when data is non-null. With null data the previous selection is
        // kept as it is.
        catchupResult.data?.let {
            prepareModel(it)
        }

        val selectedCatchup = model.getSelectedCatchup()
        val programsResult = prepareProgramsResult(selectedCatchup)

        // Only an ERROR status stops here; other statuses go on with whatever data is present.
        if (programsResult.requestStatus is RequestStatus.ERROR) {
            masterBrain.onAction(
                BrainAction.ErrorAction(programsResult)
            )
            return
        }

        // The TreeMap orders date keys in ascending order, so prepareSelectedParams falls back to
        // the earliest date. For example, keys 1700 and 1600 iterate as 1600, 1700.
        val programmes: TreeMap<Long, List<CatchupProgramme>>? =
            programsResult.data?.let { data ->
                TreeMap<Long, List<CatchupProgramme>>(Comparator { first, second -> first.compareTo(second) }).apply {
                    this.putAll(data)
                }
            }
        // Updates the model's date and programme and may emit RefreshSelectedProgramEvent. That
        // event reaches the flow before the category content event below.
        prepareSelectedParams(programmes)
        val catchupCollection: Map<Long, List<CatchupProgramme>> =
            programmes ?: mapOf()

        // -1 marks that no catchup is selected.
        val selectedCatchupModel = SelectedCatchupDto(
            catchupCollection.toPersistentMap(),
            selectedCatchup?.id ?: -1
        )
        SPlog.d("CATCHUP_CORE_usecase", "form start event")

        val catchupsDto = CatchupsDto(
            catchupResult.data.orEmpty().toPersistentList(),
            model.channelModel.selectedCategory.id
        )
        refreshEvent(CatchupEvent.RefreshSelectedCategoryContent(catchupsDto, selectedCatchupModel))
    }

    /**
     * Fetches programmes for the given catchup and emits RefreshSelectedCatchupEvent.
     * prepareSelectedParams and selectProgram read the model's selected catchup, not this
     * argument, which only decides the fetched programmes and the id in the event.
     */
    internal suspend fun refreshSelectedCatchupData(catchup: Catchup) {
        val programsResult = prepareProgramsResult(catchup)

        if (programsResult.requestStatus is RequestStatus.ERROR) {
            masterBrain.onAction(
                BrainAction.ErrorAction(programsResult)
            )
            return
        }

        val programmes: TreeMap<Long, List<CatchupProgramme>>? =
            programsResult.data?.let { data ->
                TreeMap<Long, List<CatchupProgramme>>(Comparator { first, second -> first.compareTo(second) }).apply {
                    this.putAll(data)
                }
            }
        prepareSelectedParams(programmes)
        val catchupCollection: Map<Long, List<CatchupProgramme>> =
            programmes ?: mapOf()

        refreshEvent(
            CatchupEvent.RefreshSelectedCatchupEvent(
                SelectedCatchupDto(
                    catchupCollection.toPersistentMap(),
                    catchup.id
                )
            )
        )
    }

    /**
     * Builds the screen's first event from categories, catchups and the selected catchup's
     * programmes. It follows the same error handling as refreshCategory but emits a single
     * StartEvent.
     */
    suspend fun formStartEvent() {
        // Categories are loaded only in the Main state; any other state sends null so the category
        // list is left out.
        val categoryList: PersistentList<TvCategory>? =
            if (model.globalState is CatchupModel.GlobalCatchupModelState.Main)
                getCategoriesList()
            else null

        val catchupsDto: CatchupsDto
        val selectedCategory = model.channelModel.selectedCategory
        val catchupSourceList: List<Catchup>?

        val catchupResult: DataResult<List<Catchup>> =
            tvRepository.getAvailableCatchupsByCategoryId(selectedCategory.id)

        // A non-SUCCESS result is reported and ends the method before any event is emitted.
        if (catchupResult.requestStatus == RequestStatus.SUCCESS) {
            catchupSourceList = catchupResult.data
            catchupSourceList?.let {
                prepareModel(it)
            }
        } else {
            masterBrain.onAction(
                BrainAction.ErrorAction(catchupResult)
            )
            return
        }

        val selectedCatchup = model.getSelectedCatchup()
        val programsResult = prepareProgramsResult(selectedCatchup)

        if (programsResult.requestStatus is RequestStatus.ERROR) {
            masterBrain.onAction(
                BrainAction.ErrorAction(programsResult)
            )
            return
        }

        // The is-check also rules out null, so the non-null assertion below cannot fail. Data that
        // is not a Map leaves programmes null and yields an empty collection.
        var programmes: TreeMap<Long, List<CatchupProgramme>>? =
            if (programsResult.data is Map<*, *>) {
                TreeMap<Long, List<CatchupProgramme>>(Comparator { first, second -> first.compareTo(second) }).apply {
                    this.putAll(programsResult.data!!)
                }
            } else null
        prepareSelectedParams(programmes)
        val catchupCollection: Map<Long, List<CatchupProgramme>> =
            programmes ?: mapOf()


        val selectedCatchupModel = SelectedCatchupDto(
            catchupCollection.toPersistentMap(),
            selectedCatchup?.id ?: -1
        )
        SPlog.d("CATCHUP_CORE_usecase", "form start event")

        catchupsDto = CatchupsDto(
            catchupSourceList.orEmpty().toPersistentList(),
            model.channelModel.selectedCategory.id
        )

        // Bundles catchups, the selected catchup's programmes and the optional categories into one
        // event for the screen.
        val event = CatchupEvent.StartEvent(
            catchupsDto,
            selectedCatchupModel,
            categoryList
        )
        refreshEvent(event)
    }

    /**
     * A missing catchup or an ACL-blocked channel gives an empty successful result without calling
     * the repository. Otherwise the repository result is copied with its status set to SUCCESS and
     * cast unchecked to the programme map type.
     */
    suspend fun prepareProgramsResult(selectedCatchup: Catchup?): DataResult<Map<Long, List<CatchupProgramme>>> {
        if (selectedCatchup == null || selectedCatchup.catchupChannel.isBlockedByAcl) {
            return DataResult.success(data = emptyMap())
        } else {
            return tvRepository.refreshCatchupProgrammsByChannelId(selectedCatchup.catchupChannel.id)
                .copy(requestStatus = RequestStatus.SUCCESS) as DataResult<Map<Long, List<CatchupProgramme>>>
        }
    }

    /**
     * Returns the repository categories when the request succeeds. On ERROR it falls back to
     * allTvCategory, preceded by tvFeaturedCategory unless the new TV main is enabled. Any other
     * status gives an empty list.
     */
    suspend fun getCategoriesList(): PersistentList<TvCategory> {
        val categoryList = ArrayList<TvCategory>()
        val categoriesResult: DataResult<List<TvCategory>> =
            tvRepository.getTvCategoryListForCatchups(false, false, true)
        if (categoriesResult.requestStatus == RequestStatus.SUCCESS) {
            categoriesResult.data?.let { categoryList.addAll(it) }
        } else if (categoriesResult.requestStatus is RequestStatus.ERROR) {
            if (!AppConfigProvider.config.isEnableNewTvMain)
                categoryList.add(tvFeaturedCategory)
            categoryList.add(allTvCategory)
        }
        // Moves the all-channels category to the front when it is present but not first. For
        // example, [Featured, All] has index 1 and becomes [All, Featured]. An index of -1
        // (absent) or 0 leaves the list unchanged.
        val indexOfAll = categoryList.indexOfFirst { return@indexOfFirst it.id == allTvCategory.id }

        if (indexOfAll != 0 && indexOfAll >= 0) {
            categoryList.removeAt(indexOfAll)
            categoryList.add(0, allTvCategory)
        }
        return categoryList.toPersistentList()
    }

    override suspend fun onBrainEvent(event: Event) {
        SPlog.d("CATCHUP_CORE_usecase", "brain event $event")
        when (event) {
            is BrainEvent.PreNavigationClearingEvent, is BrainEvent.ClearEvent -> {
                SPlog.d("CATCHUP_CORE_usecase", "clear")
                model.clearCatchupData()
                model.channelModel.clear()
                model.globalState = CatchupModel.GlobalCatchupModelState.Main(null)
            }
            is BrainEvent.PreNavigationSetupEvent -> {
                // Every setup event resets catchup data and state before the action applies its
                // own values. Actions of other types leave that reset in place.
                val action = event.action
                model.clearCatchupData()
                model.globalState = CatchupModel.GlobalCatchupModelState.Main(null)

                when (action) {
                    is CatchupAction.UpdateModelAction -> {
                        updateModelState(action)
                    }
                    is CommonAction.ExternalAction -> {
                        // Handles an external request that names a catchup channel and programme.
                        // Without a channel id, only the reset above applies.
                        val catchUpId = action.udpDirection?.catchupChannelId
                        var catchUpProgramme: CatchupProgramme? = null
                        val catchUpProgrammeId = action.udpDirection?.catchupProgrammeId
                        var selectedDate: Long? = null
                        if (catchUpId != null) {
                            SPlog.d("CATCHUP_CORE_usecase", "Update catchup model udp part ")
                            val catchup = tvRepository.getCatchupByChannelId(catchUpId)
                            // Scans every date's programme list for the requested id. If the id
                            // appears under several dates, the last date visited wins. With no
                            // match, programme and date stay null.
                            catchup?.programmesMap?.keys?.forEachIndexed { _, selectedDateCurrent ->
                                catchup.programmesMap[selectedDateCurrent]?.firstOrNull { catchupProgramme ->
                                    catchupProgramme.id == catchUpProgrammeId
                                }?.let {
                                    catchUpProgramme = it
                                    selectedDate = selectedDateCurrent
                                }
                            }
                            SPlog.d("_UDP", "catchUpProgramme_ $catchUpProgramme")
                            // Enters PLAYER state without navigation; catchup may be null if the
                            // repository has no catchup for the channel id.
                            updateModelState(
                                CatchupAction.UpdateModelAction(
                                    state = CatchupModel.GlobalCatchupModelState.PLAYER,
                                    catchupItem = catchup,
                                    date = selectedDate,
                                    programme = catchUpProgramme,
                                    isWithNavigate = false,
                                    isWithRefreshScreen = false
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
            is BrainEvent.SseEvent -> {
                // Only channel purchase events are handled; other SSE types are ignored.
                val sseEvent = event.sseDataDto
                when (sseEvent.type) {
                    SseContentType.CHANNEL_PURCHASE_EVENT -> {
                        val itemId = sseEvent.itemId
                        val updateChannelResult = tvRepository.updateChannelItemById(itemId)
                        // Stops when the refreshed channel has no purchase info or no channel is
                        // currently selected.
                        val updatedItem = updateChannelResult.data?.channel?.purchaseInfo ?: return
                        val selectItemId = model.channelModel.selectedChannelItem?.id ?: return

                        // The payment refresh is emitted only when the purchased channel is the
                        // one selected in the channel model.
                        if (selectItemId == updateChannelResult.data?.id) {
                            val paymentStateEvent = CommonEvent.RefreshPaymentStateEvent(
                                item = updateChannelResult.data,
                                successAction = null, isSseEvent = true
                            )
                            refreshEvent(paymentStateEvent)
                        }
                    }
                    else -> {

                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Copies the action's state, programme, catchup and date into the model, then optionally
     * navigates from the previous screen to the new state's screen.
     */
    suspend fun updateModelState(action: CatchupAction.UpdateModelAction) {
        val prevModelState =
            model.globalState
        SPlog.d(
            "CATCHUP_CORE_usecase",
            "Update catchup model from ${prevModelState.navItem}  to ${action.state.navItem}"
        )
        model.previousNavItem = action.previousScreenState
        model.globalState = action.state
        model.selectedProgramme = action.programme
        model.selectedCatchupItem = action.catchupItem
        model.setSelectedDate(action.date)
        // The new state's navItem must be non-null when navigating, or the assertion below throws.
        if (action.isWithNavigate) {
            masterBrain.onAction(
                BrainAction.NavigateAction(
                    prevModelState.navItem,
                    action.state.navItem,
                    getFeatureGlobalItem(action.state.navItem!!),
                    null,
                    false
                )
            )
        } else if (action.isWithRefreshScreen) {
        }
    }

    /**
     * Keeps the model's selection consistent with the freshly loaded list. If the selected catchup
     * is missing from a non-empty list, including when none is selected, the first catchup is
     * chosen with no date or programme. If it is still present, it is re-selected with its current
     * date and programme. If the list is empty, catchup data is cleared.
     */
    suspend fun prepareModel(catchups: List<Catchup>) {
        if (catchups.isNotEmpty() && !catchups.contains(model.getSelectedCatchup()))
            selectCatchup(catchups.first(), null, null)
        else if (model.getSelectedCatchup() != null && catchups.contains(model.getSelectedCatchup())
        ) {
            model.getSelectedCatchup()?.let {
                selectCatchup(it, model.selectedDateForCurrentCatchup, model.selectedProgramme)
            }
        } else if (catchups.isEmpty()) {
            model.clearCatchupData()
        }
    }

    /**
     * Stores the repository's catchup for the same channel rather than the passed instance. If the
     * repository returns null, the model is left unchanged.
     */
    fun selectCatchup(catchup: Catchup, date: Long?, programme: CatchupProgramme?) {
        tvRepository.getCatchupByChannelId(catchup.catchupChannel.id)?.let {
            model.selectedCatchupItem = it
            model.setSelectedDate(date)
            model.selectedProgramme = programme
        }
    }

    /**
     * Picks the date and programme to show. It keeps the saved date, or else takes the earliest
     * key. It keeps the saved programme only if it is listed under that date, and otherwise takes
     * the date's first programme. If the date has no programmes, the programme is cleared.
     */
    suspend fun prepareSelectedParams(programmes: TreeMap<Long, List<CatchupProgramme>>?) {
        var selectedDate: Long? =
            model.selectedDateForCurrentCatchup ?: programmes?.keys?.firstOrNull()

        // A date taken from the map differs from the saved null, so the old programme is dropped.
        // For example, with no saved date and keys 1600 and 1700, the date becomes 1600 and the
        // programme resets before the first programme of 1600 is chosen.
        if (selectedDate != model.selectedDateForCurrentCatchup || selectedDate == null) {
            model.selectedProgramme = null
        }

        model.setSelectedDate(selectedDate)

        if (selectedDate != null) {
            val selectedProgramme = model.selectedProgramme
            val programList = programmes?.get(selectedDate)
            // A saved date absent from the map gives a null programList and falls through to
            // clearing the programme.
            if (programList != null && programList.contains(selectedProgramme)) {
                selectProgram(model.selectedProgramme)
            } else if (programList != null && programList.isNotEmpty()) {
                selectProgram(programList.first())
            } else {
                model.selectedProgramme = null
            }
        }
    }

    /**
     * Does nothing when no catchup is selected. Otherwise it stores the programme and emits the
     * previous and new programme. Only in PLAYER state with a non-null programme does it attach a
     * player item and then request the stream URL.
     */
    suspend fun selectProgram(program: CatchupProgramme?) {
        val selectedCatchup = model.getSelectedCatchup()
        if (selectedCatchup != null) {
            val prevProgram = model.selectedProgramme
            model.selectedProgramme = program
            var playerItem: PlayerItem? = null
            if (model.globalState == CatchupModel.GlobalCatchupModelState.PLAYER && program != null) {
                playerItem = PlayerItem(
                    contentTitle = selectedCatchup.catchupChannel.name ?: "",
                    subName = model.selectedProgramme?.name ?: "",
                    mediaAnalyticId = program.id,
                    mediaStatisticsType = MediaStatisticsType.CATCHUP,
                    isLocked = selectedCatchup.catchupChannel.locked && !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(
                        selectedCatchup.catchupChannel.id
                    ),
                    isBlocked = selectedCatchup.catchupChannel.isBlockedByAcl,
                    isPaidContent = !isContentAvailable(
                        selectedCatchup.catchupChannel.free,
                        selectedCatchup.catchupChannel.purchaseInfo
                    ),
                    contentOpenFrom = getDataSourceNameForCatchup(SourceDataType.DefaultType, ""),
                    streamType = StreamType.Vod,
                    posterUrl = selectedCatchup.catchupChannel.logoUrl
                )
            }
            refreshEvent(
                CatchupEvent.RefreshSelectedProgramEvent(
                    prevProgram,
                    program,
                    playerItem
                )
            )

            if (model.globalState != CatchupModel.GlobalCatchupModelState.PLAYER) {
                return
            }

            // The URL load starts 30 ms after the selection event has been emitted.
            delay(30)
            if (program != null) {
                loadCatchUpProgrammeUrl(
                    programId = program.id,
                    selectedCatchup.id,
                    channelId = selectedCatchup.catchupChannel.id
                )
            }
        }
    }

    /**
     * The ids are passed to the URL request. The result is paired with the model's selected
     * catchup, not with catchupId.
     */
    suspend fun loadCatchUpProgrammeUrl(
        programId: Int,
        catchupId: Int,
        channelId: Int
    ) {
        val selectedCatchup = model.getSelectedCatchup() ?: return

        // The state is checked again here because it may have changed since the caller checked it.
        if (model.globalState != CatchupModel.GlobalCatchupModelState.PLAYER) {
            return
        }

        // Outside guest mode, the programme is stored as recently watched unless its channel is
        // locked. The non-null assertions throw if no programme or channel for it is selected.
        if (!AppConfigProvider.config.isGuestMode) {
            val currentCatchupProgramme = model.selectedProgramme!!
            val currentChannelItem = model.getChannelForCurrentProgramme()!!
            if (!currentChannelItem.locked) {
                tvRepository.insertRecentlyWatchedCatchup(
                    catchupId,
                    currentCatchupProgramme,
                    currentChannelItem,
                    System.currentTimeMillis()
                )
            }
        }

        // A thrown exception is turned into an error DataResult, so the strategy is still called
        // and still emits its video event.
        val catchupProgrammeUrlResult: DataResult<*> = try {
            tvRepository.getProgrammesCatchUpUrl(
                programId, catchupId, channelId
            )
        } catch (ex: Exception) {
            DataResult.error(ex.message, null, ex)
        }

        strategy.manageCatchupProgrammesUrlResult(catchupProgrammeUrlResult, selectedCatchup)
    }

    /**
     * Wraps the event with the model and emits it on the Main dispatcher. The buffered flow never
     * makes this wait for slow collectors.
     */
    suspend fun refreshEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(CatchupModelValue(model, event))
        }
    }
}
