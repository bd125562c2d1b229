/*
 * Immutable set of layout and text settings for an on-screen keyboard. It holds button spacing and
 * sizes, three action button widths, a numeric alphabet list, label and hint texts, an app
 * language list, and modifiers for the top and bottom rows. The six size and width values are Dp
 * floats, which equality and text form handle through Compose's Dp helpers. All other fields use
 * ordinary equality and their own toString.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard;

import androidx.camera.core.impl.Config$_CC;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling$_CC;

import com.tordanor.android.base_ui.compose.common.entity.ListDto;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardBaseSettings {
    public final float buttonSpacing;
    public final float squareButtonSize;
    public final float wideButtonWidth;
    public final ListDto numsAlphabet;
    public final float actionButtonMaxWidth;
    public final float actionButtonMediumWidth;
    public final float actionButtonThaiWidth;
    public final String keyboardLabelText;
    public final String keyboardHintText;
    public final ListDto appLangList;
    public final Modifier topRowModifier;
    public final Modifier bottomRowModifier;

    /**
     * Only the two texts and the two row modifiers are null-checked; numsAlphabet and appLangList
     * are stored as passed.
     */
    public KeyboardBaseSettings(float buttonSpacing, float squareButtonSize, float wideButtonWidth, ListDto numsAlphabet, float actionButtonMaxWidth, float actionButtonMediumWidth, float actionButtonThaiWidth, String keyboardLabelText, String keyboardHintText, ListDto appLangList, Modifier topRowModifier, Modifier bottomRowModifier) {
        Intrinsics.checkNotNullParameter(keyboardLabelText, "keyboardLabelText");
        Intrinsics.checkNotNullParameter(keyboardHintText, "keyboardHintText");
        Intrinsics.checkNotNullParameter(topRowModifier, "topRowModifier");
        Intrinsics.checkNotNullParameter(bottomRowModifier, "bottomRowModifier");
        this.buttonSpacing = buttonSpacing;
        this.squareButtonSize = squareButtonSize;
        this.wideButtonWidth = wideButtonWidth;
        this.numsAlphabet = numsAlphabet;
        this.actionButtonMaxWidth = actionButtonMaxWidth;
        this.actionButtonMediumWidth = actionButtonMediumWidth;
        this.actionButtonThaiWidth = actionButtonThaiWidth;
        this.keyboardLabelText = keyboardLabelText;
        this.keyboardHintText = keyboardHintText;
        this.appLangList = appLangList;
        this.topRowModifier = topRowModifier;
        this.bottomRowModifier = bottomRowModifier;
    }

    @Override
    public final int hashCode() {
        // The hash goes through the fields in declaration order, starting from the float bits of
        // buttonSpacing and passing 31 to each helper call. For the two lists it reads only their
        // data field, and the hash of bottomRowModifier is added last without a further
        // multiplication.
        return this.bottomRowModifier.hashCode() + ((this.topRowModifier.hashCode() + Modifier$_CC.m(this.appLangList.data, Modifier$_CC.m(this.keyboardHintText, Modifier$_CC.m(this.keyboardLabelText, Config$_CC.m(this.actionButtonThaiWidth, Config$_CC.m(this.actionButtonMediumWidth, Config$_CC.m(this.actionButtonMaxWidth, Modifier$_CC.m(this.numsAlphabet.data, Config$_CC.m(this.wideButtonWidth, Config$_CC.m(this.squareButtonSize, Float.floatToIntBits(this.buttonSpacing) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        // The six spacing and width values are formatted with Dp.toString_impl, so they print in
        // Dp form such as 12.0.dp rather than as raw floats.
        String buttonSpacingText = Dp.toString_impl(this.buttonSpacing);
        String squareButtonSizeText = Dp.toString_impl(this.squareButtonSize);
        String wideButtonWidthText = Dp.toString_impl(this.wideButtonWidth);
        String actionButtonMaxWidthText = Dp.toString_impl(this.actionButtonMaxWidth);
        String actionButtonMediumWidthText = Dp.toString_impl(this.actionButtonMediumWidth);
        String actionButtonThaiWidthText = Dp.toString_impl(this.actionButtonThaiWidth);
        // The builder comes from a helper given the opening label and the first two width texts.
        // The remaining fields are then appended in declaration order, partly through a second
        // helper call.
        StringBuilder builder = FontScaling$_CC.m("KeyboardBaseSettings(buttonSpacing=", buttonSpacingText, ", squareButtonSize=", squareButtonSizeText, ", wideButtonWidth=");
        builder.append(wideButtonWidthText);
        builder.append(", numsAlphabet=");
        builder.append(this.numsAlphabet);
        builder.append(", actionButtonMaxWidth=");
        builder.append(actionButtonMaxWidthText);
        builder.append(", actionButtonMediumWidth=");
        FontScaling$_CC.m_2(builder, actionButtonMediumWidthText, ", actionButtonThaiWidth=", actionButtonThaiWidthText, ", keyboardLabelText=");
        builder.append(this.keyboardLabelText);
        builder.append(", keyboardHintText=");
        builder.append(this.keyboardHintText);
        builder.append(", appLangList=");
        builder.append(this.appLangList);
        builder.append(", topRowModifier=");
        builder.append(this.topRowModifier);
        builder.append(", bottomRowModifier=");
        builder.append(this.bottomRowModifier);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardBaseSettings)) {
            return false;
        }
        KeyboardBaseSettings settings = (KeyboardBaseSettings) obj;
        // Dp fields compare through Dp.equals_impl0 and all others through Intrinsics.areEqual,
        // which treats two nulls as equal. Evaluation stops at the first field that differs.
        return Dp.equals_impl0(this.buttonSpacing, settings.buttonSpacing) && Dp.equals_impl0(this.squareButtonSize, settings.squareButtonSize) && Dp.equals_impl0(this.wideButtonWidth, settings.wideButtonWidth) && Intrinsics.areEqual(this.numsAlphabet, settings.numsAlphabet) && Dp.equals_impl0(this.actionButtonMaxWidth, settings.actionButtonMaxWidth) && Dp.equals_impl0(this.actionButtonMediumWidth, settings.actionButtonMediumWidth) && Dp.equals_impl0(this.actionButtonThaiWidth, settings.actionButtonThaiWidth) && Intrinsics.areEqual(this.keyboardLabelText, settings.keyboardLabelText) && Intrinsics.areEqual(this.keyboardHintText, settings.keyboardHintText) && Intrinsics.areEqual(this.appLangList, settings.appLangList) && Intrinsics.areEqual(this.topRowModifier, settings.topRowModifier) && Intrinsics.areEqual(this.bottomRowModifier, settings.bottomRowModifier);
    }
}
