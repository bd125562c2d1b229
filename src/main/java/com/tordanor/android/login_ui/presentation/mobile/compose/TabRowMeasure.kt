/*
 * Measures a tab row in a subcompose layout. It composes the tabs once just to count them and
 * splits the maximum width equally. It then composes them again at that fixed width and derives
 * each tab's dp position. An indicator sized to the whole row is composed during placement and
 * drawn beneath the tabs, which sit side by side.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class TabRowMeasure(
    private val tabItem: @Composable () -> Unit,
    private val selectedTabPosition: Int,
    private val animationSpec: AnimationSpec<Dp>,
    private val indicatorColor: Long,
    private val indicatorShape: Shape
) : ((SubcomposeMeasureScope, Constraints) -> MeasureResult) {
    override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        // The tabs are measured once only to count them, so every tab gets an equal share of the width
        val fakeItem = subcomposeMeasureScope.subcompose(SubComposeID.PRE_CALCULATE_ITEM, tabItem).map {
            it.measure(constraints)
        }
        // Each tab gets maxWidth divided by the count, rounded down, so 1000 px over 3 tabs gives
        // 333. tabItem must emit at least one child, or this division by zero throws.
        val itemWidth = constraints.maxWidth.floorDiv(fakeItem.size)
        val itemHeight = constraints.maxHeight
        val realItems = subcomposeMeasureScope.subcompose(SubComposeID.ITEM, tabItem)
        // Equal min and max width force every tab to exactly itemWidth, and minHeight makes each
        // tab fill the full height.
        val itemConstraints = constraints.copy(minWidth = itemWidth, maxWidth = itemWidth, minHeight = itemHeight)
        val placeables = realItems.map {
            it.measure(itemConstraints)
        }
        // With itemWidth 333, the tab at index 2 starts at 666 px, converted to dp.
        val tabPositions = placeables.mapIndexed { index, _ ->
            val position = subcomposeMeasureScope.run { (itemWidth * index).toDp() }

            val tabWidth = subcomposeMeasureScope.run { itemWidth.toDp() }
            return@mapIndexed TabPosition(position, tabWidth)
        }
        // The row is itemWidth times the count, so the rounded-off remainder (1 px in the example)
        // stays unused.
        return subcomposeMeasureScope.layout(width = itemWidth * fakeItem.size, height = itemHeight) {
            // Composed during placement, once tab positions exist, and placed first so the tabs
            // draw over it.
            val placeable = subcomposeMeasureScope
                .subcompose(SubComposeID.INDICATOR) {
                    IndicatorContent(
                        tabPositions,
                        selectedTabPosition,
                        animationSpec,
                        subcomposeMeasureScope,
                        itemWidth,
                        indicatorColor,
                        indicatorShape
                    )
                }
                .map { it.measure(Constraints.fixed(width = itemWidth * fakeItem.size, height = itemHeight)) }
            placeable.forEach { p -> p.placeRelative(0, 0) }

            // Every tab has the same forced width, so the summed offset equals itemWidth times
            // index.
            placeables.forEachIndexed { index, placeable ->
                val offset = placeables.take(index).sumOf { p -> p.width }
                placeable.placeRelative(offset, 0)
            }
        }
    }
}
