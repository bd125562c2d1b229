/*
 * Provides two composable lambdas that each show the email hint text with TextBodyB1Size16, in
 * color2 of the dynamic on-colour palette at normal weight. Both are built once and reused by
 * every caller, and neither holds state.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.font.FontWeight
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R

/**
 * As object vals, these keep the same identity across recompositions.
 */
object `ComposableSingletons$MobileResetPasswordScreenKt` {

    /**
     * stringResource runs on each composition, so the hint follows the current locale.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_1: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_email_hint_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }

    /**
     * Same output as lambda_1 but kept separate, so the two can change independently.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_2: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_email_hint_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }
}
