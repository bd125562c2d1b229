/*
 * Supplies an eight-argument composable body that draws nothing. The untyped invoke casts each
 * argument and forwards to the typed one, whose only possible effect is skipping to the end of the
 * current group; lambda_6 wraps an instance with composableLambdaInstance.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.internal.Lambda

/**
 * The arity 8 given to Lambda matches the eight parameters of the function type it implements.
 */
class StbTvShowMainEmptyLambda : Lambda<Unit>(8),
    (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {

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

    /**
     * An argument of the wrong type, or a null, throws at its cast before the typed invoke runs.
     */
    override fun invoke(
        entity: Any?,
        firstAction: Any?,
        position: Any?,
        secondAction: Any?,
        thirdAction: Any?,
        interactionSource: Any?,
        composer: Any?,
        changed: Any?,
    ) {
        // changed must be a boxed Int, while position may be any Number.
        invoke(
            entity as BaseNameEntity,
            firstAction as Function0<*>,
            (position as Number).toInt(),
            secondAction as Function0<*>,
            thirdAction as Function0<*>,
            interactionSource as MutableInteractionSource,
            composer as Composer,
            (changed as Int).toInt(),
        )
    }
}
