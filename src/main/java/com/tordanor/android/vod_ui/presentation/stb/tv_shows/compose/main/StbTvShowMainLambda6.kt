package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.internal.Lambda

class StbTvShowMainLambda6 : Lambda<Unit>(8),
    (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {

    /**
     * The body draws nothing, so the arguments are never read. Only bits 0, 19 and 21 of changed
     * are tested, and bit 19 alone set allows the skip.
     */
    operator fun invoke(
        entity: BaseNameEntity,
        firstAction: Function0<*>,
        position: Int,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        interactionSource: MutableInteractionSource,
        composer: Composer,
        changed: Int,
    ) {
        // Empty content: only skips when allowed
        if ((changed and 0x280001) == 524288 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Any?,
        arg7: Any?,
        arg8: Any?,
    ) {
        // arg8 must be a boxed Int, while arg3 may be any Number.
        invoke(
            arg1 as BaseNameEntity,
            arg2 as Function0<*>,
            (arg3 as Number).toInt(),
            arg4 as Function0<*>,
            arg5 as Function0<*>,
            arg6 as MutableInteractionSource,
            arg7 as Composer,
            (arg8 as Int).toInt(),
        )
    }
}
