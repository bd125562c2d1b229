/*
 * Supplies two composable lambdas that each render the code label via TextBodyB1Size16, in color2
 * of the dynamic on-colour palette at normal weight. Both are created once and shared by every
 * caller, so their identity stays the same across recompositions.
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
 * Neither lambda holds state, so callers may use them in any order and any number of times.
 */
object `ComposableSingletons$MobileVerifyScreenKt` {

    /**
     * The text and colour are resolved anew on each composition.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_1: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.code), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }

    /**
     * Same output as lambda_1, kept as a separate instance so either can be restyled alone.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_2: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.code), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }
}
