/*
 * Stores a language item's arguments in a function object that takes a Composer and flags. Each
 * call draws the same item again through CoilLoader.StbLoginLanguageItem.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.CoilLoader

internal class StbLoginLanguageItemContent(
    private val onClick: () -> Unit,
    private val title: String,
    private val isChecked: Boolean,
    private val firstItemFocusRequester: FocusRequester,
    private val isLastInList: Boolean,
    private val changed: Int,
    private val default: Int,
) : (Composer?, Int) -> Unit {
    // Recomposes the item with the flags captured at the first call; the passed flags are not used.
    override fun invoke(
        composer: Composer?,
        flags: Int,
    ) {
        // The stored changed flags get their lowest bit set before updateChangedFlags. The default
        // value is passed on unchanged.
        CoilLoader.StbLoginLanguageItem(
            onClick,
            title,
            isChecked,
            firstItemFocusRequester,
            isLastInList,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            default,
        )
    }
}
