/*
 * Makes a text field focusable and clickable by D-pad or keyboard, and scales and recolours it
 * while focused. The onFocusChanged modifier catches focus changes on the trailing focusTarget and
 * emits them into an interaction source. collectIsFocusedAsState reads them back, so the next
 * recomposition picks the scale, the background and the value passed to onFocusChange. Center or
 * Enter key events become press interactions on the same source and end in onClick or onLongClick.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.toOffset
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadColors
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadScales
import kotlinx.coroutines.launch

class TextFieldFocusModifier(
    private val onFocusChange: (Boolean) -> Unit,
    private val colors: StbDpadColors?,
    private val scales: StbDpadScales,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val requester: FocusRequester?,
    private val interactionSource: MutableInteractionSource?,
    private val isError: Boolean,
    private val rect: Rect,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun decorate(modifier: Modifier): Modifier {
        // Because this remember has no key, the requester chosen on first composition, supplied or
        // new, is kept for the life of this composition. The same holds for interactionSrc below.
        val focusRequester = remember {
            requester ?: FocusRequester()
        }
        val bringIntoViewRequester: BringIntoViewRequester = remember { BringIntoViewRequester() }
        val interactionSrc: MutableInteractionSource = remember { interactionSource ?: MutableInteractionSource() }
        val focusState: State<Boolean> = interactionSrc.collectIsFocusedAsState()
        val focused: State<Boolean> = remember { derivedStateOf { focusState.value } }
        // This call runs during composition, so onFocusChange receives the current flag on every
        // recomposition, including repeats of the same value.
        onFocusChange(focused.value)

        val defaultMod: Modifier
        val scale: Float
        val focusedMod: Modifier
        // At most one of defaultMod and focusedMod carries a background at a time, and a null
        // colors leaves both empty. The scale still switches between scales.focused and
        // scales.default_.
        if (focused.value) {
            focusedMod = colors?.focusedBgMod ?: Modifier
            defaultMod = Modifier
            scale = scales.focused
        } else {
            defaultMod = colors?.defaultBgMod ?: Modifier
            focusedMod = Modifier
            scale = scales.default_
        }
        // These slots hold the Focus and Press objects that were emitted, because Unfocus, Release
        // and Cancel must reference the interaction they end.
        val focusedInteraction: MutableState<FocusInteraction.Focus?> = remember { mutableStateOf(null) }
        val pressedInteraction: MutableState<PressInteraction.Press?> = remember { mutableStateOf(null) }
        val coroutineScope = rememberCoroutineScope()
        // Press offsets come from this size's center: IntSize(200, 100) gives (100, 50), and the
        // initial IntSize.Zero gives (0, 0).
        val parentSize: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }
        val inputModeManager = LocalInputModeManager.current

        // Keyed on Unit, this runs once after the first composition. Later changes to enabled take
        // effect only through canFocus in focusProperties.
        LaunchedEffect(key1 = Unit) {
            if (!enabled) focusRequester.freeFocus()
        }

        // A key press still pending when focus leaves is cancelled
        LaunchedEffect(key1 = focused.value) {
            if (!focused.value) {
                pressedInteraction.value?.let { press ->
                    interactionSrc.emit(PressInteraction.Cancel(press))
                }
                pressedInteraction.value = null
            }
        }

        val newMod: Modifier =
            modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .graphicsLayer {
                    // The scale is applied in the graphics layer, so it changes drawing only and
                    // leaves the layout size alone.
                    scaleX = scale
                    scaleY = scale
                }
                .indication(
                    interactionSource = interactionSrc,
                    indication = null
                )
                // Mirrors the focus target's state into the interaction source
                .onFocusChanged {
                    if (it.isFocused) {
                        // The null check stops repeated focused callbacks from emitting a second
                        // Focus before an Unfocus.
                        if (focusedInteraction.value == null) {
                            val focus = FocusInteraction.Focus()
                            focusedInteraction.value = focus
                            coroutineScope.launch {
                                interactionSrc.emit(focus)
                                // In the error state, after the Focus is emitted, the element asks
                                // its scrollable ancestors to show rect, which is given in this
                                // element's own coordinates.
                                if (isError) bringIntoViewRequester.bringIntoView(rect)
                            }
                        }
                    } else {
                        // Unfocus is emitted for the stored Focus, then the slot is cleared at
                        // once so that a quick refocus starts a new pair.
                        focusedInteraction.value?.let { focus ->
                            coroutineScope.launch { interactionSrc.emit(FocusInteraction.Unfocus(focus)) }
                        }
                        focusedInteraction.value = null
                    }
                }
                // Center/enter key: short press clicks, long press long-clicks
                .onKeyEvent { event ->
                    if (event.key != Key.DirectionCenter && event.key != Key.Enter) {
                        // Other keys return false, so they pass on to other key handlers and to
                        // focus navigation.
                        return@onKeyEvent false
                    }
                    when (event.type) {
                        KeyEventType.KeyDown -> {
                            // The first KeyDown starts a press. Repeated KeyDowns from a held key
                            // are consumed, and only one flagged as a long press releases the
                            // press and calls onLongClick.
                            val press = pressedInteraction.value
                            if (press == null) {
                                val newPress = PressInteraction.Press(parentSize.value.center.toOffset())
                                pressedInteraction.value = newPress
                                coroutineScope.launch { interactionSrc.emit(newPress) }
                            } else if (event.nativeKeyEvent.isLongPress) {
                                // Clearing the press here means the following KeyUp finds nothing
                                // pending, so a long press does not also trigger onClick.
                                pressedInteraction.value = null
                                coroutineScope.launch { interactionSrc.emit(PressInteraction.Release(press)) }
                                onLongClick()
                            }
                            true
                        }
                        KeyEventType.KeyUp -> {
                            // A KeyUp with a pending press releases it and calls onClick. KeyUp is
                            // consumed even when nothing was pending.
                            pressedInteraction.value?.let { press ->
                                coroutineScope.launch { interactionSrc.emit(PressInteraction.Release(press)) }
                                onClick()
                            }
                            pressedInteraction.value = null
                            true
                        }
                        else -> false
                    }
                }
        // onFocusChanged and onKeyEvent, earlier in the chain, observe this final focusTarget.
        // canFocus = enabled keeps a disabled field from taking focus.
        return newMod.then(defaultMod).then(focusedMod).focusRequester(focusRequester)
            .focusProperties { canFocus = enabled }.focusTarget()
    }
}
