/*
 * Restart lambda that calls _Logs.MobileMainScreenVerticalRows again with the ten arguments it
 * captured and the saved flag word. The captured changed gets bit 0 set and then passes through
 * updateChangedFlags.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Logs
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction

class MobileMainScreenVerticalRowsLambda1(
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val gridContent: ListDto<BaseNameEntity>,
    private val isAutoScrollEnable: Boolean,
    private val autoScrollInterval: Long,
    private val onMainActionFunc: KFunction<*>,
    private val state: LazyListState,
    private val onTvAction: KFunction<*>,
    private val onTvShowAction: KFunction<*>,
    private val onMovieAction: KFunction<*>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The changed1 given to invoke is ignored. onTvAction comes before onTvShowAction and
     * onMovieAction here, and that order must match the callee's parameters.
     */
    override fun invoke(composer: Composer, changed1: Int) {
        _Logs.MobileMainScreenVerticalRows(
            initialRowPosition,
            initialInsideRowPosition,
            gridContent,
            isAutoScrollEnable,
            autoScrollInterval,
            onMainActionFunc,
            state,
            onTvAction,
            onTvShowAction,
            onMovieAction,
            composer,
            EffectsKt.updateChangedFlags(changed or 0b0001)
        )
    }
}
