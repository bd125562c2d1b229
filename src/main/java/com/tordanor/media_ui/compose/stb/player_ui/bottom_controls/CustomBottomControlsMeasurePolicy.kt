/*
 * Lays out the controls slot and the playlist slot, each measured with the full incoming
 * constraints, in a layout that fills the maximum size. Both parts are placed at or below its
 * bottom edge, and their visible position comes from layer translations. Measured heights and
 * pixel paddings are written back into the params provider. When a height differs from the stored
 * one, Y positions are recomputed in the provider's scope. Placement reads controlsY,
 * controlsAlpha and playlistY when each layer is drawn.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

internal class CustomBottomControlsMeasurePolicy(
    private val targetPlaylistYAboveBottom: Dp,
    private val paramsProvider: StbPlayerControlsBottomParamsProvider,
    private val controlsPaddingFromBottom: Dp,
) : MultiContentMeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints,
    ): MeasureResult {
        // Index 0 is always treated as controls and index 1 as playlist, so the contents must be
        // supplied in that order. An empty slot gives a null placeable, which is then neither
        // measured nor placed.
        val controlsMeasurables = measurables[0]
        val playlistMeasurables = measurables[1]

        // Both parts start below the screen bottom and are moved up by translation
        var playlistPaddingFromScreenBottom = constraints.maxHeight + targetPlaylistYAboveBottom.roundToPx()
        val controlsStartY = constraints.maxHeight

        paramsProvider.controlsBottomPadding = controlsPaddingFromBottom.roundToPx()
        paramsProvider.targetPlaylistYAboveBottom = targetPlaylistYAboveBottom.roundToPx()

        val controlsMeasurable: Measurable? = controlsMeasurables.firstOrNull()
        val playlistMeasurable: Measurable? = playlistMeasurables.firstOrNull()

        val controlsPlaceable: Placeable? = controlsMeasurable?.measure(constraints)
        val playlistPlaceable: Placeable? = playlistMeasurable?.measure(constraints)

        val currControlsHeight = controlsPlaceable?.height
        val currPlaylistHeight = playlistPlaceable?.height

        // A null height, meaning the slot has no content, never counts as a change, so the stored
        // height stays as it was.
        val controlsDataChanged = currControlsHeight != null && currControlsHeight != paramsProvider.controlsHeight
        val playlistDataChanged = currPlaylistHeight != null && currPlaylistHeight != paramsProvider.playlistHeight
        var changed = controlsDataChanged || playlistDataChanged

        if (controlsDataChanged) paramsProvider.controlsHeight = currControlsHeight!!
        if (playlistDataChanged) {
            paramsProvider.playlistHeight = currPlaylistHeight ?: 0
        }
        // Recalculation is launched in the provider's scope instead of running inside measure, and
        // only when a stored height actually changed.
        if (changed) paramsProvider.scope.launch { paramsProvider.updateYPositions() }

        return layout(
            constraints.maxWidth,
            constraints.maxHeight,
            mapOf()
        ) {
            controlsPlaceable?.placeRelativeWithLayer(0, controlsStartY) {
                // Offscreen compositing applies alpha to the whole controls layer as a single
                // image, rather than to each child as it draws.
                compositingStrategy = CompositingStrategy.Offscreen
                translationY = paramsProvider.controlsY.value
                alpha = paramsProvider.controlsAlpha.value
            }
            playlistPlaceable?.placeRelativeWithLayer(0, playlistPaddingFromScreenBottom) {
                translationY = paramsProvider.playlistY.value
            }
        }
    }
}
