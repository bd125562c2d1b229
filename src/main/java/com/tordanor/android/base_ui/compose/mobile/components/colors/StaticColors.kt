package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color
import com.tordanor.android.base_ui.compose.common.*

data class StaticColors(
    val onStaticColors: NoNamedDefaultColors = NoNamedDefaultColors(
        colorF2F2F2,
        colorB3B3B3,
        color4F4F4F,
        color333333,
        colorF2F2F2,
    ),
    val staticSurfaceColors: NoNamedDefaultColors = NoNamedDefaultColors(
        color1A1A1A,
        color262626,
        color333333,
        color4C4C4C,
        color1A1A1A,
    ),
    val backgroundStatic: Color = color0D0D0D,
    val staticButtonColors: ButtonColors = ButtonColors(
        colorF2F2F2.copy(alpha = 0.1f),
        color1A1A1A.copy(alpha = 0.7f),
        colorF2F2F2.copy(alpha = 0.2f),
        color262626,
    ),
    val staticButtonColors2: ButtonColors = ButtonColors(
        colorF2F2F2,
        color7F7F7F,
        colorFFFFFF,
        color4F4F4F,
    ),
    val staticButtonColors3: ButtonColors = ButtonColors(
        colorB3B3B3,
        color7F7F7F,
        colorE6E6E6,
        color4F4F4F,
    ),
    val staticOverlayColors: NoNamedDefaultColors = NoNamedDefaultColors(
        colorFFFFFF.copy(alpha = 0.1f),
        colorFFFFFF.copy(alpha = 0.2f),
        color0D0D0D.copy(alpha = 0.6f),
        colorFFFFFF.copy(alpha = 0.8f),
        colorFFFFFF.copy(alpha = 0.1f),
    ),
    val staticOutline: Color = colorF2F2F2.copy(alpha = 0.1f),

    val staticAdditionalColors: StaticAdditionalColors = StaticAdditionalColors(
        AdditionalColors(
            colorFF5975,
            colorFFBF59,
            colorFF7759,
            color596EFF,
            color59C8FF,
            colorFF59FF,
            colorFF5995,
            color9F59FF,
            colorCA59FF,
            colorFF5959,
        ),
        NoNamedDefaultColors(
            colorFFFFFF.copy(alpha = 0.1f),
            colorFFFFFF.copy(alpha = 0.2f),
            color0D0D0D.copy(alpha = 0.6f),
            color0D0D0D.copy(alpha = 0.8f),
            colorFFFFFF.copy(alpha = 0.1f),
        ),
        colorF2F2F2.copy(alpha = 0.1f),
        colorF2F2F2,
        NoNamedDefaultColors(
            colorF2F2F2,
            colorB3B3B3,
            color4F4F4F,
            color333333,
            colorF2F2F2,
        ),
    ),

    val notificationColors: NotificationColors = NotificationColors()
)
