package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_ui.compose.common.entity.ListDto

/** The on-screen keyboard's layout: button sizes, the digit and language key lists, its texts and row modifiers. */
data class KeyboardBaseSettings(
    val buttonSpacing: Dp,
    val squareButtonSize: Dp,
    val wideButtonWidth: Dp,
    val numsAlphabet: ListDto,
    val actionButtonMaxWidth: Dp,
    val actionButtonMediumWidth: Dp,
    val actionButtonThaiWidth: Dp,
    val keyboardLabelText: String,
    val keyboardHintText: String,
    val appLangList: ListDto,
    val topRowModifier: Modifier,
    val bottomRowModifier: Modifier,
)
