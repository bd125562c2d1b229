/*
 * Shared phone widgets: a check box that holds its own state, a profile tile for the login screen,
 * and a text field built on BasicTextField. The text field reproduces the Material field's
 * background, minimum size, text colour and cursor colour, and passes the label, placeholder and
 * icons to a separate decorator. The check box and the profile tile hand each tap straight to
 * their callbacks. The text field reports edits through onValueChange and keeps no state of its
 * own.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.mobile.components.formShortProfileString
import com.tordanor.android.base_ui.compose.mobile.components.getColorByIndexNew
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16

/** A check box that keeps its own state and reports each change; the phone's theme colour, else the material one. */
@Composable
fun MobileCheckBox(modifier: Modifier, isMobile: Boolean, clickActivate: (Boolean) -> Unit) {
    // The state starts unchecked and lives only here, so the caller can neither preset nor reset
    // it. A new composition of this call site starts unchecked again.
    val checked = remember { mutableStateOf(false) }
    // The local state is updated before clickActivate runs, so the box redraws with the new value
    // whatever the callback does. With isMobile only checkedColor is replaced, and every other
    // checkbox colour keeps its library default.
    Checkbox(
        checked = checked.value,
        onCheckedChange = { checked.value = it; clickActivate(it) },
        modifier = modifier,
        colors = if (isMobile) CheckboxDefaults.colors(checkedColor = getMobileAppColors().material.primary) else CheckboxDefaults.colors(),
    )
}

/** A profile to choose at login: its avatar (the colour of its place, its initial) over its name; larger on a tablet. */
@Composable
fun MobileLoginProfileItem(isMobile: Boolean, profile: Profile, index: Int, clickActivate: () -> Unit) {
    // clickable comes before padding, so the 8dp padding is inside the clickable area. A tap
    // anywhere on the tile, including its margin, calls clickActivate.
    Column(Modifier.clickable(onClick = clickActivate).padding(getAppDimens().value8dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The avatar is 64dp when isMobile and 96dp otherwise. Its colour comes from
        // getColorByIndexNew(index), so the same index always gets the same colour, and duplicate
        // indexes share a colour.
        Box(
            Modifier.size(if (isMobile) getAppDimens().value64dp else getAppDimens().value96dp).background(getColorByIndexNew(index), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The avatar text is the short form of profile.name from formShortProfileString, drawn
            // in the dynamic on-colour over the index colour.
            TextBodyB1Size16(text = formShortProfileString(profile.name), color = getMobileAppColors().dynamicColors.onDynamicColors.color)
        }
        // maxLines = 1 keeps every tile's name to one line, so tiles in a row keep the same
        // height.
        TextBodyB1Size14(modifier = Modifier.padding(top = getAppDimens().value8dp), text = profile.name, maxLines = 1)
    }
}

/** A material text field whose inner padding is TextFieldInnerDecorator's (no bottom padding). */
@Composable
fun TextFieldWithPaddingChanged(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    label: @Composable (() -> Unit)?,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: TextFieldColors,
) {
    // The decorator gets the value, interaction source and error flag so it can style the label,
    // placeholder and icons for focus and error. It is rebuilt on each recomposition from the
    // current arguments.
    val decorator = TextFieldInnerDecorator(value, enabled, singleLine, visualTransformation, interactionSource, isError, label, placeholder, leadingIcon, trailingIcon, colors)
    // BasicTextField draws no background and sets no minimum size, so both are added to the
    // caller's modifier here. merge keeps the caller's textStyle but replaces its colour with
    // colors.textColor(enabled). The cursor colour follows isError.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(colors.backgroundColor(enabled).value, shape).defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(TextStyle(color = colors.textColor(enabled).value)),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { decorator(it) },
    )
}
