package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.core.graphics.Insets
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Subclasses turn a size and a layout direction into a position through align; the companion holds
 * the layout helpers.
 */
abstract class OffsetKt {

    internal abstract fun align(size: Int, layoutDirection: LayoutDirection): Int

    companion object {

        @JvmField
        val Left = `Arrangement$End$1`(2)

        /**
         * A box whose [content] is composed once the incoming constraints are known.
         *
         * @param modifier the modifier to apply to this layout
         * @param alignment The default alignment inside the Box.
         * @param propagateMinConstraints Whether the incoming min constraints should be passed to content.
         * @param content the content of the [BoxWithConstraints].
         */
        @Composable
        @JvmStatic
        fun BoxWithConstraints(
            modifier: Modifier = Modifier,
            alignment: Alignment = Alignment.TopStart,
            propagateMinConstraints: Boolean = false,
            content: @Composable BoxWithConstraintsScope.() -> Unit
        ) {
            val measurePolicy = rememberBoxMeasurePolicy(alignment, propagateMinConstraints)
            // Keyed on content and measurePolicy, so the lambda is rebuilt only when either
            // changes; otherwise measurement would keep composing the old content.
            val measure: SubcomposeMeasureScope.(Constraints) -> MeasureResult =
                remember(content, measurePolicy) {
                    { constraints ->
                        val scope = BoxWithConstraintsScopeImpl(this, constraints)
                        // Content is composed during measurement so it can read the constraints
                        // through scope. The fixed Unit slot id reuses the same slot on every
                        // pass.
                        val measurables = subcompose(Unit) { scope.content() }
                        // The composed children are measured by the remembered box policy with the
                        // same constraints the scope exposes.
                        measurePolicy.run { measure(measurables, constraints) }
                    }
                }
            SubcomposeLayout(modifier, measure)
        }

        /**
         * Create an instance for [PaddingValues]
         *
         * @param horizontal The padding to be applied on the left and right side
         * @param vertical The padding to be applied on the top and bottom
         */
        @JvmStatic
        fun PaddingValues(
            horizontal: Dp = 0.dp,
            vertical: Dp = 0.dp
        ) =
            PaddingValuesImpl(horizontal, vertical, horizontal, vertical)

        /**
         * Create an instance for [PaddingValues]
         *
         * @param start The padding to be applied on the left or right side, depending on the layout
         * direction
         * @param top The padding to be applied on the top
         * @param end The padding to be applied on the right or left side, depending on the layout
         * direction
         * @param bottom The padding to be applied on the bottom
         */
        @JvmStatic
        fun PaddingValues(
            start: Dp = 0.dp,
            top: Dp = 0.dp,
            end: Dp = 0.dp,
            bottom: Dp = 0.dp
        ) =
            PaddingValuesImpl(start, top, end, bottom)

        @Composable
        @NonRestartableComposable
        @JvmStatic
        fun Spacer(modifier: Modifier) {
            // There is no content, so the size comes only from the modifier and
            // SpacerMeasurePolicy.
            Layout(measurePolicy = SpacerMeasurePolicy, modifier = modifier)
        }

        // Intrinsic size calculation
        @JvmStatic
        private fun intrinsicSize(
            children: List<IntrinsicMeasurable>,
            targetSize: (IntrinsicMeasurable, Int) -> Int,
            otherSize: (IntrinsicMeasurable, Int) -> Int,
            availableSize: Int,
            arrangementSpacing: Int,
            layoutOrientation: Int,
            intrinsicOrientation: Int
        ): Int = if (layoutOrientation == intrinsicOrientation) {
            // sizes are summed along the layout orientation
            if (children.isEmpty()) {
                // No children means no size and no spacing; this also keeps children.size - 1 from
                // going negative.
                0
            } else {
                // This is the largest intrinsic size per unit of weight, so splitting by weight
                // gives every weighted child at least its intrinsic size. For example, weights 1
                // and 2 with sizes 30 and 40 give units 30 and 20. The unit is 30, and the
                // weighted total is 30 * 3 = 90.
                var weightUnitSpace = 0
                var weightedSpace = 0.0f
                var fixedSpace = 0
                children.fastForEach { child ->
                    val weight = child.rowColumnParentData.weight
                    val space = targetSize(child, availableSize)
                    // Missing parent data counts as weight 0. Negative weights add to neither
                    // total.
                    if (weight == 0.0f) {
                        fixedSpace += space
                    } else if (weight > 0.0f) {
                        weightedSpace += weight
                        weightUnitSpace = max(weightUnitSpace, (space / weight).roundToInt())
                    }
                }
                val weightedTotal = (weightUnitSpace * weightedSpace).roundToInt()

                // There are n - 1 gaps. Three children with spacing 8 add 16.
                weightedTotal + fixedSpace + (arrangementSpacing * (children.size - 1))
            }
        } else {
            // the largest size across the layout orientation
            if (children.isEmpty()) {
                0
            } else {
                val constraintSpacing = arrangementSpacing *
                    (children.size - 1)
                // Tracks main-axis space already used: first the gaps, capped at availableSize,
                // then each fixed child's size.
                var remainingOffset = min(constraintSpacing, availableSize)
                var totalWeight = 0.0f
                var crossAxisMax = 0
                children.fastForEach { child ->
                    val weight = child.rowColumnParentData.weight
                    if (weight == 0.0f) {
                        // A fixed child gets its main-axis intrinsic size under an unbounded cross
                        // size, limited to the space still left. Its cross size is then asked for
                        // at that main size.
                        val constraint = min(otherSize(child, Constraints.Infinity), availableSize -
                            remainingOffset)
                        remainingOffset += constraint
                        crossAxisMax = max(crossAxisMax, targetSize(child, constraint))
                    } else if (weight > 0.0f) {
                        totalWeight += weight
                    }
                }
                // With no weighted children the unit is never used.
                val weightUnit = if (totalWeight == 0.0f) {
                    0
                } else {
                    // Unbounded space stays unbounded instead of dividing Infinity by the weight.
                    if (availableSize == Constraints.Infinity) {
                        Constraints.Infinity
                    } else {
                        ((max((availableSize - remainingOffset), 0)) / totalWeight).roundToInt()
                    }
                }
                children.fastForEach { child ->
                    val weight = child.rowColumnParentData.weight
                    if (weight > 0.0f) {
                        // Each weighted child gets unit * weight; unit 50 with weight 1.5 gives
                        // 75.
                        val constraint = if (weightUnit != Constraints.Infinity) {
                            (weightUnit * weight).roundToInt()
                        } else {
                            Constraints.Infinity
                        }
                        val crossAxisSize = targetSize(child, constraint)
                        crossAxisMax = max(crossAxisMax, crossAxisSize)
                    }
                }
                // The result is the largest cross size among fixed and weighted children.
                crossAxisMax
            }
        }

        /**
         * Keeps the content at the given aspect [ratio].
         *
         * @param ratio The aspect ratio of the element.
         * @param matchHeightConstraintsFirst If false, width constraints will be tried. If true, height
         * constraints will be tried first.
         */
        @JvmStatic
        fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier = this.then(
            AspectRatioElement(ratio, matchHeightConstraintsFirst)
        )

        /**
         * Returns the end padding: the right one in LTR, the left one in RTL.
         */
        @JvmStatic
        fun PaddingValues.calculateEndPadding(layoutDirection: LayoutDirection): Dp =
            if (layoutDirection == LayoutDirection.Ltr) {
                calculateRightPadding(layoutDirection)
            } else {
                calculateLeftPadding(layoutDirection)
            }

        /**
         * Returns the start padding: the left one in LTR, the right one in RTL.
         */
        @JvmStatic
        fun PaddingValues.calculateStartPadding(layoutDirection: LayoutDirection): Dp =
            if (layoutDirection == LayoutDirection.Ltr) {
                calculateLeftPadding(layoutDirection)
            } else {
                calculateRightPadding(layoutDirection)
            }

        @JvmStatic
        val IntrinsicMeasurable.rowColumnParentData: RowColumnParentData?
            get() = parentData as? RowColumnParentData

        // A missing parent data counts as no weight.
        @JvmStatic
        val RowColumnParentData?.weight: Float
            get() = this?.weight ?: 0.0f

        @JvmStatic
        fun Modifier.height(): Modifier = this.then(IntrinsicHeightElement())

        /**
         * Pads the content by the size of the keyboard insets.
         */
        @JvmStatic
        fun Modifier.imePadding(): Modifier = composed {
            // composed lets the ime insets be read inside composition, separately for each element
            // the modifier is applied to.
            windowInsetsPadding(WindowInsets.ime)
        }

        /**
         * Offsets the content by the pixel offset computed by [offset].
         */
        @JvmStatic
        fun Modifier.offset(
            offset: Density.() -> IntOffset
        ): Modifier = this.then(
            OffsetPxElement(offset)
        )

        /**
         * Offsets the content by [x] and [y].
         */
        @JvmStatic
        fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = this.then(
            OffsetElement(x, y)
        )

        /**
         * Applies [paddingValues] around the content.
         *
         * @param paddingValues the padding values defining the values for the top, left, right, and bottom
         * edges
         */
        @JvmStatic
        fun Modifier.padding(paddingValues: PaddingValues): Modifier =
            this.then(PaddingValuesElement(paddingValues))

        /**
         * Applies the same padding [all] along each edge of the content.
         */
        @JvmStatic
        fun Modifier.padding(all: Dp): Modifier =
            this.then(PaddingElement(all, all, all, all))

        /**
         * Applies [horizontal] padding on the left and right and [vertical] padding on the top and bottom.
         */
        @JvmStatic
        fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): Modifier =
            this.then(PaddingElement(horizontal, vertical, horizontal, vertical))

        /**
         * Apply additional space along each edge of the content. Padding is applied before
         * content measurement and takes precedence; content may only be as large as the remaining space.
         */
        @JvmStatic
        fun Modifier.padding(
            start: Dp = 0.dp,
            top: Dp = 0.dp,
            end: Dp = 0.dp,
            bottom: Dp = 0.dp
        ): Modifier = this.then(
            PaddingElement(start, top, end, bottom)
        )

        // Orientation 1 keeps the axes as they are, any other value swaps width and height.
        @JvmStatic
        fun Constraints.toBoxConstraints(orientation: Int): Constraints =
            if (orientation == 1) {
                Constraints(minWidth, maxWidth, minHeight, maxHeight)
            } else {
                // Width and height ranges swap: Constraints(0, 100, 0, 50) becomes width 0..50 and
                // height 0..100.
                Constraints(minHeight, maxHeight, minWidth, maxWidth)
            }

        /**
         * The pixel values are kept in left, top, right, bottom order.
         */
        @JvmStatic
        fun Insets.toInsetsValues(): InsetsValues = InsetsValues(left, top, right, bottom)

        @JvmStatic
        fun Modifier.width(intrinsicSize: Int): Modifier = this.then(IntrinsicWidthElement(intrinsicSize))
    }
}
