package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.CustomBottomBarComponent

import kotlin.reflect.KFunction1

class CustomTopBarComponentKtCustomTopBarComponent2(
    // true renders the top bar, false the bottom bar
    val flag: Boolean,
    val modifier: Modifier,
    val onAction: KFunction1<MainFrameAction, Unit>
) {

    @Composable
    public final fun invoke() {
        // Both branches receive the same modifier and action callback; only the flag picks the
        // bar.
        if (this.flag) {
            CustomTopBarComponent(this.modifier, this.onAction)
        } else {
            CustomBottomBarComponent(this.modifier, this.onAction)
        }
    }
}
