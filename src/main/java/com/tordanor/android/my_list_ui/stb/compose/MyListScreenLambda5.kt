/*
 * A composable body with eight arguments, used through one singleton built with arity 8. It draws
 * nothing. It only calls skipToGroupEnd when int masked by 0x280001 equals 0x80000 and the
 * composer is skipping.
 */
package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.functions.Function8
import kotlin.jvm.internal.Lambda

internal class PlaceholderRowLambda5(
    arity: Int,
) : Lambda<Unit>(arity),
    Function8<BaseNameEntity, () -> Unit, Int, () -> Unit, () -> Unit, MutableInteractionSourceImpl, Composer?, Int, Unit> {

    companion object {
        val INSTANCE = PlaceholderRowLambda5(8)
    }

    override fun invoke(
        p1: BaseNameEntity,
        p2: () -> Unit,
        p3: Int,
        p4: () -> Unit,
        p5: () -> Unit,
        p6: MutableInteractionSourceImpl,
        composer: Composer?,
        int: Int,
    ) {
        // Empty content: only honours skipping
        if (int and 0x280001 == 0x80000 && composer!!.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
