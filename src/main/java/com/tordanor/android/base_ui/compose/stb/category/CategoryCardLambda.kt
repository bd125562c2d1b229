/*
 * Holds the arguments for one of three composables that take a background id and a name, and
 * replays that call with a fresh composer when invoked; classId decides which one is called.
 */
package com.tordanor.android.base_ui.compose.stb.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import com.tordanor.android.error_feature.presentation.stb.compose.StbErrorScreenKt

import okio.Okio

/**
 * The primary constructor sets classId directly. The secondary constructor fixes it at 2 and
 * reorders its arguments into bgId, changed, classId, name.
 */
class CategoryCardLambda(
    private val bgId: Int,
    private val changed: Int,
    private val classId: Int,
    private val name: String,
) : Function2<Composer, Int, Unit> {

    // Variant 2 renders the subscription error details item.
    constructor(bgId: Int, name: String, changed: Int) : this(bgId, changed, 2, name)

    override fun invoke(composer: Composer, changedFlags: Int) {
        // 0 and 1 select the two mobile category composables, while 2 and every other value fall
        // to the error details item. Each call receives the changed mask with its lowest bit set.
        when (classId) {
            0 -> {
                Okio.MobileCategoryCardNew(
                    bgId,
                    EffectsKt.updateChangedFlags(changed or 1),
                    composer,
                    name
                )
            }
            1 -> {
                Okio.MobileCategoryCardContentNEw(
                    bgId,
                    EffectsKt.updateChangedFlags(changed or 1),
                    composer,
                    name
                )
            }
            else -> {
                StbErrorScreenKt.StbSubscriptionErrorDetailsItem(
                    bgId,
                    EffectsKt.updateChangedFlags(changed or 1),
                    composer,
                    name
                )
            }
        }
    }
}
