/*
 * Drives a channel item's Compose focus and press indication from a shared EPG state flow instead
 * of from real input. One coroutine records the latest focus and press interactions seen on the
 * MutableInteractionSource. A second coroutine collects the global state, works out whether this
 * channel shows item focus or row focus, and emits synthetic Focus/Unfocus and Press/Cancel
 * interactions so the indication follows. The recorded interactions let it pair each Unfocus or
 * Cancel with the Focus or Press it ends. The exposed State values change only when the value
 * derived from the state differs.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbEpgItemStateControllerChannel(
    private val source: MutableInteractionSource,
    private val scope: CoroutineScope,
    private val epgGlobalStateProvider: KFunction0<Flow<StbEpgGlobalState>>,
    private val channelIndex: Int
) {

    /**
     * Marked volatile because the IO collector and the Main collector both write these fields.
     */
    @Volatile
    private var lastInteraction: Interaction? = null
    @Volatile
    private var lastInteractionPressed: Interaction? = null

    private val _isFocusVisible: MutableState<Boolean> = mutableStateOf(false)
    val isFocusVisible: State<Boolean> = _isFocusVisible

    private val _isRowFocusVisible: MutableState<Boolean> = mutableStateOf(false)
    val isRowFocusVisible: State<Boolean> = _isRowFocusVisible

    init {
        scope.launch(Dispatchers.IO) {
            // Only Focus, Unfocus, Press and Cancel are recorded; every other interaction leaves
            // both fields unchanged.
            source.interactions.collectLatest { interaction ->
                when (interaction) {
                    is FocusInteraction.Focus -> {
                        lastInteraction = interaction
                    }

                    is FocusInteraction.Unfocus -> {
                        lastInteraction = interaction
                    }

                    is PressInteraction.Press -> {
                        lastInteractionPressed = interaction
                    }

                    is PressInteraction.Cancel -> {
                        lastInteractionPressed = interaction
                    }

                    else -> {}
                }
            }
        }

        // Mirrors the global EPG focus state onto this item's interaction source
        scope.launch(Dispatchers.Main) {
            epgGlobalStateProvider.invoke().collectLatest {
                // A null state gives false here, so neither kind of focus is shown.
                val focused = it?.focusedChannelIndex == channelIndex
                // The two flags never both hold. For focusedChannelIndex 3, channelIndex 3,
                // isFocusVisible true and isChannelFocusActive false, only isRowFocusVisible is
                // true.
                val isFocusVisible =
                    focused && it?.isFocusVisible == true && it.isChannelFocusActive
                val isRowFocusVisible =
                    focused && it?.isFocusVisible == true && !it.isChannelFocusActive

                if (_isFocusVisible.value != isFocusVisible) {
                    if (isFocusVisible) {
                        // Skips emitting when the source last reported Focus, so focus is not
                        // stacked twice.
                        if (lastInteraction !is FocusInteraction.Focus) {
                            val focus = FocusInteraction.Focus()
                            lastInteraction = focus
                            // Emitting in a separate coroutine of scope keeps the emission from
                            // being cancelled when collectLatest restarts on a newer state.
                            scope.launch {
                                source.emit(focus)
                            }
                        }
                    } else {
                        // An Unfocus must reference the Focus it ends, so nothing is emitted when
                        // the last focus interaction was not a Focus.
                        val focusInteract: FocusInteraction.Focus? =
                            lastInteraction as? FocusInteraction.Focus
                        if (focusInteract != null) {
                            val unfocus = FocusInteraction.Unfocus(focusInteract)
                            lastInteraction = unfocus
                            scope.launch {
                                source.emit(unfocus)
                            }
                        }
                    }
                    // Updated even when no interaction was emitted, so the State tracks the
                    // derived flag.
                    _isFocusVisible.value = isFocusVisible
                }

                if (_isRowFocusVisible.value != isRowFocusVisible) {
                    if (isRowFocusVisible) {
                        if (lastInteractionPressed !is PressInteraction.Press) {
                            // No pointer is involved, so the press carries no position.
                            val press = PressInteraction.Press(Offset.Unspecified)
                            lastInteractionPressed = press
                            scope.launch {
                                source.emit(press)
                            }
                        }
                    } else {
                        val pressInteract: PressInteraction.Press? =
                            lastInteractionPressed as? PressInteraction.Press
                        if (pressInteract != null) {
                            // Cancel ends the press without the click meaning a Release would
                            // carry.
                            val cancel = PressInteraction.Cancel(pressInteract)
                            lastInteractionPressed = cancel
                            scope.launch {
                                source.emit(cancel)
                            }
                        }
                    }
                    _isRowFocusVisible.value = isRowFocusVisible
                }
            }
        }
    }
}
