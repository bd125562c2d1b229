/*
 * Draws the inner part of one card. On its first composition it runs a FocusRestoreEffect against
 * the shared StbGridFocusController. It then calls the caller's content with the card's
 * interaction source, the scroll check, the resolved item and the index.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.BaseIdEntity

/**
 * Content Lambda
 */

class CardContentLambda(
    private val selectedIndex: Int?,
    private val index: Int,
    private val gridFocusController: StbGridFocusController,
    private val content: @Composable() (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    private val source: MutableInteractionSource,
    private val isScrollingActive: () -> Boolean,
    private val resultItem: BaseIdEntity,
    private val focusRequester: FocusRequester,
    private val sourceType: Int = 0,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Rebuilt only when selectedIndex, index or the controller changes; focusRequester and
        // sourceType are not remember keys.
        val effectFactory = remember(selectedIndex, index, gridFocusController) {
            FocusRestoreEffect(
                selectedIndex = selectedIndex,
                index = index,
                gridFocusController = gridFocusController,
                focusRequester,
                sourceType
            )
        }

        // Keyed on Unit, the effect runs once when the card enters composition, so a rebuilt
        // effectFactory is not run until the card leaves and enters again.
        DisposableEffect(Unit) {
            effectFactory.invoke(this)
        }

        content(source, isScrollingActive, resultItem, index)
    }
}
