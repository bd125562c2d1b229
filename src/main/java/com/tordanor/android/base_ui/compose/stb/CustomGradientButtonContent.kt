/*
 * Captures the arguments of one button call and replays that call when invoked with a Composer. A
 * constructor chooses the target by setting classId. invoke then switches on classId and calls
 * either CoilLoader.CustomGradientButton_tsW3MdY or _Logs.BaseMobileButton_hIwQ0z8, passing the
 * stored values in that target's parameter order. Six slots are typed Any? because the two targets
 * take different types there, so invoke casts those slots back. The casts hold as long as each
 * object comes from the constructor that matches its classId.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import coil.util._Logs
import com.tordanor.android.base_ui.compose.CoilLoader

// Restart lambda shared by two buttons: classId 0 recomposes the gradient button,
// classId 1 the base mobile button; the untyped fields hold the arguments of either one.
class CustomGradientButtonContent : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Only 0 is matched by name, so every other value, including the 1 set by the first
        // constructor, takes the else branch.
        when (classId) {
            // The incoming changedFlags is never read. The captured changed mask gets bit 0, the
            // Compose force bit, set before updateChangedFlags. changed1 goes through
            // updateChangedFlags unaltered, and default is forwarded as captured.
            0 ->
                CoilLoader.CustomGradientButton_tsW3MdY(
                    buttonHeight,
                    additionalModifier,
                    icRes,
                    text,
                    buttonClick,
                    contentColor,
                    icSize,
                    topPadding,
                    bottomPadding as Dp?,
                    startPadding as Dp?,
                    endPadding as Dp?,
                    requester as FocusRequester?,
                    isDefault,
                    contentHorizontalArrangement as Arrangement.Horizontal?,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 1),
                    EffectsKt.updateChangedFlags(changed1),
                    default,
                )

            else ->
                _Logs.BaseMobileButton_hIwQ0z8(
                    additionalModifier,
                    buttonHeight,
                    icRes,
                    text,
                    buttonClick,
                    contentColor,
                    icSize,
                    topPadding,
                    bottomPadding as Brush?,
                    startPadding as Brush?,
                    endPadding as State<*>?,
                    isDefault,
                    requester as Alignment?,
                    contentHorizontalArrangement as PaddingValues?,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 1),
                    EffectsKt.updateChangedFlags(changed1),
                    default,
                )
        }
    }

    /**
     * Builds the base-mobile form with classId 1. The two Brushes, the State, the Alignment and
     * the PaddingValues go into the slots named bottomPadding, startPadding, endPadding, requester
     * and contentHorizontalArrangement, and the else branch reads them back with matching casts.
     */
    constructor(additionalModifier: Modifier, buttonHeight: Dp?, icRes: Int?, text: String, buttonClick: () -> Unit, contentColor: Color?, icSize: Size?, topPadding: Dp?, brush: Brush?, secondBrush: Brush?, state: State<*>?, isDefault: Boolean, alignment: Alignment?, paddingValues: PaddingValues?, changed: Int, changed1: Int, default: Int) {
        this.classId = 1; this.additionalModifier = additionalModifier; this.buttonHeight = buttonHeight; this.icRes = icRes; this.text = text; this.buttonClick = buttonClick; this.contentColor = contentColor; this.icSize = icSize; this.topPadding = topPadding; this.bottomPadding = brush; this.startPadding = secondBrush; this.endPadding = state; this.isDefault = isDefault; this.requester = alignment; this.contentHorizontalArrangement = paddingValues; this.changed = changed; this.changed1 = changed1; this.default = default
    }

    /**
     * Builds the gradient form with classId 0, filling the same untyped slots with Dp,
     * FocusRequester and Arrangement.Horizontal values. Here buttonHeight comes before
     * additionalModifier, which is the order the gradient call takes them.
     */
    constructor(buttonHeight: Dp?, additionalModifier: Modifier, icRes: Int?, text: String, buttonClick: () -> Unit, contentColor: Color?, icSize: Size?, topPadding: Dp?, bottomPadding: Dp?, startPadding: Dp?, endPadding: Dp?, requester: FocusRequester?, isDefault: Boolean, contentHorizontalArrangement: Arrangement.Horizontal?, changed: Int, changed1: Int, default: Int) {
        this.classId = 0; this.buttonHeight = buttonHeight; this.additionalModifier = additionalModifier; this.icRes = icRes; this.text = text; this.buttonClick = buttonClick; this.contentColor = contentColor; this.icSize = icSize; this.topPadding = topPadding; this.bottomPadding = bottomPadding; this.startPadding = startPadding; this.endPadding = endPadding; this.requester = requester; this.isDefault = isDefault; this.contentHorizontalArrangement = contentHorizontalArrangement; this.changed = changed; this.changed1 = changed1; this.default = default
    }

    /**
     * It must agree with what the Any? slots hold. A non-null value of the wrong type makes a cast
     * in invoke throw ClassCastException.
     */
    val classId: Int
    val additionalModifier: Modifier
    val buttonHeight: Dp?
    val icRes: Int?
    val text: String
    val buttonClick: () -> Unit
    val contentColor: Color?
    val icSize: Size?
    val topPadding: Dp?
    val bottomPadding: Any?
    val startPadding: Any?
    val endPadding: Any?
    val isDefault: Boolean
    val requester: Any?
    val contentHorizontalArrangement: Any?
    val changed: Int
    val changed1: Int
    val default: Int
}
