/*
 * Stacks a header line over a lazy row of fixed height, both padded by the same value16dp
 * horizontal inset. The cards come from MobileBaseHorizontalRowWithHeaderContentItems, which gets
 * the list, stub, paging callback, card width, style flag, click and content. Its result is
 * applied to the LazyRow scope. A caller-supplied LazyListState lets the caller keep or drive the
 * row's scroll position; otherwise a fresh one is remembered here.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20

/**
 * A titled row of cards on the phone screens: the header (with "more" when [seeAllClick] is set)
 * over a horizontal list of [cardWidth] x [cardHeight] cards; each card shows [content] and a
 * click hands its item to [itemClick]. [loadPageIfNeed] gets each index as its card is composed.
 */
@Composable
fun MobileBaseHorizontalRowWithHeader(
    items: ListDto,
    content: @Composable (BaseNameEntity, Int) -> Unit,
    header: String,
    itemClick: (BaseIdEntity) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    cardWidth: Dp,
    cardHeight: Dp,
    seeAllClick: (() -> Unit)? = null,
    loadPageIfNeed: (Int) -> Unit = {},
    isTransparentAndNoRadius: Boolean = false,
    stub: BaseNameEntity? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // SpaceBetween pushes the "more" label to the far end. When there is no seeAllClick, the
        // title is the only child and sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getAppDimens().value16dp, vertical = getAppDimens().value8dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One line with TextTitleS20's default Clip overflow, so a long header is cut rather
            // than wrapping and growing the row.
            TextTitleS20(text = header, maxLines = 1)
            // The "more" label is only composed when a callback exists, so there is no tap target
            // that does nothing.
            if (seeAllClick != null) {
                TextLabel1B16Bold(
                    modifier = Modifier.noRippleClickable(seeAllClick),
                    text = stringResource(R.string.more),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )
            }
        }
        // The row height is fixed to cardHeight so the row keeps its size while cards load. Cards
        // are separated by value8dp.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight),
            state = state,
            contentPadding = PaddingValues(horizontal = getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        ) {
            // The builder returns a function of the LazyListScope; calling it with this scope adds
            // the cards.
            MobileBaseHorizontalRowWithHeaderContentItems(items, stub, loadPageIfNeed, cardWidth, isTransparentAndNoRadius, itemClick, content)(this)
        }
    }
}
