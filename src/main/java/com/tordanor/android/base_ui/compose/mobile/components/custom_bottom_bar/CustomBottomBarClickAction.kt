/*
 * Bottom bar item click handler that, when invoked, sends a cold navigation action to onAction.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import kotlin.reflect.KFunction

internal class CustomBottomBarClickAction(
    private val onAction: KFunction<*>,
    private val bar: NavigationBarItems?,
    private val navigationItems: NavigationItems?
) : () -> Unit {
    /**
     * The target comes from getBarClickItemHelper(bar), and the middle flag is always false. The
     * last flag is true only when the feature item from navigationItems equals that target.
     */
    override fun invoke() {
        (onAction as (MainFrameAction) -> Unit).invoke(
            MainFrameAction.ColdNavigationAction(
                getBarClickItemHelper(bar),
                false,
                getFeatureGlobalItem(navigationItems) == getBarClickItemHelper(bar)
            )
        )
    }
}
