package com.tordanor.media_ui.compose.mobile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.boundsInWindow

internal class SeekHintPlacement(
    private val placeable: Placeable?,
    private val rect: Rect,
    private val gap: Float,
    private val classId: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) = when (classId) {
        0 -> {
            val top = run {
                // Converts the window-space rect.top into parent space and lifts it by gap.
                // For example, rect.top 500, parent top 200 and gap 30 give 270.
                rect.top.toInt() - (scope.coordinates?.parentCoordinates?.boundsInWindow()?.top?.toInt()
                    ?: 0) - gap
            }.toInt()
            val left = scope.coordinates?.parentCoordinates?.boundsInWindow()?.left?.toInt() ?: 0
            // Centers the hint on rect in parent space. Center 120, parent left 20 and width 60
            // give 70.
            val offset = run {
                Offset(
                    x = rect.width.div(2F) + rect.left,
                    y = rect.top
                ).x - left - (placeable!!.width / 2)
            }
            with(scope) {
                placeable!!.placeRelativeWithLayer(
                    0,
                    top,
                    1F
                ) { translationX = offset }
            }
        }
        1 -> {
            // Centers the hint over rect with its bottom gap above rect.top, using rect
            // coordinates unconverted.
            val left = run { rect.width.div(2F) + rect.left }
            val top = rect.top
            val offset = Offset(left, top)
            with(scope) {
                placeable!!.placeRelative(
                    offset.x.toInt() - (placeable.width / 2F).toInt(),
                    run { rect.top.toInt() - placeable.height - gap }.toInt()
                )
            }
        }
        else -> {
            // The right edge lands gap past rect.right.
            with(scope) {
                placeable!!.placeRelative(
                    rect.right.toInt() - (placeable.width - gap.toInt()),
                    run { rect.top.toInt() - placeable.height - gap }.toInt()
                )
            }
        }
    }
}
