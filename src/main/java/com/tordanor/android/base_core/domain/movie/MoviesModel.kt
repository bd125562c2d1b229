/*
 * Keeps the in-memory state of the movie section: the active movie screen, the selected main and
 * sub categories and movie, list and trailer positions, the search text, the item total and fixed
 * page sizes. Screens are modelled as a sealed state hierarchy, and getStateByNavAndDataType
 * builds the next state from a navigation item by copying data fields out of the current one. A
 * list of navigation items serves as a back stack for the preview flow; addPreviousGlobalVodState
 * pushes onto it and removeStateLastFromStack pops from it. A pair of categories can be saved and
 * later applied once by restorePreviousCategoryValues.
 */
package com.tordanor.android.base_core.domain.movie

import com.tordanor.android.base_core.domain.BaseModel
import com.tordanor.android.base_core.domain.GlobalModelState
import com.tordanor.android.base_core.domain.MOVIE_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allMovieCategory
import com.tordanor.android.base_core.domain.featuredCarouselsMoviesCategory
import com.tordanor.android.base_core.domain.lastAddedMovieCategory
import com.tordanor.android.base_core.qa.SPlog

class MoviesModel : BaseModel {

    /**
     * Every subclass fixes navItem to its own screen, and the defaults let each one override only
     * the fields it carries; Main, CategoryContent and Search keep the empty titles and a null
     * back screen.
     */
    sealed class GlobalMoviesModelState(
        open val dataType: SourceDataType = SourceDataType.DefaultType,
        open val dataTitleDefault: String = "",
        open val dataTitleForOneItem: String = "",
        open val navItem: NavigationItems,
        open val backFroScreen: NavigationItems? = null
    ) : GlobalModelState {

        /**
         * Main carries no data type of its own; the two flags record where navigation came from,
         * and extrasId holds a bundle item id when one was given.
         */
        data class Main(
            val isFromCategoryContent: Boolean,
            val isFromMovieScreens: Boolean,
            val extrasId: Int?
        ) : GlobalMoviesModelState(
            navItem = NavigationItems.MOVIE_MAIN
        )

        data class CategoryContent(
            override val dataType: SourceDataType,
        ) : GlobalMoviesModelState(
            navItem = NavigationItems.MOVIE_CATEGORY_CONTENT,
        )

        /**
         * backFroScreen is both overridden and passed to the superclass, so both views of it hold
         * the constructor value, the screen to go back to.
         */
        data class List(
            override val dataType: SourceDataType,
            override val dataTitleDefault: String,
            override val dataTitleForOneItem: String,
            override val backFroScreen: NavigationItems? = null
        ) : GlobalMoviesModelState(
            navItem = NavigationItems.MOVIE_LIST,
            backFroScreen = backFroScreen
        )

        data class Player(
            override val dataType: SourceDataType,
            override val dataTitleDefault: String,
            override val dataTitleForOneItem: String
        ) : GlobalMoviesModelState(
            navItem = NavigationItems.MOVIE_PLAYER
        )

        /**
         * Search needs no parameters, so one shared instance with the fixed search data type is
         * used.
         */
        data object Search : GlobalMoviesModelState(
            dataType = SourceDataType.SearchType,
            navItem = NavigationItems.MOVIE_SEARCH
        ) {
            override fun toString(): String {
                return "Search"
            }
        }

        data class Preview(
            override val dataType: SourceDataType,
            override val dataTitleDefault: String,
            override val dataTitleForOneItem: String,
            override val backFroScreen: NavigationItems? = null
        ) : GlobalMoviesModelState(
            navItem = NavigationItems.MOVIE_PREVIEW,
            backFroScreen = backFroScreen
        )
    }

    private var selectedMainCategory: MovieCategory = allMovieCategory

    /**
     * Initialized from selectedMainCategory, so both categories start as the all-movies category.
     */
    private var selectedSubCategory: MovieCategory = selectedMainCategory

    private var isTrailerActiveFlag: Boolean = false
    private var isNeedRestorePositionFlag: Boolean = false
    private var totalItemsInCategory = 0

    private var selectedMovie: Movie? = null
    private var trailerPosition: Long? = null

    /**
     * getMainPageSize and getPageSize both return this value of 36; the row size is 5 and the
     * recommended size is 27.
     */
    private val VOD_PAGE_SIZE = 36
    private val MOVIE_ROW_PAGE_SIZE = 5
    private val MOVIES_RECOMENDED_PAGE_SIZE = 27

