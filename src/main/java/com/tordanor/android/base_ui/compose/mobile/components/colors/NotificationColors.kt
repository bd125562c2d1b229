package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color
import com.tordanor.android.base_ui.compose.common.color262626
import com.tordanor.android.base_ui.compose.common.color264C28
import com.tordanor.android.base_ui.compose.common.color59B25C
import com.tordanor.android.base_ui.compose.common.color7F2626
import com.tordanor.android.base_ui.compose.common.colorCC3D3D
import com.tordanor.android.base_ui.compose.common.colorF2F2F2
import com.tordanor.android.base_ui.compose.common.colorFFB84C

/** Attention, error and success colours and the colours drawn on them. */
data class NotificationColors(
    val attention: Color = colorFFB84C,
    val error: Color = colorCC3D3D,
    val error2: Color = color7F2626,
    val success: Color = color59B25C,
    val success2: Color = color264C28,
    val onError: Color = colorF2F2F2,
    val onError2: Color = onError,
    val onSuccess: Color = onError,
    val onSuccess2: Color = onError,
    val onAttention: Color = color262626
)
