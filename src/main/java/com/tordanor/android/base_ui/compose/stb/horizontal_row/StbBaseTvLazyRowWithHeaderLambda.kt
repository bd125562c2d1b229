/*
 * Builds a composable lambda that renders StbBaseTvLazyRowWithHeader with the given arguments, so
 * a header row can be passed around as content and composed later.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

/**
 * stubItemGeneratorLambda defaults to null and is forwarded as it is; when supplied, it receives a
 * possibly null entity and must return a non-null one.
 */
fun StbBaseTvLazyRowWithHeaderLambda(
    items: ListDto,
    contentItem: StbBaseHorizontalItemContent,
    click: (item: BaseIdEntity?) -> Unit,
    height: Dp,
    selectedRowItemIndex: Int,
    name: String,
    modifier: Modifier,
    cardWidth: Dp,
    stubItemGeneratorLambda: ((firstPageFirsItem: BaseIdEntity?) -> BaseIdEntity)? = null
): @Composable () -> Unit = {
    StbBaseTvLazyRowWithHeader(
        items = items,
        contentItem = contentItem,
        click = click,
        height = height,
        selectedRowItemIndex = selectedRowItemIndex,
        name = name,
        modifier = modifier,
        cardWidth = cardWidth,
        stubItemGeneratorLambda = stubItemGeneratorLambda
    )
}
