/*
 * Binds every TabRow argument into a composable lambda that draws the row when invoked. These are
 * the modifier, the Long container and indicator colours, two shapes, the indicator's Dp animation
 * spec, the selected index and the composable that emits the tabs.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class TabRowContent(
    private val modifier: Modifier,
    private val containerColor: Long,
    private val indicatorColor: Long,
    private val containerShape: Shape,
    private val indicatorShape: Shape,
    private val animationSpec: AnimationSpec<Dp>,
    private val selectedTabPosition: Int,
    private val tabItem: @Composable () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Arguments go through unchanged in declaration order, with the colours still as raw Long
        // values.
        TabRow(
            modifier,
            containerColor,
            indicatorColor,
            containerShape,
            indicatorShape,
            animationSpec,
            selectedTabPosition,
            tabItem
        )
    }
}
