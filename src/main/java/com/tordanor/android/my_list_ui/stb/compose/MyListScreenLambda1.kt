/*
 * Holds a six-argument composable body shared by five singletons that differ only in classId,
 * which picks the branch. The untyped invoke casts its first four arguments and forwards ids 0 to
 * 3 to the typed invoke. It handles id 4 itself. Ids 0 and 1 draw StbVodPreviewContent for p1 as a
 * BaseNameEntity. The other ids draw nothing.
 */
package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import org.jsoup.Jsoup

internal class PlaceholderRowLambda1(
    private val classId: Int,
) : Lambda<Unit>(6),
    Function6<Any, Any, Any, Any, Composer?, Int, Unit> {

    companion object {
        /**
         * INSTANCE through INSTANCE4 carry ids 0 to 4, and MyListScreenSingletons wraps each one.
         */
        val INSTANCE = PlaceholderRowLambda1(0)
        val INSTANCE1 = PlaceholderRowLambda1(1)
        val INSTANCE2 = PlaceholderRowLambda1(2)
        val INSTANCE3 = PlaceholderRowLambda1(3)
        val INSTANCE4 = PlaceholderRowLambda1(4)
    }

    fun invoke(
        p1: BaseIdEntity,
        p2: (BaseIdEntity) -> Unit,
        p3: KFunction<Unit>,
        p4: KFunction<Unit>,
        composer: Composer?,
        int: Int,
    ) {
        when (classId) {
            0 -> {
                // The parameter is copied so that bits for p1 can be added. composer.changed(p1)
                // is only asked when int and 0b1110 is zero. For example, int = 0 becomes 0b100 if
                // p1 changed and 0b10 if not.
                @Suppress("NAME_SHADOWING") var int = int
                if (int and 0b1110 == 0) int = int or if (composer!!.changed(p1)) 0b100 else 0b10
                // Drawing happens unless the masked value matches and the composer is skipping.
                // For example, int = 0x2002 gives (0x2002 and 0xa00b) xor 0x2002 = 0, so a
                // skipping composer skips to the group end.
                if (int and 0xa00b xor 0x2002 != 0 || !composer!!.skipping) {
                    Jsoup.StbVodPreviewContent(
                        p1 as BaseNameEntity,
                        true,
                        composer,
                        0b110000,
                        0,
                    )
                } else {
                    composer!!.skipToGroupEnd()
                }
            }
            1 -> {
                @Suppress("NAME_SHADOWING") var int = int
                if (int and 0b1110 == 0) int = int or if (composer!!.changed(p1)) 0b100 else 0b10
                if (int and 0xa00b xor 0x2002 != 0 || !composer!!.skipping) {
                    Jsoup.StbVodPreviewContent(
                        p1 as BaseNameEntity,
                        true,
                        composer,
                        0b110000,
                        0,
                    )
                } else {
                    composer!!.skipToGroupEnd()
                }
            }
            else -> {
                // Empty content: only honours skipping
                if (int and 0xa001 == 0x2000 && composer!!.skipping) {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any,
        p4: Any,
        composer: Composer?,
        int: Int,
    ) {
        when (classId) {
            // Ids 2 and 3 land in the typed method's empty branch. Arguments of the wrong type
            // fail these casts with ClassCastException.
            0, 1, 2, 3 -> invoke(
                p1 as BaseIdEntity,
                p2 as (BaseIdEntity) -> Unit,
                p3 as KFunction<Unit>,
                p4 as KFunction<Unit>,
                composer,
                int,
            )
            // The last singleton takes a function and three function references and renders nothing
            else -> if (int and 0xa001 == 0x2000 && composer!!.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
