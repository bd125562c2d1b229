/*
 * Wraps a TabTitle call as a composable lambda carrying the title, this tab's position, the
 * selected position and the click handler.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

class TabTitleContent(
    private val title: String,
    private val position: Int,
    private val selectedPosition: Int,
    private val onClick: ((Int) -> Unit),
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TabTitle(title, position, selectedPosition, onClick)
    }
}
