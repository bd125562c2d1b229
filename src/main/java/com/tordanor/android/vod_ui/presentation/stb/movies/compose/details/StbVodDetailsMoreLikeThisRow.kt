/*
 * Renders the "more like this" row as a header plus a lazy TV row of cards inside an
 * AnimatedVisibilityScope. It forwards the list data, item click handler, card composable,
 * selected id and stub generator unchanged to StbBaseTvLazyRowWithHeader.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.vods.rows.StbBaseTvLazyRowWithHeader
import com.thundernettvgo.android.R

@Composable
fun AnimatedVisibilityScope.StbVodDetailsMoreLikeThisRow(
    moreLikeThisData: ListDto,
    itemClick: (BaseNameEntity) -> Unit,
    contentItem: @Composable (
        section: ListDto,
        item: BaseNameEntity,
        onClick: () -> Unit,
        onFocus: ((hasFocus: Boolean) -> Unit)?,
    ) -> Unit,
    selectedId: Int,
    cardSize: DpSize,
    generateStubItem: (Int) -> BaseNameEntity,
) {
    // cardSize is split into separate item width and height. The header text comes from the
    // more_like_this string resource, and the row is pushed down by the app's value100dp top
    // padding.
    StbBaseTvLazyRowWithHeader(
        data = moreLikeThisData,
        contentItem = contentItem,
        onItemClick = itemClick,
        itemsWidth = cardSize.width,
        itemsHeight = cardSize.height,
        header = stringResource(R.string.more_like_this),
        modifier = Modifier.padding(top = getAppDimens().value100dp),
        selectedId = selectedId,
        generateStubItem = generateStubItem,
    )
}
