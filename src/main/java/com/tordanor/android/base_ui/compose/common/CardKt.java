package com.tordanor.android.base_ui.compose.common;

import androidx.compose.material.Typography;

import com.tordanor.android.base_ui.compose.mobile.MobileAppColors;

/**
 * App-wide theme values: BaseComposeActivity sets them from the screen width and the chosen theme
 * before the activity gets its context; screens read them from here.
 */
public final class CardKt {
    public static AppDimens dimens;
    public static Typography typography;
    public static MobileAppColors appColors;

    private CardKt() {
    }
}
