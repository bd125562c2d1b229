/*
 * A zero-argument click handler tied to one navigation item: invoking it wraps that item in a
 * cold-navigation action and hands it to the main frame's action callback.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction

import kotlin.reflect.KFunction1

class CustomTopBarTabClick(
    val onAction: KFunction1<MainFrameAction, Unit>,
    val navigationItems: NavigationItems
) : Function0<Unit> {
    /**
     * Every call sends a ColdNavigationAction for the item fixed at construction.
     */
    public override final fun invoke() {
        this.onAction.invoke(MainFrameAction.ColdNavigationAction(this.navigationItems))
    }
}
