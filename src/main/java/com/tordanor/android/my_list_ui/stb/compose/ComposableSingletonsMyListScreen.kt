package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenPreview
import kotlin.reflect.KFunction

/** The my-list rows' slots that take nothing from their row: the previews of the focused item, and the card of an unknown row. */
internal object ComposableSingletonsMyListScreenKt {
    private val preview: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit = { item, _, _, _ -> StbMainScreenPreview(item) }

    val lambda_1 = preview
    val lambda_2 = preview
    val lambda_3 = preview
    val lambda_4: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit = { _, _, _, _ -> }
    val lambda_5: @Composable (BaseIdEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit =
        { _, _, _, _, _, _ -> }
}
