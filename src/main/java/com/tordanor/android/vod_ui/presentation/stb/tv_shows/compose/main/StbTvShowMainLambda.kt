/*
 * Draws the preview composable for a TV-show screen slot, picked by the classId fixed at
 * construction. The untyped invoke casts its four arguments and hands them to one of two typed
 * overloads; an argument of the wrong type throws at its cast before anything is drawn.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.StbBundleItemPreviewContent
import com.tordanor.android.base_ui.compose.stb.StbRowsBasePreviewItem
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import kotlin.reflect.KFunction

/**
 * One class serves several slots of the TV-show main screen, chosen by classId: 0..4 are a row's preview of its
 * item, any other the screen's preview of the item in focus.
 */
class StbTvShowMainLambda(private val classId: Int) {

    @Composable
    operator fun invoke(item: BaseIdEntity, modifier: Function1<*, *>, getSelectedFocusItem: KFunction<*>, sharedEvents: KFunction<*>) {
        // Only classIds 2 and 3 draw anything here; 0, 1 and 4 compose nothing. Either drawing
        // branch throws if item is not a BaseNameEntity.
        when (classId) {
            2 -> StbVodPreviewContent(item as BaseNameEntity, true)
            3 -> StbBundleItemPreviewContent(item as BaseNameEntity, true, modifier, getSelectedFocusItem, sharedEvents)
            else -> {}
        }
    }

    @Composable
    operator fun invoke(onKeyLambda: (KeyEvent) -> Boolean, getSelectedFocusItem: KFunction<*>, sharedEvents: KFunction<*>, previewData: KFunction<*>) {
        StbRowsBasePreviewItem(onKeyLambda, getSelectedFocusItem, sharedEvents, previewData)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?) {
        // The two branches take arguments in different orders, the item first for 0..4 and the key
        // handler first otherwise.
        when (classId) {
            in 0..4 -> invoke(arg1 as BaseIdEntity, arg2 as Function1<*, *>, arg3 as KFunction<*>, arg4 as KFunction<*>)
            else -> invoke(arg1 as (KeyEvent) -> Boolean, arg2 as KFunction<*>, arg3 as KFunction<*>, arg4 as KFunction<*>)
        }
    }
}
