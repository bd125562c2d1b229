/*
 * Wraps one composable call in a function object taking a Composer and flags, so the call can be
 * replayed later. The constructor captures every argument, and invoke picks the target by classId
 * and passes the captured values together with the given composer.
 */
package com.tordanor.android.base_ui.compose.stb.bundles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.bundles.BundleItem

import okio.Okio
import okio.Utf8

class StbBundleCardLambda(
    private val modifier: Modifier,
    private val item: Any,
    private val index: Int,
    private val size: Long,
    private val changed: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // A classId of 0 calls the bundle card and needs item to be a BundleItem. Any other value
        // calls the category card and needs a String, so an item of the wrong type fails its cast
        // with ClassCastException.
        when (classId) {
            0 -> {
                // The captured changed mask gets its lowest bit set before it goes through
                // updateChangedFlags.
                Utf8.StbBundleCard_Y_qrr4g(
                    modifier,
                    item as BundleItem,
                    index,
                    size,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 1),
                    defaultFlags
                )
            }
            else -> {
                Okio.StbCategoryCard_Y_qrr4g(
                    modifier,
                    item as String,
                    index,
                    size,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 1),
                    defaultFlags
                )
            }
        }
    }
}
