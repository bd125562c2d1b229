/*
 * Renders one time-interval cell of a programme guide row as a composable function object, or, for
 * classId 1, hands all its fields to the vertical channel list grid. The first secondary
 * constructor sets classId 0 and the second sets classId 1. The primary constructor stores
 * everything as Any, and invoke casts the fields back according to classId. For classId 0, invoke
 * remembers a derived scrolling state, a mutable state seeded with the channel's programme cells,
 * an effect that refreshes those cells and a derived focus state. It then draws one of five
 * outcomes: blocked, locked, loading, empty or the programme list.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.StructuralEqualityPolicy
import androidx.tv.foundation.lazy.grid.TvLazyGridState

import coil.util._Calls
import coil.util._Logs

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewControllerKt
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.FocusedParam
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import com.tordanor.android.tv_ui.presentation.stb.compose.list.StbTvListVerticalGridKt
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.ShimmerController
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope

/**
 * Fields are typed Any because their meaning depends on classId, and each cast in invoke holds
 * only if the matching secondary constructor stored that type.
 */
class ProgramBlockCell(
    private val classId : Int,
    private val gridItem: Any,
    private val channelIndex: Int,
    private val globalState: KFunction<Any>?,
    private val channelItem: BaseNameEntity?,
    private val timeFlow: Any,
    private val lockedData: String?,
    private val dimensions: Any,
    private val loadingData: Any,
    private val noProgramData: Any,
    private val liveLabel: Any,
    private val isScrolling: Any,
    private val intervalIndex : Int,
    private val channelWidth : Int
) : Function2<Composer, Int, Unit> {

    /**
     * Guide-cell constructor: it sets classId 0, so invoke casts the fields back to GridItem,
     * ChannelItem, ProgramGuidePxDimensions and the String labels.
     */
    constructor(
        gridItem: GridItem,
        channelIndex: Int,
        channelItem: ChannelItem,
        globalState: KFunction<Unit>,
        dimensions: ProgramGuidePxDimensions,
        intervalIndex: Int,
        channelWidth : Int,
        lockedData: String,
        loadingData: String,
        noProgramData: String,
        liveLabel: String,
        timeFlow: KFunction<Unit>,
        isScrolling: () -> Boolean
    ) : this(
        classId = 0,
        gridItem = gridItem,
        channelIndex = channelIndex,
        globalState = globalState,
        channelItem = channelItem,
        timeFlow = timeFlow,
        lockedData = lockedData,
        dimensions = dimensions,
        loadingData = loadingData,
        noProgramData = noProgramData,
        liveLabel = liveLabel,
        isScrolling = isScrolling,
        intervalIndex = intervalIndex,
        channelWidth = channelWidth
    )

    /**
     * Channel-list constructor: it sets classId 1 and reuses the same fields for other types, such
     * as PagingSource and TvLazyGridState. Here intervalIndex and channelWidth end up as arguments
     * to updateChangedFlags instead of being used as indexes.
     */
    constructor(
        gridItem: PagingSource,
        channelIndex: Int,
        globalState: KFunction<Any>,
        channelItem: TvCategory,
        timeFlow: SourceDataType,
        lockedData: String,
        dimensions: NavigationItems,
        loadingData: TvLazyGridState,
        noProgramData:StbBaseListScreenStateListener,
        liveLabel: ShimmerController,
        isScrolling: (Any) -> Unit,
        intervalIndex: Int,
        channelWidth: Int,
    ) : this(
        classId = 1,
        gridItem = gridItem,
        channelIndex = channelIndex,
        globalState = globalState,
        channelItem = channelItem,
        timeFlow = timeFlow,
        lockedData = lockedData,
        dimensions = dimensions,
        loadingData = loadingData,
        noProgramData = noProgramData,
        liveLabel = liveLabel,
        isScrolling = isScrolling,
        intervalIndex = intervalIndex,
        channelWidth = channelWidth
    )


    override fun invoke(composer: Composer, value: Int) {
        // Any classId other than 0 calls StbTvListVerticalGrid with the fields cast to the second
        // constructor's types, passing intervalIndex or 1 and channelWidth through
        // updateChangedFlags.
        when (classId){
            0 -> {
                // Skips the whole body and keeps the previous output when this flag test passes
                // and the composer reports it may skip. Otherwise everything below runs.
                if ((value and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val gridItem = gridItem as GridItem
                val channelItem = channelItem as ChannelItem
                val timeFlow = timeFlow as KFunction<Unit>
                val dimensions = dimensions as ProgramGuidePxDimensions

                composer.startReplaceableGroup(-1061186355)
                val isScrollingFunction = isScrolling as () -> Boolean
                // The derived state is created only when nothing is remembered yet, so the
                // isScrollingFunction from the first composition stays in use for later ones.
                var rememberedScrolling = composer.rememberedValue()
                if (rememberedScrolling == Composer.Empty) {
                    rememberedScrolling = CardKt.derivedStateOf { isScrollingFunction() }
                    composer.updateRememberedValue(rememberedScrolling)
                }
                val isScrolling = rememberedScrolling as State<Boolean>
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1061186220)
                // Seeded once with the channel's current entry from programmesCellsMap.data, which
                // may be null and then shows the loading text. Later values come only from
                // ProgramBlockCellItemCollector, and structural equality means writing an equal
                // map does not invalidate readers.
                var rememberedCells = composer.rememberedValue()
                if (rememberedCells == Composer.Empty) {
                    rememberedCells = CardKt.mutableStateOf(
                        gridItem.programmesCellsMap.data[channelIndex],
                        StructuralEqualityPolicy
                    )
                    composer.updateRememberedValue(rememberedCells)
                }
                val epgProgrammesCells = rememberedCells as MutableState<Map<Int, List<*>>?>
                composer.endReplaceableGroup()

                // Read here so it can act as the LaunchedEffect key: each change of the scroll
                // flag cancels the running effect and starts it again.
                val isScrollingValue = isScrolling.value
                composer.startReplaceableGroup(-1061186075)
                // A new effect object is built on the first composition, or when gridItem or
                // channelIndex differ from the previous composition.
                val effectInvalid = composer.changed(gridItem) or composer.changed(channelIndex)
                var rememberedEffect = composer.rememberedValue()
                if (effectInvalid || rememberedEffect == Composer.Empty) {
                    rememberedEffect = ProgramBlockCellEffect(
                        gridItem,
                        isScrolling,
                        channelIndex,
                        epgProgrammesCells
                    )
                    composer.updateRememberedValue(rememberedEffect)
                }
                composer.endReplaceableGroup()
                // Keyed only on isScrollingValue: ProgramBlockCellEffect does nothing while
                // scrolling and starts collecting updates once the key is false.
                EffectsKt.LaunchedEffect(
                    isScrollingValue,
                    rememberedEffect as suspend (CoroutineScope) -> Unit,
                    composer
                )

                val epgItemInPlayer =
                    composer.consume(EpgPreviewControllerKt.LocalEpgPreviewController).previewEpgItem.value

                // True only when the preview item's channel id equals this channel's id. With no
                // preview item the left side is null.
                val isInEpgPreview = epgItemInPlayer?.tvChannel?.id == channelItem.id

                // Builds the interval controller from the time-line range at intervalIndex, so
                // intervalIndex must be a valid index into dimensions.timeLinePositionRanges.
                val interval = _Logs.rememberedEpgItemStateControllerInterval(
                    globalState,
                    dimensions.timeLinePositionRanges[intervalIndex],
                    channelIndex,
                    channelItem.channel.locked,
                    channelItem.id,
                    composer
                )

                composer.startReplaceableGroup(-1061185248)
                var rememberedFocusedParams = composer.rememberedValue()
                if (rememberedFocusedParams == Composer.Empty) {
                    // Created once. FocusedParamsProvider with classId 0 returns
                    // interval.focusedParam itself, so this is a state holding a state and every
                    // read below goes through value.value. The interval captured here is the one
                    // from the first composition.
                    rememberedFocusedParams = CardKt.derivedStateOf(FocusedParamsProvider(interval, 0))
                    composer.updateRememberedValue(rememberedFocusedParams)
                }
                val focusedParamsProvider = rememberedFocusedParams as State<State<FocusedParam>>
                composer.endReplaceableGroup()

                // Null while the channel map or this interval's list is missing, which selects the
                // loading text below. An empty list selects the no-programme text instead.
                val listOfProgram = epgProgrammesCells.value?.get(intervalIndex)
                SPlog.d(
                    "EEEP",
                    " DRAW channelNumber " + channelItem.channel.channelNumber + " size " + listOfProgram?.size + " "
                )
                // The branch order sets priority. An ACL block wins over everything, so a channel
                // that is both blocked and locked shows the geo-blocked string, not lockedData. A
                // locked channel with a correct PIN falls through to the programme checks.
                if (channelItem.channel.isBlockedByAcl) {
                    composer.startReplaceableGroup(-1061184889)
                    CoilLoader.DrawSingleProgram(
                        _Calls.stringResource(R.string.player_geo_content_blocked_error_mob, composer),
                        isInEpgPreview,
                        focusedParamsProvider.value.value.isFocused,
                        focusedParamsProvider.value.value.isRowFocused,
                        composer, 0
                    )
                    composer.endReplaceableGroup()
                } else if (channelItem.channel.locked && !focusedParamsProvider.value.value.isPinCorrect) {
                    composer.startReplaceableGroup(-1061184477)
                    val message = lockedData
                    CoilLoader.DrawSingleProgram(
                        message,
                        isInEpgPreview,
                        focusedParamsProvider.value.value.isFocused,
                        focusedParamsProvider.value.value.isRowFocused,
                        composer, 0
                    )
                    composer.endReplaceableGroup()
                } else if (listOfProgram == null) {
                    composer.startReplaceableGroup(-1061184167)
                    CoilLoader.DrawSingleProgram(
                        loadingData as String, isInEpgPreview, focusedParamsProvider.value.value.isFocused,
                        focusedParamsProvider.value.value.isRowFocused,
                        composer, 0
                    )
                    composer.endReplaceableGroup()
                } else if (listOfProgram.isEmpty()) {
                    composer.startReplaceableGroup(-1061183855)
                    CoilLoader.DrawSingleProgram(
                        noProgramData as String,
                        isInEpgPreview,
                        focusedParamsProvider.value.value.isFocused,
                        focusedParamsProvider.value.value.isRowFocused,
                        composer, 0
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-1061183461)

                    val isCellFocused = focusedParamsProvider.value.value.isRowFocused
                    val isRowSelected = focusedParamsProvider.value.value.isFocused
                    val isFocused = focusedParamsProvider.value.value.timeFocused


                    // Uses the hours2Values entry at the same intervalIndex, so that index must
                    // exist there too. The cast of liveLabel to String holds only for the first
                    // constructor.
                    CoilLoader.DrawMultiplyProgram(
                        intervalIndex,
                        dimensions,
                        listOfProgram,
                        gridItem.hourWidth,
                        gridItem.hours2Values[intervalIndex],
                        isInEpgPreview,
                        isRowSelected,
                        isCellFocused,
                        isFocused,
                        liveLabel as String,
                        timeFlow,
                        composer, 512, 0
                    )
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                // classId 1 restarts the channel list grid
                StbTvListVerticalGridKt.StbTvListVerticalGrid(
                    gridItem as PagingSource,
                    channelIndex,
                    globalState,
                    channelItem as TvCategory,
                    timeFlow as SourceDataType,
                    lockedData,
                    dimensions as NavigationItems,
                    loadingData as TvLazyGridState,
                    noProgramData as StbBaseListScreenStateListener,
                    liveLabel as ShimmerController,
                    isScrolling as Function1<Any, Unit>,
                    composer, EffectsKt.updateChangedFlags(intervalIndex or 1),
                    EffectsKt.updateChangedFlags(channelWidth))
            }
        }
    }
}
