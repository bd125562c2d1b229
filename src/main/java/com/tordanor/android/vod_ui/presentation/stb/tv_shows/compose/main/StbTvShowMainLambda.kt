package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.runtime.Composer
import coil.util.DrawableUtils
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import org.jsoup.Jsoup

/**
 * One class serves several lambdas, chosen by classId; the arity 6 passed to Lambda must match the
 * six-argument invoke.
 */
class StbTvShowMainLambda(private val classId: Int) : Lambda<Unit>(6),
    (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {

    operator fun invoke(
        item: BaseIdEntity,
        modifier: Function1<*, *>,
        getSelectedFocusItem: KFunction<*>,
        sharedEvents: KFunction<*>,
        composer: Composer,
        changed: Int,
    ) {
        // Only 2 and 3 draw anything; 0, 1 and 4 fall to the empty branch.
        when (classId) {
            2 -> {
                // Each argument owns a 3-bit slot in changed, item's at 0xe. When the caller left
                // the slot 0, it becomes 4 if the composer saw a change, else 2.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(item)) 4 else 2) else changed
                // Nothing changed and the composer allows skipping
                if ((dirty and 0xa00b) == 8194 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // 48 is 0x30, which fills the slot of the literal true. Item's slot is left 0, so
                // the callee compares it itself.
                Jsoup.StbVodPreviewContent(item as BaseNameEntity, true, composer, 48, 0)
            }
            3 -> {
                var dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(item)) 4 else 2) else changed
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changedInstance(modifier)) 32 else 16)
                }
                if ((changed and 0x380) == 0) {
                    dirty = dirty or (if (composer.changed(getSelectedFocusItem)) 256 else 128)
                }
                if ((changed and 0x1c00) == 0) {
                    dirty = dirty or (if (composer.changed(sharedEvents)) 2048 else 1024)
                }
                // Nothing changed and the composer allows skipping
                if ((dirty and 0xb6db) == 9362 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Shifting by 3 moves the slots of modifier, getSelectedFocusItem and sharedEvents
                // from 2-4 to 3-5, their places in the callee.
                val shifted = dirty shl 3
                Jsoup.StbBundleItemPreviewContent(
                    item as BaseNameEntity,
                    true,
                    modifier,
                    getSelectedFocusItem,
                    sharedEvents,
                    composer,
                    (shifted and 0xe000) or (0x30 or (shifted and 0x380) or (shifted and 0x1c00)),
                    0,
                )
            }
            else -> {
                // Empty content: only skips when allowed
                if ((changed and 0xa001) == 8192 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    operator fun invoke(
        onKeyLambda: Function1<*, *>,
        getSelectedFocusItem: KFunction<*>,
        sharedEvents: KFunction<*>,
        previewData: KFunction<*>,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = if ((changed and 0xe) == 0) (if (composer.changedInstance(onKeyLambda)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(getSelectedFocusItem)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(sharedEvents)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changed(previewData)) 2048 else 1024)
        }
        // Nothing changed and the composer allows skipping
        if ((dirty and 0xb6db) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The arguments sit in the same order in the callee, so slots 1-4 pass through unshifted.
        DrawableUtils.StbRowsBasePreviewItem(
            onKeyLambda,
            getSelectedFocusItem,
            sharedEvents,
            previewData,
            composer,
            (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00),
        )
    }

    /**
     * classId 0..4 takes the entity overload, anything else the onKeyLambda one. A wrong argument
     * type throws ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, arg6: Any?) {
        when (classId) {
            in 0..4 -> invoke(
                arg1 as BaseIdEntity,
                arg2 as Function1<*, *>,
                arg3 as KFunction<*>,
                arg4 as KFunction<*>,
                arg5 as Composer,
                (arg6 as Number).toInt(),
            )
            else -> invoke(
                arg1 as Function1<*, *>,
                arg2 as KFunction<*>,
                arg3 as KFunction<*>,
                arg4 as KFunction<*>,
                arg5 as Composer,
                (arg6 as Number).toInt(),
            )
        }
    }
}
