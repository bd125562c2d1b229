/*
 * Holds four composable lambdas that each draw the password label through TextBodyB1Size16,
 * coloured with color2 of the dynamic on-colour palette at normal weight. Each is built once, when
 * the object is first used, so every caller gets the same instance on every recomposition. The
 * lambdas hold no state and need no call order.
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
 * Callers read these properties directly. Since they are object vals, their identity never
 * changes, so passing one as an unchanged slot does not by itself look like a new argument to
 * Compose.
 */
object `ComposableSingletons$MobileChangePasswordScreenKt` {

    /**
     * The string and colour are looked up inside the lambda on each composition, so a locale
     * change shows the new text without rebuilding the object.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_1: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_password_label_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }

    /**
     * Same output as lambda_1 but a separate instance, so editing one label's style leaves the
     * others untouched.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_2: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_password_label_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }

    /**
     * Same output as lambda_1; it can be changed on its own.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_3: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_password_label_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }

    /**
     * Same output as lambda_1; it can be changed on its own.
     */
    @Suppress("KotlinLocalVariable", "VariableNaming", "PropertyName")
    @Stable
    val lambda_4: @Composable () -> Unit = {
        TextBodyB1Size16(text = stringResource(R.string.stb_v3_password_label_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color2, fontWeight = FontWeight.Normal)
    }
}