    private var listPosition = 0
    private var searchStr: String? = null

    private var previousSelectedCategoryValues: Pair<MovieCategory, MovieCategory>? = null

    /**
     * Starts on Main with both flags false and no extras id; the custom setter only assigns the
     * field.
     */
    private var globalVodModelState: GlobalMoviesModelState = GlobalMoviesModelState.Main(false, false, null)
        set(value) {
            field = value
        }
    /**
     * The last element is the top of the stack.
     */
    private val moviePrevieStatesStack: MutableList<NavigationItems> = mutableListOf()


    /**
     * Counts existing copies of state and reads the top before any removal. In Preview with the
     * top being MOVIE_PREVIEW, the first MOVIE_PREVIEW entry is removed. state is pushed only if
     * it differs from that earlier top and is not already present. Example: stack [MOVIE_MAIN,
     * MOVIE_PREVIEW] in Preview, state MOVIE_LIST: the preview entry goes, giving [MOVIE_MAIN],
     * then MOVIE_LIST is added, giving [MOVIE_MAIN, MOVIE_LIST].
     */
    fun addPreviousGlobalVodState(state: NavigationItems) {
        val equals = moviePrevieStatesStack.count { it == state }
        val prevState = if (moviePrevieStatesStack.isNotEmpty()) moviePrevieStatesStack.last() else null
        if (globalVodModelState is GlobalMoviesModelState.Preview &&
            (prevState == NavigationItems.MOVIE_PREVIEW || prevState == globalVodModelState.navItem)
        ) {
            moviePrevieStatesStack.remove(NavigationItems.MOVIE_PREVIEW)
        }
        if (state != prevState && equals == 0) moviePrevieStatesStack.add(state)
    }

    fun clearMovieStateStack() {
        moviePrevieStatesStack.clear()
    }

    fun getAllCategory(): MovieCategory {
        return allMovieCategory
    }

    fun getFeaturedCarouselsMoviesCategory(): MovieCategory {
        return featuredCarouselsMoviesCategory
    }

    fun getLastAddedCategory(): MovieCategory {
        return lastAddedMovieCategory
    }

    fun getMainPageSize(): Int {
        return VOD_PAGE_SIZE
    }

    fun getMovieGlobalState(): GlobalMoviesModelState {
        return globalVodModelState
    }

    fun getPageSize(): Int {
        return VOD_PAGE_SIZE
    }

    /**
     * Peeks at the top without popping it; returns null when the stack is empty.
     */
    fun getPreviousGlobalVodState(): NavigationItems? {
        return if (moviePrevieStatesStack.isNotEmpty()) moviePrevieStatesStack.last() else null
    }

    fun getRecomendedPageSize(): Int {
        return MOVIES_RECOMENDED_PAGE_SIZE
    }

    fun getRowPageSize(): Int {
        return MOVIE_ROW_PAGE_SIZE
    }

    fun getSearchStr(): String? {
        return searchStr
    }

    fun getSelectedMainCategory(): MovieCategory {
        return selectedMainCategory
    }

    fun getSelectedMovie(): Movie? {
        return selectedMovie
    }

    fun getSelectedSubCategory(): MovieCategory {
        return selectedSubCategory
    }

