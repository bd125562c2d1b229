/*
 * Renders one row of a lazy list of categories. It looks up the category at the given index and
 * keeps a remembered click callback that passes that category to onClick. It then picks a display
 * name and draws the row through MobileCategoryItem, marked selected when its id equals
 * selectedId. The row is skipped only when the composer is skipping and the computed flags show no
 * change.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.unit.`FontScaling$_CC`

import coil.util._Bitmaps

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.getAllTvCategory
import com.tordanor.android.base_core.domain.getBundleTvCategory
import com.tordanor.android.base_core.domain.getRecommendedTvCategory
import com.tordanor.android.base_core.domain.getTvFeaturedCategory
import com.thundernettvgo.android.R

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

import kotlinx.collections.immutable.PersistentList

class MobileCategoryItemContent(
    val selectedId: Int,
    val items: PersistentList<BaseCategory>,
    val onClick: (BaseCategory) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        var dirty = changed
        // When the caller's flags carry nothing for the scope, the composer is asked instead,
        // giving 4 if the scope changed and 2 if not.
        if (changed and 0xe == 0) {
            dirty = (if (composerImpl.changed(scope)) 4 else 2) or changed
        }
        // The index is tracked the same way, adding 32 if it changed or 16 if not.
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composerImpl.changed(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: keep the previous composition
        if (dirty and 0x2db == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val category = items[index]
            composerImpl.startReplaceableGroup(917998923)
            // The movable group is keyed by the category, so a row's remembered state follows its
            // category if the category moves within the list.
            composerImpl.startMovableGroup(917998923, category)
            composerImpl.startReplaceableGroup(917998961)
            // Remember the click callback across recompositions
            var remembered: Any? = composerImpl.rememberedValue()
            // The lambda is built only once per group and captures the category seen at that first
            // composition.
            if (remembered === Composer.Empty) {
                remembered = { onClick(category) }
                composerImpl.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val click = remembered as () -> Unit
            composerImpl.endReplaceableGroup()
            // Four built-in categories get localized names by matching their id, and any other id
            // shows category.name.
            val name = when (category.id) {
                getBundleTvCategory().id -> `FontScaling$_CC`.m(composerImpl, 917999188, R.string.extras, composerImpl, false)
                getTvFeaturedCategory().id -> `FontScaling$_CC`.m(composerImpl, 917999319, R.string.mobile_card_category_featured_updated, composerImpl, false)
                getAllTvCategory().id -> `FontScaling$_CC`.m(composerImpl, 917999476, R.string.all_category_caption, composerImpl, false)
                getRecommendedTvCategory().id -> `FontScaling$_CC`.m(composerImpl, 917999624, R.string.mainscreen_recommended_tv_channel_header, composerImpl, false)
                else -> {
                    composerImpl.startReplaceableGroup(917999775)
                    composerImpl.endReplaceableGroup()
                    category.name
                }
            }
            // Selection is decided by id equality alone, so every row whose id equals selectedId
            // shows as selected.
            _Bitmaps.MobileCategoryItem(
                384,
                composerImpl,
                name,
                click,
                selectedId == category.id,
            )
            // Groups close in reverse order of opening, first the movable group and then the outer
            // replaceable group.
            composerImpl.endMovableGroup()
            composerImpl.endReplaceableGroup()
        }
    }
}
