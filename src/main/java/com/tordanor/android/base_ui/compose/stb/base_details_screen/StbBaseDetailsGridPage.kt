/*
 * Draws one pager page inside a full-size, top-start box, and falls back to the stub when the item
 * at that index is null.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.BaseNameEntity

@Composable
fun PagerScope.StbBaseDetailsGridPage(
    page: Int,
    items: State<List<BaseNameEntity?>>,
    stubEvent: BaseNameEntity,
    cardContent: @Composable (data: BaseNameEntity, position: Int) -> Unit,
) {
    val item = items.value[page] ?: stubEvent
    // Keying by id makes an id change, such as stub to loaded item, compose a fresh card rather
    // than reuse its state.
    key(item.id) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            cardContent(item, page)
        }
    }
}
