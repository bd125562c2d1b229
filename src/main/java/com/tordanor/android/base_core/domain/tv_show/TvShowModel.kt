/*
 * Keeps the TV-show section's in-memory screen state: the selected categories, show, season and
 * episode, the current global screen state, a back stack of screens, search text and trailer
 * flags. getStateByNavAndDataType builds a GlobalTvShowModelState for callers to store with
 * setGlobalTvShowState. addPreviousGlobalVodState reads that stored state when pushing, so set the
 * current state before pushing. The saved category pair and the restore-position flag are each
 * used once and then cleared.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.GlobalModelState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.TV_SHOW_GROUP
import com.tordanor.android.base_core.domain.ALL_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.featuredCarouselsTvShowCategory

class TvShowModel {
    /**
     * This is a read-once flag: getIsNeedRestorePosition returns it and resets it to false.
     */
    private var isNeedRestorePosition = false
    private var trailerPosition: Long? = null

    var selectedMainCategory: TvShowCategory = ALL_TV_SHOW_CATEGORY
    /**
     * This is copied from selectedMainCategory only at construction, so later changes to the main
     * category do not update it.
     */
    var selectedSubCategory: TvShowCategory = selectedMainCategory
    /**
     * Holds a saved (main, sub) pair that restorePreviousCategoryValues applies and clears; null
     * means there is nothing to restore.
     */
    private var previousSelectedCategoryValues: Pair<TvShowCategory, TvShowCategory>? = null
    /**
     * The top of the back stack is the last element, and addPreviousGlobalVodState never adds a
     * value that is already present.
     */
    private val tvShowPrevieStatesStack: MutableList<NavigationItems> = mutableListOf()

    fun getFeaturedCarouselsTvShowCategory() = featuredCarouselsTvShowCategory

    //states
    var selectedTvShowItem: TvShow? = null
    var selectedEpisodeItem: TvShowEpisode? = null
    var selectedSeasonItem: TvShowSeason? = null

    private var globalTvShowModelState: GlobalTvShowModelState = GlobalTvShowModelState.Main(false, false, null)
    private var searchTvShowString = ""
    private var isLastRequestetUrlTrailer = false

    //state logic
    val previousGlobalState: NavigationItems?
        get() = if (tvShowPrevieStatesStack.isNotEmpty()) tvShowPrevieStatesStack.last() else null

    /**
     * The count and lastElement are taken before any removal, so a state equal to the top or
     * present anywhere in the stack is not pushed. When the current state and the top are both the
     * preview screen, the first preview entry is dropped: with [TV_SHOW, TV_SHOW_PREVIEW] and
     * state TV_SHOW_LIST, the stack becomes [TV_SHOW, TV_SHOW_LIST].
     */
    fun addPreviousGlobalVodState(state: NavigationItems) {
        val count = tvShowPrevieStatesStack.count { state == it }
        val lastElement = if (tvShowPrevieStatesStack.isEmpty()) null else tvShowPrevieStatesStack.last()

        if (globalTvShowModelState.navItem == NavigationItems.TV_SHOW_PREVIEW && (lastElement == NavigationItems.TV_SHOW_PREVIEW || lastElement == globalTvShowModelState.navItem)) {
            tvShowPrevieStatesStack.remove(NavigationItems.TV_SHOW_PREVIEW)
        }
        if (state != lastElement && count == 0) {
            tvShowPrevieStatesStack.add(state)
        }
    }

    /**
     * For TV_SHOW, the result records whether currentNavState is in TV_SHOW_GROUP or is category
     * content, and it takes the extras id only from a TvShowBundleType. Any target without a
     * branch gives null.
     */
    fun getStateByNavAndDataType(
        navValue: NavigationItems,
        type: SourceDataType,
        currentNavState: NavigationItems
    ): GlobalTvShowModelState? {
        return when (navValue) {
            NavigationItems.TV_SHOW -> GlobalTvShowModelState.Main(
                TV_SHOW_GROUP.contains(currentNavState),
                currentNavState == NavigationItems.TV_SHOW_CATEGORY_CONTENT,
                (type as? SourceDataType.TvShowBundleType)?.bundleItem?.id
            )
            NavigationItems.TV_SHOW_CATEGORY_CONTENT -> GlobalTvShowModelState.CategoryContent(type)
            NavigationItems.TV_SHOW_LIST -> GlobalTvShowModelState.List(type, currentNavState)
            NavigationItems.TV_SHOW_PREVIEW -> GlobalTvShowModelState.Preview(type, currentNavState)
            NavigationItems.TV_SHOW_SEARCH -> GlobalTvShowModelState.Search
            NavigationItems.TV_SHOW_PLAYER -> GlobalTvShowModelState.Player(type)
            else -> null
        }
    }

    fun removeStateLastFromStack() {
        if (tvShowPrevieStatesStack.isNotEmpty()) {
            tvShowPrevieStatesStack.removeAt(tvShowPrevieStatesStack.lastIndex)
        }
    }

    fun clearStateStack() {
        tvShowPrevieStatesStack.clear()
    }

    /**
     * The saved pair is cleared before it is applied, so a second call without a new save changes
     * nothing.
     */
    fun restorePreviousCategoryValues() {
        val rold = previousSelectedCategoryValues
        previousSelectedCategoryValues = null
        rold?.also {
            selectedMainCategory = rold.first
            selectedSubCategory = rold.second
        }
    }

    fun setTrailerPosirion(position: Long) {
        trailerPosition = position
    }

    fun getTrailerPosition(): Long? {
        return trailerPosition
    }

    fun getIsNeedRestorePosition(): Boolean {
        val value = isNeedRestorePosition
        isNeedRestorePosition = false
        return value
    }

    fun setIsNeedRestorePosition(value: Boolean) {
        isNeedRestorePosition = value
    }

    /**
     * Each subtype fixes its own navItem, which addPreviousGlobalVodState compares with
     * TV_SHOW_PREVIEW.
     */
    sealed class GlobalTvShowModelState(
        open val type: SourceDataType,
        val navItem: NavigationItems,
        open val backFromScreen: NavigationItems? = null
    ) : GlobalModelState {

        data class Main(
            val isFromShowsScreen: Boolean,
            val isFromCategoryContent: Boolean,
            val extrasId: Int?
        ) : GlobalTvShowModelState(SourceDataType.DefaultType, NavigationItems.TV_SHOW, null)

        data class List(override val type: SourceDataType, override val backFromScreen: NavigationItems? = null) :
            GlobalTvShowModelState(type, NavigationItems.TV_SHOW_LIST, backFromScreen)

        /**
         * The overriding type property returns the value given here, not the DefaultType passed to
         * the base constructor.
         */
        data class CategoryContent(override val type: SourceDataType) :
            GlobalTvShowModelState(SourceDataType.DefaultType, NavigationItems.TV_SHOW_CATEGORY_CONTENT, null)

        data class Preview(override val type: SourceDataType, override val backFromScreen: NavigationItems? = null) :
            GlobalTvShowModelState(type, NavigationItems.TV_SHOW_PREVIEW, backFromScreen)

        data object Search : GlobalTvShowModelState(SourceDataType.SearchType, NavigationItems.TV_SHOW_SEARCH, null)
        data class Player(override val type: SourceDataType) : GlobalTvShowModelState(type, NavigationItems.TV_SHOW_PLAYER, null)
    }

    fun getTvShowGlobalState() = globalTvShowModelState

    fun setGlobalTvShowState(state: GlobalTvShowModelState) {
        globalTvShowModelState = state
    }

    fun setPreviousCategoryValues(categoryValues: Pair<TvShowCategory, TvShowCategory>?) {
        previousSelectedCategoryValues = categoryValues
    }

    fun getTvShowSearchString(): String {
        return searchTvShowString
    }

    fun setSearhTvShowShtring(q: String) {
        searchTvShowString = q
    }

    fun setLastRequestetUrlTrailer(value: Boolean) {
        isLastRequestetUrlTrailer = value
    }

    fun isLastRequestetUrlTrailer(): Boolean {
        return isLastRequestetUrlTrailer
    }
}
