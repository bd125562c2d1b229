/*
 * Captures every argument of one MobileBaseVerticalRowsComponentPagingContent call, with its
 * changed and default bitmasks, and replays the call through the given composer when invoked. The
 * Int argument is ignored. The stored changed flags get bit 0x1 set through updateChangedFlags,
 * and the default mask is passed as it is, so arguments the first caller omitted still fall back
 * to their defaults.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MobileBaseVerticalRowsComponentPagingContentCallLambda(
    private val content: ListDto,
    private val state:

    LazyListState,
    private val width: Dp,
    private val vertical: Int,
    private val insideRowPosition: Int,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val loadPageIfNeed: ((Int) -> Unit)?,
    private val topPadding: Dp,
    @JvmField val `$changed`: Int,
    @JvmField val `$default`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, i: Int) {
        MobileBaseVerticalRowsComponentPagingContent(
            content,
            state,
            width,
            vertical,
            insideRowPosition,
            contentItem,
            loadPageIfNeed,
            topPadding,
            composer,
            updateChangedFlags(`$changed` or 0x1),
            `$default`,
        )
    }
}
