/*
 * Wraps a call to one of three item composables so it can run again with a fresh Composer. mode
 * picks the composable. The field named tvCategoryName carries the changed flags, whose lowest bit
 * is set before they go through updateChangedFlags.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import coil.util._Bitmaps
import coil.util._Lifecycles
import coil.util._Logs

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class MobileCategoryItemLambda(
    val value: String,
    val click: () -> Unit,
    val isSelected: Boolean,
    val tvCategoryName: Int,
    val mode: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * This constructor always selects mode 2, which is the season item.
     */
    constructor(tvCategoryName: Int, value: String, click: () -> Unit, isSelected: Boolean) :
        this(value, click, isSelected, tvCategoryName, 2)

    override fun invoke(composer: Composer, flags: Int) {
        // Any mode other than 0 or 1 runs the season item, and the flags argument is never read.
        when (mode) {
            0 -> {
                _Bitmaps.MobileCategoryItem(
                    EffectsKt.updateChangedFlags(tvCategoryName or 1),
                    composer,
                    value,
                    click,
                    isSelected
                )
            }
            1 -> _Logs.MobileTvCategoryItem(
                EffectsKt.updateChangedFlags(tvCategoryName or 1),
                composer,
                value,
                click,
                isSelected
            )
            else -> _Lifecycles.`_access$MobileTvShowPlayerSeasonItem`(
                EffectsKt.updateChangedFlags(tvCategoryName or 1),
                composer,
                value,
                click,
                isSelected
            )
        }
    }
}
