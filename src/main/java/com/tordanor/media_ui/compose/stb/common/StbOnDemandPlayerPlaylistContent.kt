/*
 * Draws a horizontal paging row of cards over a gradient backdrop, starting at the currently
 * selected item. The card size is chosen once from the class the source reports. A remembered
 * content lambda then turns each item into a vertical VOD card or a live-event card. The selected
 * item's index in a one-time snapshot of the source's data sets both the lazy list's starting
 * position and the default focus passed to StbBaseTvLazyRowPaging. The row also gets a stub
 * generator for slots that are not loaded yet.
 */
package com.tordanor.media_ui.compose.stb.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.NonInteractiveSurfaceDefaults
import androidx.tv.material3.Surface

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalSimpleCard
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseTvLazyRowPaging

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun StbOnDemandPlayerPlaylistContent(
    source: PagingSource<*>,
    selectedItem: BaseIdEntity?,
    onClick: (BaseIdEntity) -> Unit,
) {
    val primaryAppColors = getStbAppColors()
    // The gradient is remembered without keys, so it keeps the colors read on first composition.
    // It is transparent at the top, reaches surfaceVariant2 at 30% of the height and stays solid
    // from there to the bottom.
    val gradient = remember {
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.3f to primaryAppColors.surfaceVariant2,
            1f to primaryAppColors.surfaceVariant2
        )
    }

    // The snapshot is taken once, with a null list becoming empty, and is used only to find the
    // selected index. It is not refreshed when the source loads further pages.
    var items = remember { source.getDataList() ?: emptyList() }
    val configuration = LocalConfiguration.current

    // Remembered without keys, so a later change of screen height or source does not resize the
    // cards. Movie and TvShow sources get the MoviesLastAddedType size, and any other class gets
    // TvBaseCategoryType.
    val cardSizeByType = remember {
        val sourceClass = source.retrieveClass()
        val cardSize: DpSize =
            if (sourceClass == Movie::class.java || sourceClass == TvShow::class.java) {
                getStbCardSizeByType(SourceDataType.MoviesLastAddedType, configuration.screenHeightDp)
            } else {
                getStbCardSizeByType(SourceDataType.TvBaseCategoryType, configuration.screenHeightDp)
            }
        return@remember cardSize
    }

    val content =
        remember {
            // Only the item parameter is used. Items that are not a Movie, TvShow or LiveEvent
            // render nothing.
            @Composable { _: MutableInteractionSource, _: () -> Boolean, item: BaseIdEntity?, _: Int ->
                when (item) {
                    is Movie -> {
                        StbVodVerticalSimpleCard(item, modifier = Modifier, size = cardSizeByType)
                    }

                    is TvShow -> {
                        StbVodVerticalSimpleCard(item, modifier = Modifier, size = cardSizeByType)
                    }

                    is LiveEvent -> {
                        StbLiveEventCard(item, cardSizeByType)
                    }

                    else -> {}
                }
            }
        }


    // Falls back to the first item when the selected one is not in the list
    var defaultTracksItemIndex = items.indexOfFirst { it?.id == selectedItem?.id }
    // Example: if the selected id matches the third entry, the index is 2. A null selection has a
    // null id, so it matches the first null entry, if there is one.
    if (defaultTracksItemIndex == -1) defaultTracksItemIndex = 0
    // The second argument is the initial scroll offset of the first visible item. Because the
    // state is remembered, a later change of the index does not scroll the row.
    val lazyListState = rememberTvLazyListState(defaultTracksItemIndex, 2)
    // The wrapper is created once, so it keeps calling the onClick captured on first composition
    // even if the caller later passes another.
    val itemClick = remember { { item: BaseIdEntity -> onClick(item) } }

    val padding = PaddingValues(start = getAppDimens().value80dp, top = getAppDimens().value40dp, end = getAppDimens().value80dp, bottom = getAppDimens().value40dp)


    // Stub ids are -1 minus the position, for example -1 at position 0 and -6 at position 5. This
    // keeps them negative and distinct from each other.
    val generateStubItem = remember {
        // A slot not loaded yet gets an item of no kind, which the content above draws as nothing.
        { position: Int -> object : BaseIdEntity { override val id = -1 - position } }
    }

    Surface(
        shape = RectangleShape,
        colors = NonInteractiveSurfaceDefaults.colors(containerColor = Color.Transparent),
        border = NonInteractiveSurfaceDefaults.border,
    ) {
        // Drawn before the row, so the gradient fills the surface behind the cards.
        Box(modifier = Modifier.matchParentSize().background(gradient))
        // The same index drives both the initial scroll position and the default focus item.
        StbBaseTvLazyRowPaging(
            source = source,
            content = content,
            onClick = itemClick,
            height = cardSizeByType.height,
            width = cardSizeByType.width,
            lazyListState = lazyListState,
            sidePadding = padding,
            generateStubItem = generateStubItem,
            defaultFocusItem = defaultTracksItemIndex
        )
    }
}
