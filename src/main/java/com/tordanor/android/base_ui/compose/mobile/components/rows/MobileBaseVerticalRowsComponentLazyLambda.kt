/*
 * Fills the non-paged LazyColumn. It adds an optional logo item first, then one item per entry of
 * gridContent.data, built by MobileBaseVerticalRowsComponentItemLambda with the shared start
 * positions, width and isScrolling. Both contents are wrapped with composableLambdaInstance so
 * they can be used as composable item content.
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

class MobileBaseVerticalRowsComponentLazyLambda(
    private val isNeedShowLogo: Boolean,
    private val isBannerEnabled: Boolean,
    private val gridContent: ListDto,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val width: Dp,
    private val isScrolling: () -> Boolean,
) : Function1<LazyListScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(LazyColumn: LazyListScope) {
        // The logo item is added only when the logo should show and the banner is disabled. With
        // the banner on or the logo off, the list starts directly with the rows.
        if (isNeedShowLogo) {
            if (!isBannerEnabled) {
                LazyColumn.item(
                    content = composableLambdaInstance(
                        2099430727,
                        true,
                        MobileBaseVerticalRowsComponentLogoLambda(isBannerEnabled, isNeedShowLogo),
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
        }
        // The index handed to the item lambda counts only these rows and starts at 0 even when the
        // logo item comes before them. Every row reports the same null content type.
        LazyColumn.items(
            count = gridContent.data.size,
            contentType = { null },
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                MobileBaseVerticalRowsComponentItemLambda(
                    gridContent.data,
                    initialRowPosition,
                    initialInsideRowPosition,
                    contentItem,
                    width,
                    isScrolling
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
