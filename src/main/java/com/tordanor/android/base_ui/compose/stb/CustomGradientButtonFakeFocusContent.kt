/*
 * Captures the arguments of one CoilLoader.CustomGradientButtonFakeFocus_GBxoY38 call and replays
 * it when invoked with a Composer. The constructor copies every argument into a read-only field.
 * invoke forwards those fields in the same order, followed by the Composer and the three masks.
 * There is a single target, so every field keeps its real type and no casts are needed.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_ui.compose.CoilLoader
import kotlin.reflect.KFunction

class CustomGradientButtonFakeFocusContent : Function2<Composer, Int, Unit> {
    /**
     * changedFlags is ignored. The stored changed mask gets bit 0, the Compose force bit, set
     * before updateChangedFlags. changed1 passes through updateChangedFlags on its own, and
     * default is forwarded exactly as captured.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.CustomGradientButtonFakeFocus_GBxoY38(
            buttonHeight,
            additionalModifier,
            icRes,
            text,
            buttonClick,
            contentColor,
            icSize,
            topPadding,
            bottomPadding,
            startPadding,
            endPadding,
            isDefault,
            keyLambda,
            id,
            getSelectedIndexLocalFocusItem,
            sharedEvents,
            updateLocalFocusedItem,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            EffectsKt.updateChangedFlags(changed1),
            default,
        )
    }

    constructor(buttonHeight: Dp?, additionalModifier: Modifier, icRes: Int?, text: String, buttonClick: () -> Unit, contentColor: Color?, icSize: Size?, topPadding: Dp?, bottomPadding: Dp?, startPadding: Dp?, endPadding: Dp?, isDefault: Boolean, keyLambda: Function1<KeyEvent, Boolean>, id: Int, getSelectedIndexLocalFocusItem: Function0<*>, sharedEvents: KFunction<*>, updateLocalFocusedItem: Function1<Int, Unit>, changed: Int, changed1: Int, default: Int) {
        this.buttonHeight = buttonHeight; this.additionalModifier = additionalModifier; this.icRes = icRes; this.text = text; this.buttonClick = buttonClick; this.contentColor = contentColor; this.icSize = icSize; this.topPadding = topPadding; this.bottomPadding = bottomPadding; this.startPadding = startPadding; this.endPadding = endPadding; this.isDefault = isDefault; this.keyLambda = keyLambda; this.id = id; this.getSelectedIndexLocalFocusItem = getSelectedIndexLocalFocusItem; this.sharedEvents = sharedEvents; this.updateLocalFocusedItem = updateLocalFocusedItem; this.changed = changed; this.changed1 = changed1; this.default = default
    }

    val buttonHeight: Dp?
    val additionalModifier: Modifier
    val icRes: Int?
    val text: String
    val buttonClick: () -> Unit
    val contentColor: Color?
    val icSize: Size?
    val topPadding: Dp?
    val bottomPadding: Dp?
    val startPadding: Dp?
    val endPadding: Dp?
    val isDefault: Boolean
    /**
     * Forwarded as the key handler. CustomGradientButtonFakeFocusKeyFilter is one
     * Function1<KeyEvent, Boolean> that fits here, and it returns false for every event.
     */
    val keyLambda: Function1<KeyEvent, Boolean>
    val id: Int
    /**
     * This value, sharedEvents and updateLocalFocusedItem are stored with id and passed on
     * untouched in this order. Their effect depends on the called composable.
     */
    val getSelectedIndexLocalFocusItem: Function0<*>
    val sharedEvents: KFunction<*>
    val updateLocalFocusedItem: Function1<Int, Unit>
    val changed: Int
    val changed1: Int
    val default: Int
}