    /**
     * Builds a state but does not store it; the caller passes the result to setGlobalMovieState.
     * List, Player and Preview copy the data type and titles from the current state and ignore
     * type, and List and Preview record currentNavState as their back screen. Main takes its flags
     * from currentNavState and takes extrasId only when type is a MovieBundleType. CategoryContent
     * uses type, and any other navigation item yields null.
     */
    fun getStateByNavAndDataType(navValue: NavigationItems, type: SourceDataType, currentNavState: NavigationItems): GlobalMoviesModelState? {
        var value: GlobalMoviesModelState? = null

        when (navValue) {
            NavigationItems.MOVIE_LIST -> {
                value = GlobalMoviesModelState.List(
                    dataType = globalVodModelState.dataType,
                    dataTitleDefault = globalVodModelState.dataTitleDefault,
                    dataTitleForOneItem = globalVodModelState.dataTitleForOneItem,
                    backFroScreen = currentNavState
                )
            }

            NavigationItems.MOVIE_SEARCH -> {
                value = GlobalMoviesModelState.Search
            }

            NavigationItems.MOVIE_PLAYER -> {
                value = GlobalMoviesModelState.Player(
                    dataType = globalVodModelState.dataType,
                    dataTitleDefault = globalVodModelState.dataTitleDefault,
                    dataTitleForOneItem = globalVodModelState.dataTitleForOneItem
                )
            }

            NavigationItems.MOVIE_PREVIEW -> {
                value = GlobalMoviesModelState.Preview(
                    dataType = globalVodModelState.dataType,
                    dataTitleDefault = globalVodModelState.dataTitleDefault,
                    dataTitleForOneItem = globalVodModelState.dataTitleForOneItem,
                    backFroScreen = currentNavState,
                )
            }

            NavigationItems.MOVIE_MAIN -> {
                value = GlobalMoviesModelState.Main(
                    isFromCategoryContent = currentNavState == NavigationItems.MOVIE_CATEGORY_CONTENT,
                    isFromMovieScreens = currentNavState in MOVIE_GROUP,
                    extrasId = (type as? SourceDataType.MovieBundleType)?.bundleItem?.id
                )
            }

            NavigationItems.MOVIE_CATEGORY_CONTENT -> {
                value = GlobalMoviesModelState.CategoryContent(
                    dataType = type
                )
            }

            else -> {}
        }
        return value
    }

    fun getTotalElementsInCategory(): Int {
        return totalItemsInCategory
    }

    // Returns the flag and resets it
    fun getIsNeedRestorePosition(): Boolean {
        val value = isNeedRestorePositionFlag
        isNeedRestorePositionFlag = false
        return value
    }

    fun setIsNeedRestorePosition(value: Boolean) {
        isNeedRestorePositionFlag = value
    }


    fun getIsTrailerActive(): Boolean {
        return isTrailerActiveFlag
    }

    /**
     * Pops the top entry; an empty stack is left unchanged, and any exception from the removal is
     * swallowed.
     */
    fun removeStateLastFromStack() {
        if (moviePrevieStatesStack.isNotEmpty()) try {
            moviePrevieStatesStack.removeAt(moviePrevieStatesStack.lastIndex)
        } catch (e: Exception) {
        }
    }

    /**
     * One-shot restore: it reads the saved pair through let, clears the field and then applies the
     * pair, so a second call does nothing until a new pair is saved. With no saved pair the
     * categories stay as they are.
     */
    fun restorePreviousCategoryValues() {
        // The let block receives the value read before the field is set to null, so clearing it
        // first does not lose the pair.
        previousSelectedCategoryValues.let {
            previousSelectedCategoryValues = null
            if (it != null) {
                selectedMainCategory = it.first
                selectedSubCategory = it.second
            }
        }
    }

    fun setListPosition(value: Int) {
        listPosition = value
    }

    fun setGlobalMovieState(value: GlobalMoviesModelState) {
        globalVodModelState = value
    }

    fun setSearchStr(value: String?) {
        searchStr = value
    }

    fun setSelectedMainCategory(mainCategory: MovieCategory) {
        selectedMainCategory = mainCategory
    }

    fun setSelectedMovie(value: Movie?) {
        // Logs the movie name before storing it; a null movie logs the text null.
        SPlog.d("SELECTED VOD", " vod ${value?.name}")
        selectedMovie = value
    }

    fun setSelectedSubCategory(subCategory: MovieCategory) {
        selectedSubCategory = subCategory
    }

    /**
     * A null total is stored as 0.
     */
    fun setTotalItemsInCategory(integer: Int?) {
        totalItemsInCategory = integer ?: 0
    }

    fun setIsTrailerActive(value: Boolean) {
        isTrailerActiveFlag = value
    }

    fun getListPosition(): Int {
        return listPosition
    }

    /**
     * Until this is first called, getTrailerPosition returns null.
     */
    fun setTrailerPosirion(long: Long) {
        trailerPosition = long
    }

    fun getTrailerPosition(): Long? {
        return trailerPosition
    }

    /**
     * restorePreviousCategoryValues reads first as the main category and second as the sub
     * category; passing null discards any saved pair.
     */
    fun setPreviousCategoryValues(previousSelectedCategoryValue: Pair<MovieCategory, MovieCategory>?) {
        previousSelectedCategoryValues = previousSelectedCategoryValue
    }
}
