/*
 * Runs the negative callback first, then hides the popup by passing false to updateShowState.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

internal class MobileBasePopupDismissClick(
    private val negativeClick: () -> Unit,
    private val updateShowState: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        negativeClick()
        updateShowState(false)
    }
}
