/*
 * Holds the TV section's screen state and forwards search text, category choice and channel
 * selection to a ChannelModel, which keeps those values. TvModel itself keeps only the paging
 * sizes, the current GlobalTvModelState, a restore-position flag and a start-playing time.
 * getStateByNavAndDataType turns a navigation target and a data type into the state for that
 * screen, using the sealed classes below.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.GlobalModelState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme

class TvModel(val channelModel: ChannelModel) {

    private val TV_PREFETCH_DISTANCE_SIZE = 16
    private val TV_ROW_PAGE_SIZE = 6
    private var nowProgramme: BaseEpgProgramme? = null

    val rowPageSize: Int
        get() = TV_ROW_PAGE_SIZE

    /**
     * tvPageSize returns the prefetch distance (16), while rowPageSize returns 6.
     */
    val tvPageSize: Int
        get() = TV_PREFETCH_DISTANCE_SIZE

    /**
     * Starts on the main screen with no extras id and no screen to return to.
     */
    var globalTvState: GlobalTvModelState =
        GlobalTvModelState.MainScreen(null, null)

    val allCategory: TvCategory
        get() = allTvCategory

    val carouselsCategory: TvCategory
        get() = tvFeaturedCategory

    /**
     * Starts at 0 rather than null, but setStartPlaying can store null.
     */
    private var startPlaying: Long? = 0

    var searchString: String?
        get() = channelModel.getSearchString()
        set(value) {
            channelModel.setSearchString(value)
        }

    var selectedCategory: TvCategory
        get() = channelModel.getSelectedCategory()
        set(value) {
            channelModel.setSelectedCategory(value)
        }

    /**
     * Any assignment, including null, first drops the cached current programme, so a programme
     * from the previous channel is not kept.
     */
    var selectedChannelItem: ChannelItem?
        get() = channelModel.getSelectedChannelItem()
        set(newValue) {
            nowProgramme = null
            channelModel.setSelectedChannelItem(newValue)
        }

    private var isNeedRestorePosition: Boolean = false

    // Reading the flag resets it
    fun getIsNeedRestorePosition(): Boolean = isNeedRestorePosition.let { isNeedRestorePosition = false; return@let it }

    fun setIsNeedRestorePosition(isNeedRestorePosition: Boolean) {
        this.isNeedRestorePosition = isNeedRestorePosition
    }

    fun getStartPlayingTime(): Long? = startPlaying

    fun setStartPlaying(startPlaying: Long?) {
        this.startPlaying = startPlaying
    }

    fun clearSearchString() {
        channelModel.clearSearchString()
    }

    /**
     * Has the same effect as assigning null to selectedChannelItem, with the two steps in the
     * opposite order.
     */
    fun clearSelectedChannel() {
        channelModel.setSelectedChannelItem(null)
        nowProgramme = null
    }

    /**
     * Returns null unless the state is PLAYER. The explicit cast is needed because globalTvState
     * is a var property, which Kotlin cannot smart-cast.
     */
    fun getPlayerModeState(): PlayerModState? =
        if (globalTvState is GlobalTvModelState.PLAYER) (globalTvState as GlobalTvModelState.PLAYER).playerModState else null

    /**
     * TV_LIST replaces SearchType with DefaultType. TV_MAIN_SCREEN keeps only the bundle id when
     * type is ChannelsBundleType and uses null otherwise. TV_PLAYER always starts in LIVE mode.
     * Any other target gives null. currentNavItem becomes backFromScreen only for LIST and
     * MainScreen.
     */
    fun getStateByNavAndDataType(
        navValue: NavigationItems,
        type: SourceDataType,
        currentNavItem: NavigationItems,
    ): GlobalTvModelState? {
        return when (navValue) {
            NavigationItems.TV_LIST -> GlobalTvModelState.LIST(
                if (type == SourceDataType.SearchType) SourceDataType.DefaultType
                else type,
                currentNavItem
            )
            NavigationItems.TV_MAIN_SCREEN -> GlobalTvModelState.MainScreen((type as? SourceDataType.ChannelsBundleType)?.bundleItem?.id,
                currentNavItem
            )
            NavigationItems.TV_SEARCH -> GlobalTvModelState.SEARCH
            NavigationItems.TV_PLAYER -> GlobalTvModelState.PLAYER(
                playerModState = PlayerModState.LIVE,
                type = type
            )
            else -> null
        }
    }

    /**
     * Each state fixes its navValue. LIST and PLAYER override type, so reading type returns the
     * value passed in, not the DefaultType given to the base constructor.
     */
    sealed class GlobalTvModelState(open val type: SourceDataType = SourceDataType.DefaultType, open val navValue: NavigationItems, open val backFromScreen: NavigationItems? = null) : GlobalModelState {
        object SEARCH : GlobalTvModelState(SourceDataType.SearchType, NavigationItems.TV_SEARCH, null)
        data class LIST(override val type: SourceDataType, override val backFromScreen: NavigationItems? = null) : GlobalTvModelState(SourceDataType.DefaultType, NavigationItems.TV_LIST, backFromScreen)
        data class MainScreen(val extrasId: Int?, override val backFromScreen: NavigationItems?) : GlobalTvModelState(SourceDataType.CategoryType, NavigationItems.TV_MAIN_SCREEN, backFromScreen)
        /**
         * playerModState is mutable, so the player mode can change without replacing this state
         * object.
         */
        data class PLAYER(var playerModState: PlayerModState, override val type: SourceDataType) : GlobalTvModelState(SourceDataType.DefaultType, NavigationItems.TV_PLAYER, null)
    }

    /**
     * SmartCatchupList carries the channel it lists, while LIVE and LiveRewind carry no data.
     */
    sealed class PlayerModState {
        data class SmartCatchupList(val channelItem: ChannelItem) : PlayerModState()
        object LIVE : PlayerModState()
        object LiveRewind : PlayerModState()
    }
}
