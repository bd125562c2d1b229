/*
 * Replays one VOD details screen call: invoking it with a Composer calls
 * CoilLoader.StbVodDetailsScreenContent with the stored paging source, two entities, two
 * categories, source data type and the details, back-key and locked-success callbacks.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.CoilLoader
import kotlin.reflect.KFunction

/**
 * Both BaseNameEntity fields and both BaseCategory fields share a type, so swapping them in the
 * call would still compile; keep the positional order.
 */
class StbVodDetailsContentLambda(
    private val source: PagingSource<*>,
    private val entity: BaseNameEntity,
    private val function: KFunction<*>,
    private val category: BaseCategory,
    private val type: SourceDataType,
    private val secondEntity: BaseNameEntity,
    private val detailsAction: Function5<*, *, *, *, *, *>,
    private val backButtonKeyAction: Function1<*, *>,
    private val onSuccessLockedAction: Function1<*, *>,
    private val secondCategory: BaseCategory,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The stored changed mask, lowest bit set, passes through updateChangedFlags; changedFlags is
     * ignored.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.StbVodDetailsScreenContent(
            source,
            entity,
            function,
            category,
            type,
            secondEntity,
            detailsAction,
            backButtonKeyAction,
            onSuccessLockedAction,
            secondCategory,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
