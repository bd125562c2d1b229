/*
 * Fills the paged LazyColumn with one item per entry of content.data. Each item is built by
 * MobileBaseVerticalRowsComponentPagingContentItemLambda with the same loading callback, start
 * positions, width and isScrolling. There is no logo item here, so each item index equals the
 * entry's position in content.data and is the value passed to loadPageIfNeed.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MobileBaseVerticalRowsComponentPagingContentLazyLambda(
    private val content: ListDto,
    private val loadPageIfNeed: ((Int) -> Unit)?,
    private val vertical: Int,
    private val insideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val width: Dp,
    private val isScrolling: () -> Boolean,
) : Function1<LazyListScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(LazyColumn: LazyListScope) {
        // Every row reports the same null content type.
        LazyColumn.items(
            count = content.data.size,
            contentType = { null },
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                MobileBaseVerticalRowsComponentPagingContentItemLambda(
                    content.data, loadPageIfNeed, vertical, insideRowPosition, contentItem, width, isScrolling
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
