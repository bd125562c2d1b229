/*
 * Holds the arguments of StbErrorDetailsItem and replays them when Compose invokes it with a
 * Composer.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp

import kotlin.jvm.internal.Lambda

internal class StbErrorDetailsItemContent(
    private val detailKey: Int,
    private val detailValue: String,
    private val padding: Dp,
    private val changedBits: Int,
    private val defaultBits: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * defaultBits passes through unchanged, while changedBits gets its lowest bit set; the changed
     * argument is unused.
     */
    override fun invoke(composer: Composer, changed: Int) = StbErrorDetailsItem(
        detailKey,
        detailValue,
        padding,
        composer,
        updateChangedFlags(changedBits or 0b1),
        defaultBits,
    )
}
