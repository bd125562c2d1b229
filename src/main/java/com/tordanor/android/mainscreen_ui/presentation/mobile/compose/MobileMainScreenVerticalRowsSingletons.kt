/*
 * Holds five top-level composable item renderers, created once and shared by all callers. Each
 * invocation builds a new MobileMainScreenVerticalRowsLambda with a fixed id from 0 to 4. lambda_4
 * and lambda_5 pass ids 3 and 4, which draw nothing.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity

val lambda_1: @Composable (BaseNameEntity, Int) -> Unit = { item, index -> MobileMainScreenVerticalRowsLambda(0)(item, index) }

val lambda_2: @Composable (BaseNameEntity, Int) -> Unit = { item, index -> MobileMainScreenVerticalRowsLambda(1)(item, index) }

val lambda_3: @Composable (BaseNameEntity, Int) -> Unit = { item, index -> MobileMainScreenVerticalRowsLambda(2)(item, index) }

val lambda_4: @Composable (BaseNameEntity, Int) -> Unit = { item, index -> MobileMainScreenVerticalRowsLambda(3)(item, index) }

val lambda_5: @Composable (BaseNameEntity, Int) -> Unit = { item, index -> MobileMainScreenVerticalRowsLambda(4)(item, index) }
