/*
 * Wraps a call to the StbBannerScreenButtons composable in a class: the constructor captures
 * thirteen values and invoke forwards them unchanged and in declaration order. The values are
 * plain vals, so they are fixed for each instance, and new state needs a new instance.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbBannerScreenButtons
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

class BannerScreenButtonsContent(
    private val isCapsLock: Boolean,
    private val isLanguageRow: Boolean,
    private val isAdditionalRowVisible: Boolean,
    private val firstFunction: KFunction1<Action, Unit>,
    private val defaultFocusSymbol: String,
    private val isShowAdditionalRow: Boolean,
    private val isNeedForceSearchFocus: Boolean,
    private val firstAction: Action,
    private val onClick: () -> Unit,
    private val secondAction: Action,
    private val secondFunction: KFunction<*>,
    private val thirdFunction: KFunction0<*>,
    private val isHoldShift: Boolean,
) {
    /**
     * Because it is an operator, an instance is called as content(), and the annotation means the
     * call must happen inside a composition.
     */
    @Composable
    operator fun invoke() {
        StbBannerScreenButtons(
            isCapsLock,
            isLanguageRow,
            isAdditionalRowVisible,
            firstFunction,
            defaultFocusSymbol,
            isShowAdditionalRow,
            isNeedForceSearchFocus,
            firstAction,
            onClick,
            secondAction,
            secondFunction,
            thirdFunction,
            isHoldShift,
        )
    }
}
