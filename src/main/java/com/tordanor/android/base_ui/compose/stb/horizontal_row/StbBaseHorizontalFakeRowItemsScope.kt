/*
 * Adds one lazy-grid item for each entity in the content list, and renders each with
 * StbBaseHorizontalFakeRowItems at its position. Items are registered by count with no key, so the
 * grid tracks slots by index, while StbBaseHorizontalFakeRowItems applies key(item.id) inside each
 * slot itself.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridScope

import com.tordanor.android.base_core.domain.BaseIdEntity

import kotlin.reflect.KFunction1

fun TvLazyGridScope.StbBaseHorizontalFakeRowItemsScope(
    content: List<BaseIdEntity>,
    componentStateProperty: KFunction1<@ParameterName(name = "isFocusedOrSelected") Boolean, Unit>,
    selectedItemSharedLambda: (id: String) -> Boolean?,
    previewContent: StbBaseHorizontalPreviewItemCard?,
    click: (id: String) -> Unit,
    isSelectedStateEnable: Boolean,
    isRowScrollingActive: () -> Boolean,
    globalIdentityKey: Int,
    useCard: Boolean,
    innerLeftPaddingDp: Dp,
    contentItem: StbBaseHorizontalFakeItemContent
) {
    // An empty list registers no items; each index lies in 0 until content.size, which keeps the
    // content[index] lookup in range.
    items(content.size) { index ->
        StbBaseHorizontalFakeRowItems(
            content = content,
            componentStateProperty = componentStateProperty,
            selectedItemSharedLambda = selectedItemSharedLambda,
            previewContent = previewContent,
            click = click,
            isSelectedStateEnable = isSelectedStateEnable,
            isRowScrollingActive = isRowScrollingActive,
            globalIdentityKey = globalIdentityKey,
            useCard = useCard,
            innerLeftPaddingDp = innerLeftPaddingDp,
            contentItem = contentItem,
            index = index,
        )
    }
}
