/*
 * Builds a modifier that makes an element clickable by touch, or focusable and key-driven with a
 * D-pad. One remembered interaction source carries focus and press interactions, drives the
 * indication, and feeds the focused state back to the caller and the scale. Two effects run off
 * that state: one restarts whenever the input mode changes and gets the requester and isDefault,
 * and the other restarts on each focus change and gets the remembered press. In non-touch mode the
 * focus and key callbacks share a coroutine scope with the emit helpers, and the key handler also
 * reads the last measured size.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.unit.IntSize

/**
 * Composed, so every element gets its own requester, interaction source and state; requesterParam
 * is read only on first composition because the remember has no keys, and focusChanged runs on
 * every recomposition, not only when focus changes.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.dpadFocusableModifier(
    focusChanged: (Boolean) -> Unit,
    indication: Indication?,
    onClick: () -> Unit,
    isNeedUseFocusedScale: Boolean,
    isIndicationEnable: Boolean = true,
    requesterParam: FocusRequester? = null,
    isDefault: Boolean = false,
): Modifier = composed(factory = {

    val requester = remember { requesterParam ?: FocusRequester() }

    val focusRequestBringRequestNode = remember { BringIntoViewRequester() }

    val boxInteractionSource = remember { MutableInteractionSource() }
    val focused = boxInteractionSource.collectIsFocusedAsState()
    focusChanged(focused.value)

    val scale = if (focused.value) 1.1f else 1.0f

    val focusInteraction = remember { mutableStateOf<FocusInteraction.Focus?>(null) }
    val pressInteraction = remember { mutableStateOf<PressInteraction.Press?>(null) }

    val currentCoroutineScope = rememberCoroutineScope()

    val sizeState = remember { mutableStateOf(IntSize(0, 0)) }

    val inputModeManager = LocalInputModeManager.current
    val inputMode = inputModeManager.inputMode


    LaunchedEffect(inputMode) {
        // The returned action is run right away in the effect's coroutine scope, which is
        // cancelled and restarted whenever the input mode flips.
        DpadFocusableModeEffect(inputModeManager,
            isDefault,
            requester)(this)
    }

    LaunchedEffect(focused.value) {
        // Keyed on the focused value, so this restarts on each focus gain or loss with the current
        // pending press.
        DpadFocusableReleaseEffect(pressInteraction, boxInteractionSource, focused)(this)
    }


    // Touch input gets a plain clickable; D-pad input gets focus, key and scale handling.
    if (inputMode == InputMode.Touch) {
        // A null indication falls back to a bounded ripple.
        val rememberedIndication = indication ?: ripple(bounded = true)
        // The touch branch shares the interaction source, so the focused state and focusChanged
        // still follow any focus it reports.
        clickable(
            interactionSource = boxInteractionSource,
            indication = rememberedIndication,
            onClick = onClick
        )
    } else {
        // Remembered so the same lambda instance is reused, keeping the stored size the one the
        // key handler reads.
        val onSize = remember {
            { size: IntSize ->
                sizeState.value = size
            }
        }

        // Disabling indication passes null, so focus and press draw no visual feedback, though the
        // interactions are still emitted.
        val mIndication: Indication? = if (isIndicationEnable) indication ?: ripple() else null
        // focusRequester comes before focusTarget so it attaches to this element's target, and
        // onFocusChanged sits ahead of it to observe that target.
        bringIntoViewRequester(focusRequestBringRequestNode)
            .onSizeChanged(onSize)
            .graphicsLayer {
                // The scale is fixed at composition, 1.1 when focused and 1.0 otherwise, and is
                // applied only when the flag is set.
                if (isNeedUseFocusedScale) {
                    scaleX = scale
                    scaleY = scale
                }
            }
            .indication(interactionSource = boxInteractionSource, indication = mIndication)
            .onFocusChanged {
                // Receives the FocusState and the remembered Focus slot; the scope outlives this
                // callback, so emits launched there still complete.
                dpadFocusableOnStateOf(currentCoroutineScope, boxInteractionSource, focusInteraction, it)
            }
            .onKeyEvent { event ->
                dpadFocusableKeyHandler(currentCoroutineScope, sizeState, boxInteractionSource, pressInteraction, onClick, event)
            }
            .focusRequester(requester)
            .focusTarget()
    }
})
