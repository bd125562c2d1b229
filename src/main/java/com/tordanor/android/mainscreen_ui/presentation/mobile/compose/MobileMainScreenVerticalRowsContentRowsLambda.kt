/*
 * Calls _Logs.MobileMainScreenVerticalRowsContent again with arguments captured from an earlier
 * call, acting as a restart lambda that takes a Composer and flags. Every field is passed through
 * in the same order, and the flags argument of invoke is not read. The first captured flag word is
 * passed with bit 0 set through updateChangedFlags; the second passes through updateChangedFlags
 * without it.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Logs
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlin.reflect.KFunction

/**
 * The field order here differs from the callee's only by name. Each value must land in the
 * callee's parameter of the same meaning, and changed and changed1 must stay in the callee's two
 * flag positions.
 */
class MobileMainScreenVerticalRowsContentRowsLambda(
    private val bundlesItemClick: (Any?, Any?) -> Any?,
    private val liveEventsItemClick: (Any?, Any?) -> Any?,
    private val movieItemClick: (Any?, Any?) -> Any?,
    private val tvItemClick: (Any?, Any?) -> Any?,
    private val tvShowItemClick: (Any?, Any?) -> Any?,
    private val vodContinueItemClick: (Any?, Any?) -> Any?,
    private val partnersProductItemClick: (Any?, Any?) -> Any?,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val gridContent: ListDto<BaseNameEntity>,
    private val isAutoScrollEnable: Boolean,
    private val autoScrollInterval: Long,
    private val state: LazyListState,
    private val onMainActionFunc: KFunction<*>,
    private val identification: NavigationItems,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val tvOnAction: KFunction<*>,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        _Logs.MobileMainScreenVerticalRowsContent(
            bundlesItemClick,
            liveEventsItemClick,
            movieItemClick,
            tvItemClick,
            tvShowItemClick,
            vodContinueItemClick,
            partnersProductItemClick,
            initialRowPosition,
            initialInsideRowPosition,
            gridContent,
            isAutoScrollEnable,
            autoScrollInterval,
            state,
            onMainActionFunc,
            identification,
            movieOnAction,
            tvShowOnAction,
            tvOnAction,
            composer,
            EffectsKt.updateChangedFlags(changed or 0b0001),
            EffectsKt.updateChangedFlags(changed1)
        )
    }
}
