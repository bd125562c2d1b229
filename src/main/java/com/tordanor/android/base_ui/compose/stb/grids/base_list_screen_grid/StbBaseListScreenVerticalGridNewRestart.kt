/*
 * Captures the full argument list of StbBaseListScreenVerticalGridNew, including the paging
 * source, grid state, card lambdas, sizes and listeners, so the grid call can be repeated with a
 * fresh Composer. The function-typed fields are star-projected and are handed back exactly as
 * stored. The Int argument of invoke is ignored.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function8

private class StbBaseListScreenVerticalGridNewRestart(
    private val source: PagingSource,
    private val selectedSubId: Int,
    private val headerName: String,
    private val stub: BaseNameEntity,
    private val itemClick: Function1<*, *>,
    private val listState: TvLazyGridState,
    private val contentCard: Function8<*, *, *, *, *, *, *, *, *>,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val additionalHeaderContent: Function4<*, *, *, *, *>,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val modifier: Modifier,
    private val onExternalKeyEvents: Function1<*, *>,
    private val itemsPerLine: Int,
    private val isBundleBtnEnable: Boolean,
    private val isForceEnable: Boolean,
    private val changedFlags: Int,
    private val changedFlags1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The argument order must match the grid function exactly: the Composer goes after
        // isForceEnable, and there are two flag words. Only changedFlags gets its lowest bit set.
        // changedFlags1 goes through updateChangedFlags unaltered, so adding a parameter to the
        // grid means adding a field here in the same slot.
        StbBaseListScreenVerticalGridNew(
            source,
            selectedSubId,
            headerName,
            stub,
            itemClick,
            listState,
            contentCard,
            cardWidth,
            cardHeight,
            additionalHeaderContent,
            screenStateListener,
            modifier,
            onExternalKeyEvents,
            itemsPerLine,
            isBundleBtnEnable,
            isForceEnable,
            p1,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1)
        )
    }
}
