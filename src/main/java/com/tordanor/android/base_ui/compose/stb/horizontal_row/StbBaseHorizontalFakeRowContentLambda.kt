/*
 * Packages the row arguments into a composable lambda that renders StbBaseHorizontalFakeRowContent
 * with them unchanged. Unlike the focusable-row lambda it takes no name. As a plain function it
 * can build the lambda outside composition. Each call captures its arguments into a fresh lambda,
 * so an argument replaced later only takes effect once the lambda is rebuilt.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState

import com.tordanor.android.base_ui.compose.common.entity.ListDto

import kotlin.reflect.KFunction1

/**
 * selectedItemSharedLambda returns a nullable Boolean per item id, and previewContent may be null;
 * both are forwarded without checks.
 */
fun StbBaseHorizontalFakeRowContentLambda(
    items: ListDto,
    contentItem: StbBaseHorizontalFakeItemContent,
    state: TvLazyGridState,
    height: Dp,
    componentStateProperty: KFunction1<@ParameterName(name = "isFocusedOrSelected") Boolean, Unit>,
    selectedItemSharedLambda: (id: String) -> Boolean?,
    previewContent: StbBaseHorizontalPreviewItemCard?,
    click: (id: String) -> Unit,
    isNeedCentered: Boolean,
    useCard: Boolean,
    useDefaultHorizontalParentPadding: Boolean,
    isSelectedStateEnable: Boolean,
    width: Dp,
    endPadding: Dp
) = @Composable {
    StbBaseHorizontalFakeRowContent(
        items = items,
        contentItem = contentItem,
        state = state,
        height = height,
        componentStateProperty = componentStateProperty,
        selectedItemSharedLambda = selectedItemSharedLambda,
        previewContent = previewContent,
        click = click,
        isNeedCentered = isNeedCentered,
        useCard = useCard,
        useDefaultHorizontalParentPadding = useDefaultHorizontalParentPadding,
        isSelectedStateEnable = isSelectedStateEnable,
        width = width,
        endPadding = endPadding
    )
}
