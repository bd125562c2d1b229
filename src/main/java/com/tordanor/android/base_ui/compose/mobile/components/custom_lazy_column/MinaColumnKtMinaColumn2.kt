/*
 * Captures the nine arguments of one MinaColumn call as fields so the call can be held as an
 * object and run later from a composable context.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MinaColumnKtMinaColumn2(
    val modifier: Modifier,
    val bottomItems: ListDto<*>,
    val dimensions: MinaColumnPxDimensions,
    val state: MinaColumnState,
    val bottomItemContent: Function4<Any?, *, *, *, *>,
    val contentPadding: PaddingValues,
    val topItemContent: Function2<Any?, *, *>,
    val middleItemContent: Function2<Any?, *, *>,
    val linesHelper: LinesHelper,
) {
    @Composable
    fun invoke() {
        // The order here must match MinaColumn's parameter list, since the call passes no argument
        // names.
        MinaColumn(
            this.modifier,
            this.bottomItems,
            this.dimensions,
            this.state,
            this.bottomItemContent,
            this.contentPadding,
            this.topItemContent,
            this.middleItemContent,
            this.linesHelper
        )
    }
}
