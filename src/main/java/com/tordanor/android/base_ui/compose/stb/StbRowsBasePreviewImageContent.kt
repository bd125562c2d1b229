/*
 * Forwards the selected entity and its optional row index positionally to
 * `StbRowsBasePreviewImage`, which renders the preview.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.BaseIdEntity

/**
 * `index` may be null and is passed through without any check.
 */
@Composable
fun StbRowsBasePreviewImageContent(
    selectedEntity: BaseIdEntity,
    index: Int?
) {
    com.tordanor.android.base_ui.compose.stb.StbRowsBasePreviewImage(
        selectedEntity,
        index
    )
}
