package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.CustomBottomBarComponent

import kotlin.reflect.KFunction1

class CustomBarComponent(
    // true renders the top bar, false the bottom bar
    val isTopBar: Boolean,
    val modifier: Modifier,
    val onAction: KFunction1<MainFrameAction, Unit>
) {

    @Composable
    public final fun invoke() {
        // Both branches receive the same modifier and action callback; only isTopBar picks the
        // bar.
        if (this.isTopBar) {
            CustomTopBarComponent(this.modifier, this.onAction)
        } else {
            CustomBottomBarComponent(this.modifier, this.onAction)
        }
    }
}
