/*
 * Captures every argument of one MobileBaseVerticalRowsComponent call, including its changed and
 * default bitmasks, and replays the call through the given composer when invoked. The Int argument
 * is ignored. The stored changed flags get bit 0x1 set through updateChangedFlags, while the
 * default mask is passed on as it is, so parameters that the first caller omitted still take their
 * default values on every replay.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MobileBaseVerticalRowsComponentCallLambda(
    private val gridContent: ListDto,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val gridState: LazyListState,
    private val paddingValues: PaddingValues,
    private val isBannerEnabled: Boolean,
    private val isNeedShowLogo: Boolean,
    @JvmField val `$changed`: Int,
    @JvmField val `$default`: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, i: Int) {
        MobileBaseVerticalRowsComponent(
            gridContent,
            contentItem,
            initialRowPosition,
            initialInsideRowPosition,
            gridState,
            paddingValues,
            isBannerEnabled,
            isNeedShowLogo,
            composer,
            updateChangedFlags(`$changed` or 0x1),
            `$default`,
        )
    }
}
