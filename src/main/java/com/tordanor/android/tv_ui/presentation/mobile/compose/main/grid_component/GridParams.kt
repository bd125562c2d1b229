/*
 * Builds the parameters of the bottom channel grid from the TV main UI state. It first picks a
 * loading, empty or content state by checking that the channel paging source belongs to the
 * selected category, with separate checks for the bundle and featured categories. It works out an
 * initial position and a fresh scroll state only when content first appears and no scroll state
 * exists yet; otherwise it carries both over from the previous params. The lines are split by the
 * bundle or channel items-per-line count, and ContentGridCallback lets the grid ask the same
 * paging source for pages.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component

import androidx.compose.ui.geometry.Offset
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.bundleTvCategory
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnState
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.formLineHelper
import com.tordanor.android.tv_ui.presentation.TvMainUiState.ContentGridType

/**
 * Pass the previous result as params so that an existing scroll state and position survive later
 * rebuilds.
 */
fun formBottomGridParams(uiState: ContentGridType, dimensions: DimensionsGrid, params: GridParams?): GridParams {
    val pagingSource = uiState.pagingSourceChannels
    val selectedCategory = uiState.selectedCategory

    val state = when (pagingSource) {
        null -> ContentState.LOADING
        else -> {
            // The source must match the selected category, for example selected id 7 with
            // specialId 7; with specialId 5 the result is LOADING. The bundle and featured
            // categories skip this match and are checked below.
            if (pagingSource.specialId() == selectedCategory.id || selectedCategory.id == bundleTvCategory.id || selectedCategory.id == tvFeaturedCategory.id) {
                // For the bundle category, the source must carry the bundle channels type id, with
                // null read as 0.
                if (selectedCategory.id == bundleTvCategory.id && (pagingSource.specialId() ?: 0L).toLong() != SourceDataType.ChannelsBundleType().typeId) {
                    ContentState.LOADING
                } else if (selectedCategory.id == tvFeaturedCategory.id && (pagingSource.specialId() ?: 0) != allTvCategory.id) {
                    ContentState.LOADING
                } else {
                    if (pagingSource.isEmpty()) {
                        ContentState.EMPTY
                    } else {
                        ContentState.CONTENT
                    }
                }
            } else {
                ContentState.LOADING
            }
        }
    }

    val position: InitialPositionDto?
    val scrollState: MinaColumnState?

    if ((state == ContentState.CONTENT) && (params?.state == null)) {
        val isFeatured = selectedCategory.id == tvFeaturedCategory.id
        val categoryPosition = if (!isFeatured) {
            (uiState.categories as List<TvCategory>).indexOfFirst { it.id == selectedCategory.id }.let { if (it != -1) it else 0 }
        } else {
            0
        }

        // For the featured category, the selected channel is looked up among the featured items.
        // For other categories it is looked up in the paging source's loaded data.
        val chanelPosition = when {
            isFeatured -> {
                uiState.featuredContent?.items?.indexOfFirst {
                    uiState.selectedChannel?.let { selectedChannel -> (it as? BaseIdEntity)?.id == selectedChannel.id } ?: false
                }
            }

            else -> {
                pagingSource?.dataList?.indexOfFirst {
                    uiState.selectedChannel?.let { selectedChannel -> it?.id == selectedChannel.id } ?: false
                }
            }
        }.let {
            // A missing list or a channel that is not found (-1) both give 0.
            if (it == null || it == -1) 0 else it
        }

        position = InitialPositionDto(isFeatured, categoryPosition, chanelPosition)
        // For featured content the column starts at 0, and the featured index is kept only in the
        // InitialPositionDto.
        val channelIndex = if (isFeatured) 0 else chanelPosition
        scrollState = MinaColumnState(channelIndex) { Offset.Zero }
    } else {
        position = params?.initialPositionDto
        scrollState = params?.state
    }

    // Bundles and channels have separate grid dimensions, so the count per line depends on the
    // category.
    val itemsPerLine = if (selectedCategory.id == bundleTvCategory.id) {
        dimensions.dimensionsForBundles.gridDimensionsParams.itemsPerLine
    } else {
        dimensions.dimensionsForChannel.gridDimensionsParams.itemsPerLine
    }

    // Unless the state is content, the helper gets an empty list, so loading and empty states
    // build no lines.
    val linesHelper = formLineHelper(
        itemsPerLine,
        if (state != ContentState.CONTENT) arrayListOf() else pagingSource?.dataList
    )

    return GridParams(
        state,
        linesHelper,
        uiState.selectedCategory,
        ContentGridCallback(uiState),
        uiState.selectedCategory.id == bundleTvCategory.id,
        scrollState,
        position,
    )
}

/** The grid's page loader: loads the page of the channel source that holds the index. */
class ContentGridCallback(private val uiState: ContentGridType) : (Int) -> Unit {
    /**
     * The grid passes an item index, and the current paging source decides whether a load is
     * needed. Nothing happens when no source is set.
     */
    override fun invoke(index: Int) {
        uiState.pagingSourceChannels?.loadPageIfNeed(index)
    }
}
