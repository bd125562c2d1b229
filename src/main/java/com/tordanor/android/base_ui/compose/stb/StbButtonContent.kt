/*
 * Captures the arguments of one CoilLoader.StbButton_FdWQ3t0 call and replays it when invoked with
 * a Composer. The constructor copies each argument into a read-only field. invoke forwards those
 * fields in declaration order, followed by the Composer and the three masks.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.CoilLoader

class StbButtonContent : Function2<Composer, Int, Unit> {

    /**
     * changedFlags is not read. The stored changed mask gets bit 0 set before updateChangedFlags,
     * changed1 only passes through updateChangedFlags, and default is forwarded unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.StbButton_FdWQ3t0(
            enabled,
            textId,
            iconId,
            paddingStart,
            textPadding,
            isNeedToBeFocused,
            width,
            height,
            onClick,
            focusRequester1,
            onFocusChanged,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            EffectsKt.updateChangedFlags(changed1),
            default,
        )
    }

    constructor(enabled: Boolean, textId: Int, iconId: Int?, paddingStart: Float, textPadding: Float, isNeedToBeFocused: Boolean, width: Float, height: Float, onClick: () -> Unit, focusRequester1: FocusRequester, onFocusChanged: (Boolean) -> Unit, changed: Int, changed1: Int, default: Int) {
        this.enabled = enabled; this.textId = textId; this.iconId = iconId; this.paddingStart = paddingStart; this.textPadding = textPadding; this.isNeedToBeFocused = isNeedToBeFocused; this.width = width; this.height = height; this.onClick = onClick; this.focusRequester1 = focusRequester1; this.onFocusChanged = onFocusChanged; this.changed = changed; this.changed1 = changed1; this.default = default
    }

    val enabled: Boolean
    val textId: Int
    val iconId: Int?
    val paddingStart: Float
    /**
     * paddingStart, textPadding, width and height are plain Floats, not Dp, and are forwarded with
     * no unit conversion.
     */
    val textPadding: Float
    val isNeedToBeFocused: Boolean
    val width: Float
    val height: Float
    val onClick: () -> Unit
    val focusRequester1: FocusRequester
    val onFocusChanged: (Boolean) -> Unit
    val changed: Int
    val changed1: Int
    val default: Int
}
