/*
 * Keeps a seek slider's value, measured width and drag state in one DraggableState, and draws the
 * track and thumb from that state. Player updates come in through setValue. Drags and taps come in
 * as pixel deltas through dispatchRawDelta, which turns the pointer x into a value inside
 * barState's rewind range. The composable writes the measured width into totalWidth, which both
 * the value mapping and the thumb offset need, and reads fraction on every draw. While drag runs,
 * isDragging holds back player updates so the thumb stays under the finger.
 */
package com.tordanor.media_ui.compose.mobile.custom_slider_v2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.tordanor.media_ui.compose.entity.MobileBarState
import kotlinx.coroutines.coroutineScope

/**
 * State of the seek bar's slider: the bar state of the seek controller, the shown value (valueState) within
 * barRange over duration, and the drags and taps on the track (the track's width maps to duration).
 */
class CustomSliderV2State(
    val steps: Int = 0,
    var onValueChangeFinished: (() -> Unit)? = null,
) : DraggableState {
    /**
     * Set by the seek controller: barRange.start is the value at the track's left edge, and
     * rewindRange bounds every value a drag can produce.
     */
    var barState: MobileBarState by mutableStateOf(MobileBarState.Empty)
    var valueState by mutableFloatStateOf(0f)
    /**
     * The default only stores the value. dispatchRawDelta calls this and never sets valueState
     * itself, so a replacement must store the value if the thumb is to follow drags.
     */
    var onValueChange: (Float) -> Unit = { valueState = it }
    var isDragging by mutableStateOf(false)
        private set
    /**
     * Pixel width from onSizeChanged; while it is 0, deltas still add up but change no value.
     */
    internal var totalWidth by mutableIntStateOf(0)
    private var durationState by mutableFloatStateOf(0f)
    /**
     * Pointer x in pixels since the press, never clamped: after a drag 50 px past the right end,
     * the finger must come back those 50 px before the value moves again.
     */
    private var rawOffset = 0f
    private var pressOffset = 0f

    /** Ends a drag or a tap: the change is reported finished unless a drag still runs. */
    val gestureEndAction: () -> Unit = { if (!isDragging) onValueChangeFinished?.invoke() }

    /** Share of the track that the value fills, 0..1. */
    val fraction: Float
        get() = if (durationState <= 0f) 0f else ((valueState - barState.barRange.start) / durationState).coerceIn(0f, 1f)

    fun setDuration(duration: Float) {
        durationState = duration
    }

    /** A value not from the user (the player's position) does not move the thumb while the user drags it. */
    fun setValue(value: Float, fromUser: Boolean, finished: Boolean) {
        // Player updates that arrive mid-drag are dropped rather than queued, so the next one
        // after the drag decides the thumb's place.
        if (isDragging && !fromUser) return
        valueState = value
        if (fromUser) onValueChange(value)
        if (finished) onValueChangeFinished?.invoke()
    }

    fun onPress(position: Offset) {
        rawOffset = position.x
        pressOffset = 0f
    }

    override fun dispatchRawDelta(delta: Float) {
        rawOffset += delta + pressOffset
        pressOffset = 0f
        // Returning here avoids dividing by a zero width before the first layout.
        if (totalWidth <= 0) return
        // Example: width 400 px, rawOffset 100, barRange.start 100, duration 200 gives 100 + 100 /
        // 400 * 200 = 150, which is then clamped into the rewind range.
        val resolvedValue = (barState.barRange.start + rawOffset.coerceIn(0f, totalWidth.toFloat()) / totalWidth * durationState)
            .coerceIn(barState.rewindRange.start, barState.rewindRange.endInclusive)
        // An unchanged value is skipped, so pushing beyond an edge does not repeat the same
        // change.
        if (resolvedValue != valueState) onValueChange(resolvedValue)
    }

    private val dragScope = object : DragScope {
        override fun dragBy(pixels: Float) = dispatchRawDelta(pixels)
    }
    /**
     * mutateWith cancels a running drag when one of equal or higher priority starts, so two drags
     * never move the value at once.
     */
    private val mutex = MutatorMutex()

    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) = coroutineScope {
        // The flag is raised before the block and lowered in finally, even on cancellation, so
        // setValue ignores the player only while a drag actually runs.
        isDragging = true
        try {
            mutex.mutateWith(dragScope, dragPriority, block)
        } finally {
            isDragging = false
        }
    }
}

/** The seek bar: a track filled up to the value and the thumb; drags and taps move it while the bar allows seeking. */
@Composable
fun CustomSliderV2(
    state: CustomSliderV2State,
    modifier: Modifier,
    colors: CustomSliderV2Colors,
    interactionSource: MutableInteractionSource,
) {
    val enabled = state.barState.isSeekEnable
    val thumbWidth = CustomSliderV2DefaultsKt.ThumbWidth.dp
    val thumbPx = with(LocalDensity.current) { thumbWidth.toPx() }
    // Height is twice the thumb so the thumb fits with room to touch. pointerInput restarts when
    // enabled flips, and the semantics progress action exists only while seeking is allowed.
    Box(
        modifier
            .fillMaxWidth()
            .height(thumbWidth * 2)
            .onSizeChanged { state.totalWidth = it.width }
            .semantics { if (enabled) setProgress(action = SliderSemanticsLambda(state)) }
            .pointerInput(state, enabled) { if (enabled) sliderTapGestures(state) }
            .draggable(state, Orientation.Horizontal, enabled, interactionSource, onDragStopped = { state.gestureEndAction() }),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The inactive colour fills the whole track, then the active colour covers the left
        // fraction; for example, fraction 0.25 on 400 px covers 100 px.
        Canvas(Modifier.fillMaxWidth().height(CustomSliderV2DefaultsKt.TrackHeight.dp)) {
            drawRect(Color(colors.inactiveTrackColor.toULong()))
            drawRect(Color(colors.activeTrackColor.toULong()), size = size.copy(width = size.width * state.fraction))
        }
        // The offset spans width minus thumb, so the thumb stays on the track: width 400 px, thumb
        // 20 px and fraction 0.5 give x = 190.
        Box(
            Modifier
                .offset { IntOffset((state.fraction * (state.totalWidth - thumbPx)).toInt(), 0) }
                .size(thumbWidth)
                .background(Color(if (enabled) colors.thumbColor.toULong() else colors.disabledThumbColor.toULong()), CircleShape),
        )
    }
}
