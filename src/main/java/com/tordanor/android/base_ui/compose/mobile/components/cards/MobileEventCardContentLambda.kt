/*
 * Wraps the arguments of one of three composables so that Compose can replay the call with the
 * same values when it restarts it. Each secondary constructor stores its arguments in the shared
 * positional fields under a fixed classId. invoke then casts those fields back to the types that
 * constructor took and calls the matching composable, so a constructor and its invoke branch must
 * list the slots in the same order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import coil.util.DrawableUtils
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.PersistentList
import okio.Utf8
import org.jsoup.Jsoup

// One class serves three restart lambdas; classId selects which content is recomposed
class MobileEventCardContentLambda private constructor(
    val classId: Int,
    val purchaseInfo: Any?,
    val logoUrl: Any?,
    val rating: Any?,
    val name: Any?,
    val isScrolling: Any?,
    val date: Any?,
    val isFree: Boolean,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * classId 1 puts the modifier, callback, two numbers, dto and text into the purchaseInfo,
     * logoUrl, rating, name, isScrolling and date slots, in that order, whatever the field names
     * say.
     */
    constructor(
        modifier: Modifier?,
        callback: KFunction<*>?,
        firstValue: Int?,
        secondValue: Int?,
        dto: ListDto?,
        text: String?,
        flag: Boolean,
        changed: Int,
    ) : this(1, modifier, callback, firstValue, secondValue, dto, text, flag, changed)

    /**
     * classId 2 does not follow parameter order: the list goes into date and number goes into
     * logoUrl, and the else branch of invoke reads them back from those same slots.
     */
    constructor(
        modifier: Modifier?,
        list: PersistentList<*>?,
        number: Int?,
        gridState: TvLazyGridState?,
        action: Function1<*, *>?,
        listener: StbBaseListScreenStateListener?,
        flag: Boolean,
        changed: Int,
    ) : this(2, modifier, number, gridState, action, listener, list, flag, changed)

    /**
     * classId 0 is the only case whose fields hold what their names say.
     */
    constructor(
        purchaseInfo: PurchaseInfo?,
        isFree: Boolean,
        date: String?,
        logoUrl: String?,
        rating: String?,
        isScrolling: Function0<*>?,
        name: String?,
        changed: Int,
    ) : this(0, purchaseInfo, logoUrl, rating, name, isScrolling, date, isFree, changed)

    /**
     * The incoming i is not used. Each branch passes the saved changed mask with bit 0 set through
     * updateChangedFlags, which makes the callee recompose instead of skipping.
     */
    override fun invoke(composer: Composer, i: Int) {
        when (classId) {
            0 -> Jsoup.`_access$MobileEventCardContent`(
                purchaseInfo as PurchaseInfo?,
                isFree,
                date as String?,
                logoUrl as String?,
                rating as String?,
                isScrolling as Function0<*>?,
                name as String?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            1 -> DrawableUtils.MobileGlobalSearchBottomComponent(
                purchaseInfo as Modifier?,
                logoUrl as KFunction<*>?,
                rating as Int?,
                name as Int?,
                isScrolling as ListDto?,
                date as String?,
                isFree,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            else -> Utf8.`_access$StbCatchupsProgramsGridContent`(
                purchaseInfo as Modifier?,
                date as PersistentList<*>?,
                logoUrl as Int?,
                rating as TvLazyGridState?,
                name as Function1<*, *>?,
                isScrolling as StbBaseListScreenStateListener?,
                isFree,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
        }
    }
}
