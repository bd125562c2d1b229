/*
 * Stores the inputs for MobileMainScreenComponentContentPrepare in a composable no-argument
 * function object. It can then be passed as a plain content slot and later run with the values
 * fixed at construction.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2
import kotlin.reflect.KFunction3

class MobileMainScreenComponentContentPrepareLambda(
    private val pixelsProvider: KFunction1<Dp, Float>,
    private val content: MainScreenUiStateMain.Content,
    private val resizeWidth: Boolean,
    private val screenHeight: Long,
    private val widthProvider: KFunction1<Int, Dp>,
    private val heightProvider: KFunction2<Dp, Float, Int>,
    private val widthOrHeightProvider: KFunction3<Boolean, Dp, Int, Dp>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MobileMainScreenComponentContentPrepare(
            pixelsProvider,
            content,
            resizeWidth,
            screenHeight,
            widthProvider,
            heightProvider,
            widthOrHeightProvider,
        )
    }
}
