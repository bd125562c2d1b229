/*
 * Builds the non-paged vertical list of rows inside a BoxWithConstraints scope. It reads the box's
 * max width, remembers an IsScrollingLambda over the shared LazyListState, and remembers a
 * MobileBaseVerticalRowsComponentLazyLambda that fills the LazyColumn with an optional logo item
 * and one item per grid entry. The column and every row get the same isScrolling callback, so each
 * row's contentItem can see whether the outer column is scrolling.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MobileBaseVerticalRowsComponentBoxLambda(
    private val state: LazyListState,
    private val paddingValues: PaddingValues,
    private val isNeedShowLogo: Boolean,
    private val isBannerEnabled: Boolean,
    private val gridContent: ListDto,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
) : Function3<BoxWithConstraintsScope?, Composer?, Int, Unit> {
    override operator fun invoke(
        it1: BoxWithConstraintsScope?,
        composer: Composer?,
        `$changed`: Int,
    ) {
        var dirty = `$changed`
        if (`$changed` and 0xe == 0) {
            // When the caller left the scope bits unset, the composer is asked, and 0x4 is
            // recorded if the scope changed or 0x2 if it is the same.
            dirty = dirty or if (composer!!.changed(it1)) 0x4 else 0x2
        }
        // Nothing changed since the last composition: skip the content
        if (dirty and 0x5b == 0x12 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The box's max width is used both as the column width and as the width handed to every
        // row.
        val widthStory = it1!!.maxWidth
        @Suppress("UNCHECKED_CAST")
        val isScrolling = remember { IsScrollingLambda(state, 0) as () -> Boolean }
        val modifier = Modifier
            .fillMaxHeight()
            .width(it1.maxWidth)
        val verticalArrangement = Arrangement.spacedBy(getAppDimens().value24dp)
        // The item builder, and with it the row content, is rebuilt only when one of these keys
        // changes, the measured width included.
        val content = remember(
            isNeedShowLogo,
            isBannerEnabled,
            gridContent,
            initialRowPosition,
            initialInsideRowPosition,
            contentItem,
            widthStory,
        ) {
            MobileBaseVerticalRowsComponentLazyLambda(
                isNeedShowLogo,
                isBannerEnabled,
                gridContent,
                initialRowPosition,
                initialInsideRowPosition,
                contentItem,
                widthStory,
                isScrolling
            )
        }
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = paddingValues,
            reverseLayout = false,
            verticalArrangement = verticalArrangement,
            content = content,
        )
    }
}
