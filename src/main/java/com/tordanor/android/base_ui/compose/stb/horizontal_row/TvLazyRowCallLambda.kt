/*
 * Chooses between the plain and the paging TV row at composition time from sourceType, passing
 * through the same layout, click, content and stub arguments. items is typed Any because its real
 * type depends on that choice. It must be a PersistentList of BaseIdEntity or nulls for 0, and a
 * PagingSource for any other value.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.CoilLoader
import kotlinx.collections.immutable.PersistentList

/**
 * TvLazyRow call Lambda
 */

class TvLazyRowCallLambda(
    modifier: Modifier,
    items: Any,
    content: @Composable() (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    onClick: (BaseIdEntity) -> Unit,
    state: TvLazyListState,
    paddingValues: PaddingValues,
    cardHeight: Dp,
    cardWidth: Dp,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    selectedIndex: Int?,
    sourceType: Int = 0,
) {
    private val modifier: Modifier = modifier
    /**
     * Held as Any and cast only in invoke; a value that does not match sourceType throws
     * ClassCastException when the row composes.
     */
    private val items: Any = items
    private val content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit = content
    private val onClick: (BaseIdEntity) -> Unit = onClick
    private val state: TvLazyListState = state
    private val paddingValues: PaddingValues = paddingValues
    private val cardHeight: Dp = cardHeight
    private val cardWidth: Dp = cardWidth
    private val stubItemGeneratorLambda: (Int) -> BaseIdEntity = stubItemGeneratorLambda
    private val selectedIndex: Int? = selectedIndex
    /**
     * 0 selects the plain row; any other value, such as 1, selects the paging row.
     */
    private val sourceType: Int = sourceType

    @Composable
    operator fun invoke() {

        // Every argument except items goes to both branches unchanged, so only the cast of items
        // differs between them.
        when (sourceType) {
            // The PersistentList cast is unchecked for its element type; only that items is a
            // PersistentList is verified at runtime.
            0 -> CoilLoader.StbBaseTvLazyRow(
                modifier = modifier,
                items = items as PersistentList<BaseIdEntity?>,
                content = content,
                onClick = onClick,
                state = state,
                paddingValues = paddingValues,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                stubItemGeneratorLambda = stubItemGeneratorLambda,
                selectedIndex = selectedIndex
            )


            else -> CoilLoader.StbBaseTvLazyRowPaging(
                modifier = modifier,
                itemSource = items as PagingSource,
                content = content,
                onClick = onClick,
                state = state,
                paddingValues = paddingValues,
                cardHeight = cardHeight,
                cardWidth = cardWidth,
                stubItemGeneratorLambda = stubItemGeneratorLambda,
                selectedIndex = selectedIndex
            )
        }

    }
}
